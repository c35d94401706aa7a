/*
 * Gathers helpers used across the app. One CameraPlayer is held behind a synchronized lazy getter
 * for the settings screens. The device-list order is stored per account as a JSON array of serial
 * numbers and restored with a stable sort. Dialogs are built by getDlg and displayed through show,
 * which skips a finishing activity. The rest covers JSON-to-entity mapping, result-code text,
 * package and locale lookups, MD5 and Base64, byte-size text, cache sizing and clearing, APK
 * install, keyboard and vibration.
 */
package com.dormelin.weeye.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.ppsplayer.CameraPlayer;
import com.dormelin.weeye.R;
import com.dormelin.weeye.app.FenrofenApplication;
import com.dormelin.weeye.entity.LightScheduleInfo;
import com.dormelin.weeye.entity.OrderInfo;
import com.dormelin.weeye.view.widget.CustomDialog;
import com.dormelin.weeye.view.widget.CustomInputDialog;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.common.ProtocalConstants;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shared helpers: the player the settings screens share, the device-list order, dialogs,
 * toasts and small conversions.
 */
public class CommonUtils {

    private static final String TAG = "CommonUtils";
    /**
     * Names the preferences file that holds one JSON array of serial numbers under each key from
     * orderKey.
     */
    private static final String SP_DEVICE_ORDER = "device_list_order";
    /**
     * Names the login preferences file. clearAutoLoginData wipes all of it, including the
     * soundFlag written by saveAutoLoginDataSound.
     */
    private static final String SP_AUTO_LOGIN = "auto_login";
    //应用已翻译的语言
    private static final List<String> SUPPORT_LANGUAGES = Arrays.asList("en", "zh");

    /**
     * Created by the first getSdkUtil call when nothing was set before. Both accessors lock on the
     * class, so callers on different threads share one instance.
     */
    private static CameraPlayer sdkUtil;

    /**
     * The player of the device on screen; the settings screens send their commands through it.
     */
    public static synchronized CameraPlayer getSdkUtil() {
        // Lazy creation means callers never get null, even before a screen has set its own player.
        if (sdkUtil == null) {
            sdkUtil = new CameraPlayer();
        }
        return sdkUtil;
    }

    public static synchronized void setSdkUtil(CameraPlayer cameraPlayer) {
        // A null argument is ignored, so the current player stays in place.
        if (cameraPlayer != null) {
            sdkUtil = cameraPlayer;
        }
    }

    /**
     * Connect parameters of a camera for CameraPlayer.connectIPC2.
     */
    public static String getCameraString(CameraInfo info) {
        // If a put fails, the error is logged and the object built so far is still returned, so
        // the string can lack the later keys.
        JSONObject json = new JSONObject();
        try {
            json.put("snNum", info.getSnNum());
            json.put("deviceP2P", info.getDeviceP2P());
            json.put("deviceType", info.getDeviceType());
            json.put("hostKey", info.getHostKey());
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return json.toString();
    }

    /**
     * Connect parameters of an NVR channel for CameraPlayer.connectIPC2.
     */
    public static String getNVRString(CameraInfo info) {
        // Built the same way as getCameraString, but with the NVR channel's keys. A failed put
        // leaves the later keys out.
        JSONObject json = new JSONObject();
        try {
            json.put("snNum", info.getSnNum());
            json.put("nvrUUID", info.getNvrUUID());
            json.put("nvrKey", info.getNvrKey());
            json.put("nvrPort", info.getNvrPort());
            json.put("nvrNum", info.getNvrNum());
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return json.toString();
    }

    /**
     * Saves the order of the device list by serial number.
     */
    public static void saveDeviceListOrder(List<BaseDeviceInfo> list) {
        // Only serial numbers are stored, in list order, so index i in the array becomes that
        // device's rank in getDeviceListOrder.
        JSONArray array = new JSONArray();
        for (BaseDeviceInfo info : list) {
            array.put(info.getSnNum());
        }
        // apply writes in the background. The key depends on the logged-in user, so each account
        // keeps its own order.
        orderPreferences().edit().putString(orderKey(), array.toString()).apply();
    }

    /**
     * Sorts the list in place into the saved order; devices not saved yet follow in their
     * given order.
     */
    public static void getDeviceListOrder(List<BaseDeviceInfo> list) {
        String saved = orderPreferences().getString(orderKey(), "");
        // There is nothing to sort without a saved order, with a null list, or with fewer than two
        // devices.
        if (TextUtils.isEmpty(saved) || list == null || list.size() < 2) {
            return;
        }
        // Maps each serial number to its saved index. A serial that appears twice in the array
        // keeps its last index, because later puts overwrite earlier ones.
        final Map<String, Integer> position = new HashMap<>();
        try {
            JSONArray array = new JSONArray(saved);
            for (int i = 0; i < array.length(); i++) {
                position.put(array.optString(i), i);
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
            // An unreadable saved value leaves the list as it was.
            return;
        }
        // Devices missing from the saved array rank as Integer.MAX_VALUE, and Collections.sort is
        // stable, so they stay behind the saved ones in their incoming order. For example, saved
        // [B, A] and list [A, C, B] give B=0, A=1, C=max, so the result is [B, A, C].
        // Integer.compare avoids the overflow that subtraction would cause with MAX_VALUE.
        Collections.sort(list, (a, b) -> {
            Integer pa = position.get(a.getSnNum());
            Integer pb = position.get(b.getSnNum());
            return Integer.compare(pa == null ? Integer.MAX_VALUE : pa, pb == null ? Integer.MAX_VALUE : pb);
        });
    }

    private static SharedPreferences orderPreferences() {
        return FenrofenApplication.getInstance().getSharedPreferences(SP_DEVICE_ORDER, Context.MODE_PRIVATE);
    }

    private static String orderKey() {
        // The key is per account, so user ID 42 gives "order_42". Without user info, every order
        // shares the key "order".
        if (FenrofenUser.getInstance().getUserInfo() != null) {
            return "order_" + FenrofenUser.getInstance().getUserInfo().getUserID();
        }
        return "order";
    }

    /**
     * A null object gives a default info. Otherwise, absent fields fall back to enable 0 and empty
     * from and to times.
     */
    public static LightScheduleInfo getLightScheduleInfo(BaseJSONObject schedule) {
        LightScheduleInfo info = new LightScheduleInfo();
        if (schedule != null) {
            info.setEnable(schedule.optInt("enable", 0));
            info.setFrom(schedule.optString("from", ""));
            info.setTo(schedule.optString("to", ""));
        }
        return info;
    }

    /**
     * A null object returns an empty OrderInfo rather than null. Otherwise each field is read with
     * its own default.
     */
    public static OrderInfo getOrderInfo(BaseJSONObject json) {
        OrderInfo orderInfo = new OrderInfo();
        if (json == null) {
            return orderInfo;
        }
        orderInfo.setPayUrl(json.optString("payUrl", ""));
        orderInfo.setLeastTime(json.optString("LeastTime", ""));
        orderInfo.setCreateDate(json.optString("createDate", ""));
        orderInfo.setOrderNum(json.optString("orderNum", ""));
        // payMoney is read as text into a BigDecimal, so an amount such as "9.90" keeps its exact
        // decimal digits. Text that is not a number makes the BigDecimal constructor throw
        // NumberFormatException.
        orderInfo.setPayMoney(new BigDecimal(json.optString("payMoney", "0")));
        orderInfo.setServerTime(json.optInt("serverTime", 0));
        orderInfo.setServerStartTime(json.optLong("serverStartTime", 0));
        orderInfo.setMealType(json.optString("mealType", "M"));
        orderInfo.setServerEndTime(json.optLong("serverEndTime", 0));
        orderInfo.setUserID(json.optString("userID", ""));
        orderInfo.setStorageTime(json.optInt("storageTime", 0));
        orderInfo.setDeviceID(json.optString("deviceID", ""));
        return orderInfo;
    }

    public static ArrayList<OrderInfo> getOrderInfos(BaseJSONArray array) {
        ArrayList<OrderInfo> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        // Null entries are skipped, so the result can be shorter than the array. A null array
        // gives an empty list.
        for (int i = 0; i < array.length(); i++) {
            BaseJSONObject json = array.getJSONObject(i);
            if (json != null) {
                list.add(getOrderInfo(json));
            }
        }
        return list;
    }

    /**
     * Text of a server result code (ProtocalConstants.error_<code>).
     */
    public static String getRequestDesc(Context context, int code) {
        try {
            // Reads a field by name through reflection: code 5 reads ProtocalConstants.error_5 and
            // returns its value as text.
            Object desc = ProtocalConstants.class.getField("error_" + code).get(null);
            if (desc != null) {
                return desc.toString();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Logger.i(TAG, "no text for code " + code);
        }
        // Used when the field does not exist, cannot be accessed, or holds null.
        return ProtocalConstants.network_server_unavailable;
    }

    public static String getString(int resId) {
        // Uses the application, so it works without any screen at hand.
        return FenrofenApplication.getInstance().getString(resId);
    }

    public static void showToast(int resId) {
        ToastUtils.getInstance().showToast(resId);
    }

    public static void showToast(String msg) {
        ToastUtils.getInstance().showToast(msg);
    }

    /**
     * A toast that stays for the given milliseconds.
     */
    public static void showCustomToast(Context context, String msg, int duration) {
        // Uses the application context, so the toast does not hold on to the calling screen.
        final Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
        toast.show();
        // A main-looper handler cancels the long toast after duration ms: 1500 hides it after 1.5
        // s.
        new Handler(Looper.getMainLooper()).postDelayed(toast::cancel, duration);
    }

    public static boolean isSupportLanguage() {
        // Compares only the language code of the default locale, so "zh" matches Chinese in any
        // region.
        return SUPPORT_LANGUAGES.contains(Locale.getDefault().getLanguage());
    }

    public static String getLangType(Context context) {
        Locale locale;
        // From Android N the configuration holds a locale list whose first entry is the primary
        // locale. Earlier versions have only the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale.getLanguage();
    }

    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty name, or code 0 below, means the package info could not be read.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Reads an application meta-data entry from the manifest by key. Any value type becomes text
     * through toString. A missing key, missing meta-data or a failed lookup gives an empty string.
     */
    public static String getStringMateData(String key, Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object value = info.metaData.get(key);
                return value == null ? "" : value.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, e.getMessage());
        }
        return "";
    }

    public static String getStringDataByResourceId(Context context, int resId) {
        // try-with-resources closes the raw stream on both paths. Chunks of 4096 bytes are copied
        // until read returns -1, and all the bytes are decoded as UTF-8 at once, so a multi-byte
        // character split between chunks stays whole.
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
            return "";
        }
    }

    public static String md5Encode32(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff maps a negative byte to 0..255, so %02x always gives two
                // lowercase hex digits. The 16 digest bytes become 32 characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this empty result is not expected in
            // practice.
            return "";
        }
    }

    public static String getFromBASE64(String source) {
        // Null or empty input returns an empty string without decoding. Otherwise the decoded
        // bytes are read as UTF-8 text.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        return new String(Base64.decode(source, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static String decimalToBinary(int value) {
        // Gives the digits without leading zeros: 5 gives "101". A negative value gives its 32-bit
        // two's-complement digits.
        return Integer.toBinaryString(value);
    }

    /**
     * Data used this month, e.g. 1536 bytes → "1.50KB".
     */
    public static String getFlowString(long bytes) {
        // Values under 1024 stay as whole bytes: 1000 gives "1000B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        // Divides by 1024 at each step and stops at TB. So 5 * 1024 * 1024 bytes gives "5.00MB",
        // and anything from 1024 TB up stays in TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps a dot as the decimal point whatever the device language.
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    /**
     * Forgets the login, so the next start asks for it again.
     */
    public static void clearAutoLoginData() {
        // Clears the whole auto_login file, then has the SDK drop its stored user.
        FenrofenApplication.getInstance().getSharedPreferences(SP_AUTO_LOGIN, Context.MODE_PRIVATE)
                .edit().clear().apply();
        FenrofenUser.getInstance().removeUserInfo();
    }

    public static void saveAutoLoginDataSound(String soundFlag) {
        FenrofenApplication.getInstance().getSharedPreferences(SP_AUTO_LOGIN, Context.MODE_PRIVATE)
                .edit().putString("soundFlag", soundFlag).apply();
    }

    public static void clearMqttData() {
        FenrofenUser.getInstance().disConnectMqttService();
    }

    public static boolean isAppAlive(Context context, String packageName) {
        // A missing service or a null process list counts as not running.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only a process whose name equals the package name exactly counts, so a process named
            // with a ":" suffix does not.
            if (process.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    public static void installApk(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static String getCacheSize(Context context) {
        // Adds the external cache to the internal one only when the external cache directory
        // exists, then formats the total with getFlowString.
        long size = folderSize(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            size += folderSize(context.getExternalCacheDir());
        }
        return getFlowString(size);
    }

    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        if (context.getExternalCacheDir() != null) {
            deleteContent(context.getExternalCacheDir());
        }
    }

    private static long folderSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Recurses into subdirectories. listFiles returns null for an unreadable
                // directory, which then counts as 0 bytes.
                size += f.isDirectory() ? folderSize(f) : f.length();
            }
        }
        return size;
    }

    private static void deleteContent(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Children are deleted first because File.delete fails on a non-empty
                    // directory. The cache directories themselves are kept, and failed deletes are
                    // not reported.
                    deleteContent(f);
                }
                f.delete();
            }
        }
    }

    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With no focused view, the decor view still supplies the window token that the input
            // manager needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void vibrateStart(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    public static void vibrateStart(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // repeat is the index in pattern to loop from, or -1 to play the pattern once.
            vibrator.vibrate(pattern, repeat);
        }
    }

    public static void virateCancel(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * Builds a dialog without showing it; a null button text leaves that button out.
     */
    public static CustomDialog getDlg(Context context, String title, CharSequence message,
                                      String positive, DialogInterface.OnClickListener positiveClick,
                                      String negative, DialogInterface.OnClickListener negativeClick,
                                      boolean cancelable) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        // The builder takes the message as plain text. Styling of a Spanned message is therefore
        // put back after creation, below.
        builder.setTitle(title).setMessage(message == null ? null : message.toString());
        if (positive != null) {
            builder.setPositiveButton(positive, positiveClick);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, negativeClick);
        }
        CustomDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // For a Spanned message, the text view that shows its plain text is found and given the
        // styled original, so spans such as colour or links show.
        if (message instanceof Spanned) {
            TextView messageView = findMessageView(dialog, message.toString());
            if (messageView != null) {
                messageView.setText(message);
            }
        }
        return dialog;
    }

    /**
     * The text view of a built dialog that shows this message.
     */
    private static TextView findMessageView(Dialog dialog, String message) {
        if (dialog.getWindow() == null) {
            return null;
        }
        List<View> views = new ArrayList<>();
        views.add(dialog.getWindow().getDecorView());
        // Walks breadth-first from the decor view and returns the first TextView whose text equals
        // the message.
        while (!views.isEmpty()) {
            View v = views.remove(0);
            if (v instanceof TextView && message.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    views.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    /**
     * A dialog with one OK button, not shown yet.
     */
    public static CustomDialog getDlg(Context context, String title, CharSequence message,
                                      DialogInterface.OnClickListener okClick, boolean cancelable) {
        // A null negative text means the dialog gets only the OK button, labelled from
        // R.string.com_ok.
        return getDlg(context, title, message, context.getString(R.string.com_ok), okClick, null, null, cancelable);
    }

    public static CustomDialog showDlg(Context context, String title, CharSequence message,
                                       String positive, DialogInterface.OnClickListener positiveClick,
                                       String negative, DialogInterface.OnClickListener negativeClick,
                                       boolean cancelable) {
        return show(context, getDlg(context, title, message, positive, positiveClick, negative, negativeClick, cancelable));
    }

    /**
     * As showDlg, with the message aligned by gravity (e.g. Gravity.LEFT for release notes).
     */
    public static CustomDialog showDlg(Context context, String title, CharSequence message,
                                       String positive, DialogInterface.OnClickListener positiveClick,
                                       String negative, DialogInterface.OnClickListener negativeClick,
                                       boolean cancelable, int gravity) {
        CustomDialog dialog = getDlg(context, title, message, positive, positiveClick, negative, negativeClick, cancelable);
        // Found after building and before showing, so the gravity is already set when the dialog
        // appears.
        TextView messageView = message == null ? null : findMessageView(dialog, message.toString());
        if (messageView != null) {
            messageView.setGravity(gravity);
        }
        return show(context, dialog);
    }

    /**
     * A tip with one OK button under the title "tips".
     */
    public static CustomDialog showDialog(Context context, String message,
                                          DialogInterface.OnClickListener okClick, boolean cancelable) {
        return show(context, getDlg(context, context.getString(R.string.alert_tips), message, okClick, cancelable));
    }

    public static CustomDialog showAlarmDialog(Context context, String title, String message,
                                               String positive, DialogInterface.OnClickListener positiveClick,
                                               String negative, DialogInterface.OnClickListener negativeClick,
                                               boolean cancelable) {
        return showDlg(context, title, message, positive, positiveClick, negative, negativeClick, cancelable);
    }

    public static CustomDialog showBabyDlg(Context context, String title, String message,
                                           String positive, DialogInterface.OnClickListener positiveClick,
                                           String negative, DialogInterface.OnClickListener negativeClick,
                                           boolean cancelable) {
        return showDlg(context, title, message, positive, positiveClick, negative, negativeClick, cancelable);
    }

    /**
     * Chime installation notice: the button confirms, cancel backs out.
     */
    public static CustomDialog showCharmDialog(Context context, String title, String message, String confirm,
                                               DialogInterface.OnClickListener cancelClick,
                                               DialogInterface.OnClickListener confirmClick) {
        // Not cancelable, so back presses and outside touches do not close it. The cancel label
        // comes from R.string.com_cancel.
        return showDlg(context, title, message, confirm, confirmClick,
                context.getString(R.string.com_cancel), cancelClick, false);
    }

    public static CustomInputDialog showInputDlg(Context context, String title, String hint,
                                                 String positive, DialogInterface.OnClickListener positiveClick,
                                                 String negative, DialogInterface.OnClickListener negativeClick,
                                                 boolean cancelable) {
        CustomInputDialog.Builder builder = new CustomInputDialog.Builder(context);
        builder.setTitle(title).setHint(hint);
        if (positive != null) {
            builder.setPositiveButton(positive, positiveClick);
        }
        if (negative != null) {
            builder.setNegativeButton(negative, negativeClick);
        }
        CustomInputDialog dialog = builder.create();
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        // Same finishing-activity check as show, written inline because this is a
        // CustomInputDialog.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Shows where the serial number is printed on a device.
     */
    public static void showImageDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(R.drawable.img_sn_position);
        // Tapping the image dismisses the dialog, and a touch outside cancels it too.
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private static CustomDialog show(Context context, CustomDialog dialog) {
        // Showing on a finishing activity would attach a window to a closing screen, so showing is
        // skipped there and the unshown dialog is still returned. A context that is not an
        // Activity is always shown.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
