package com.dormelin.weeye.setting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormelin.ppsplayer.CameraPlayerListener;
import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.view.activity.BaseAppCompatActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.callback.IDevListCallback;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** A signed-in account owning one camera, its settings hub, and the camera stand-in's settings. */
final class Devices {
    private Devices() {
    }

    /** Signs in, adds the camera to the account and returns it as the device list gives it. */
    static CameraInfo owned(String sn, int type, String settings) throws Exception {
        String account = sn.toLowerCase() + "@example.com";
        // Signing out of an earlier test's account closes its MQTT session, as logout does.
        FenrofenUser.getInstance().disConnectMqttService();
        AppRun.signedIn(account, "secret1");
        CameraStandIn.add(sn, "admin", type, settings);
        DeviceSide.bindToAccount(sn, account);
        // The home screen connects MQTT once signed in; device progress arrives there.
        FenrofenUser.getInstance().connectMqttServer(RuntimeEnvironment.getApplication());
        AppRun.await(() -> FenrofenUser.getInstance().isMqttConnected());
        return listed(sn);
    }

    /** Live view as a person reaches it: log in on the start screen and tap the camera's card. */
    static Activity live(String sn, int type, String settings) {
        String account = sn.toLowerCase() + "@example.com";
        FenrofenUser.getInstance().disConnectMqttService();
        AppRun.register(account, "secret1");
        CameraStandIn.add(sn, "admin", type, settings);
        try {
            DeviceSide.bindToAccount(sn, account);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
        Activity home = AppRun.logIn(AppRun.start(), account, "secret1");
        AppRun.await(() -> AppRun.shownText(home).contains(sn));
        home.findViewById(com.dormelin.weeye.R.id.pps_device_layout).performClick();
        Activity live = AppRun.next(home);
        // Playing once the bit rate counted from arriving frames shows.
        AppRun.await(() -> ((TextView) live.findViewById(com.dormelin.weeye.R.id.tv_bitrate)).getText().toString().matches(".*[1-9].*"));
        return live;
    }

    /** The button of the live page's control of this class (e.g. MusicPlayView). */
    static View control(View root, Class<?> kind) {
        if (kind.isInstance(root)) return root.findViewById(com.dormelin.weeye.R.id.tv_play_control);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = control(((ViewGroup) root).getChildAt(i), kind);
            if (found != null) return found;
        }
        return null;
    }

    static CameraInfo listed(String sn) {
        Object[] result = new Object[1];
        FenrofenUser.getInstance().getDevList(null, new IDevListCallback() {
            public void onSuccess(FenrofenDevice devices) { result[0] = devices; }
            public void onError(int code, String error) { result[0] = code; }
        });
        AppRun.await(() -> result[0] != null);
        if (!(result[0] instanceof FenrofenDevice)) return null;
        FenrofenDevice d = (FenrofenDevice) result[0];
        List<CameraInfo> all = new ArrayList<>();
        for (List<CameraInfo> l : new List[]{d.getIpcs(), d.getBells(), d.getVoiceBells(), d.getFourthGenerations(),
                d.getSnapCameras(), d.getFlightCameras()}) {
            if (l != null) all.addAll(l);
        }
        for (CameraInfo c : all) {
            if (sn.equals(c.getSnNum())) return c;
        }
        return null;
    }

    /** The settings hub as live view opens it, once its device data has loaded. */
    static Activity hub(CameraInfo camera) {
        ShadowToast.reset();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraSettingActivity.class);
        intent.putExtra("cameraInfo", camera);
        Activity hub = Robolectric.buildActivity(CameraSettingActivity.class, intent).setup().get();
        AppRun.await(() -> !AppRun.shownText(hub).contains(hub.getString(com.dormelin.weeye.R.string.alert_loading)));
        loaded(hub);
        return hub;
    }

    /** Signs the test's account out of MQTT and the shared player off its camera, as leaving the app does. */
    static void leave() {
        FenrofenUser.getInstance().disConnectMqttService();
        CommonUtils.getSdkUtil().disconnectIPC(new CameraPlayerListener() {
            public void PPSuccessHandler(String result) { }
            public void PPFailureError(String result) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the screen's loading dialog is gone. */
    static void loaded(Activity a) {
        AppRun.await(() -> ((BaseAppCompatActivity) a).getProgressDialog() == null
                || !((BaseAppCompatActivity) a).getProgressDialog().isAdded());
    }

    /** Clicks a row and returns the screen it opens. */
    static Activity open(Activity from, int row) {
        from.findViewById(row).performClick();
        return AppRun.next(from);
    }

    /** The newest shown dialog that holds the given view. */
    static Dialog dialogWith(int view) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(view) != null) return shown.get(i);
        }
        throw new AssertionError("no dialog with " + view);
    }

    static void awaitToast(int text) {
        String s = RuntimeEnvironment.getApplication().getString(text);
        AppRun.await(() -> s.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A value of the camera stand-in's settings, by dotted path. */
    static Object setting(String sn, String path) {
        JSONObject o = CameraStandIn.getSettings(sn);
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1 && o != null; i++) o = o.optJSONObject(parts[i]);
        return o == null ? null : o.opt(parts[parts.length - 1]);
    }

    /** The device's IoT properties as the SDK reads them. */
    static IotPropertyInfo iot(String sn) {
        Object[] result = new Object[1];
        FenrofenUser.getInstance().getIotProperty(sn, null, new IPropertyCallback() {
            public void onSuccess(IotPropertyInfo info) { result[0] = info; }
            public void onError(int code, String error) { result[0] = code; }
        });
        AppRun.await(() -> result[0] != null);
        return (IotPropertyInfo) result[0];
    }

    static Intent result(Activity a) {
        return shadowOf(a).getResultIntent();
    }
}
