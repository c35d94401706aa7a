/*
 * Helpers for add-device tests. They build screens with location and storage permissions granted,
 * fake the phone's Wi-Fi connection and scan, read and tap the latest dialog, and drive the cloud
 * through the Fenrofen SDK. addedThroughSmartWiFi chains them: it sets up Wi-Fi, fetches and
 * stores a bind token, gives the camera that token in AP mode, waits until the account owns the
 * camera, and then opens the smart Wi-Fi screen and follows its search. Waits either poll with
 * AppRun.await or step the main looper between real sleeps, so cloud answers from other threads
 * can arrive.
 */
package com.dormelin.weeye.add;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Small helpers for the add-device tests: screens, the phone's Wi-Fi and taps. */
final class Add {
    private Add() {
    }

    /**
     * Grants the two storage and two location permissions on every call before building. Extras
     * are optional, and a null Bundle adds none.
     */
    static Activity build(Class<? extends Activity> cls, Bundle extras) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static Bundle extras(int deviceTypeID, int distributionType) {
        Bundle b = new Bundle();
        b.putInt("deviceTypeID", deviceTypeID);
        b.putInt("DistributionType", distributionType);
        return b;
    }

    /** Lets BaseActivity's 200 ms guard after onResume pass. */
    static void settle() {
        // 300 ms of main-looper time is more than the 200 ms guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static Activity tapNext(Activity screen, int id) {
        // Settles first so the click is not swallowed by the guard that follows onResume.
        settle();
        screen.findViewById(id).performClick();
        return AppRun.next(screen);
    }

    static Intent tapRow(Activity screen, RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here. The result is null if the tap started no screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /** The phone is on this Wi-Fi (quoted SSID as Android reports it), with location on and one scan result. */
    static void wifi(String ssid, int frequency) {
        Context app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wm.setWifiEnabled(true);
        // Creates the WifiInfo through reflection and sets its SSID, BSSID and frequency the same
        // way. The SSID bytes come from the platform's default charset.
        WifiInfo info = ReflectionHelpers.callConstructor(WifiInfo.class);
        ReflectionHelpers.callInstanceMethod(info, "setSSID",
                ReflectionHelpers.ClassParameter.from(android.net.wifi.WifiSsid.class,
                        android.net.wifi.WifiSsid.fromBytes(ssid.getBytes())));
        ReflectionHelpers.callInstanceMethod(info, "setBSSID", ReflectionHelpers.ClassParameter.from(String.class, "00:11:22:33:44:55"));
        ReflectionHelpers.callInstanceMethod(info, "setFrequency", ReflectionHelpers.ClassParameter.from(int.class, frequency));
        shadowOf(wm).setConnectionInfo(info);
        // One scan result for the same network, with the same BSSID and frequency and WPA2-PSK
        // capabilities.
        ScanResult scan = new ScanResult();
        scan.SSID = ssid;
        scan.BSSID = "00:11:22:33:44:55";
        scan.frequency = frequency;
        scan.capabilities = "[WPA2-PSK-CCMP][ESS]";
        List<ScanResult> results = new ArrayList<>();
        results.add(scan);
        shadowOf(wm).setScanResults(results);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo, registered both as the Wi-Fi network and as the active
        // one.
        NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, net);
        shadowOf(cm).setActiveNetworkInfo(net);
        // Location mode is set to high accuracy, so location counts as on.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    }

    /** Taps a button (R.id.positiveButton / negativeButton) of the latest dialog. */
    static void tapDialog(int buttonId) {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) throw new AssertionError("no dialog");
        d.findViewById(buttonId).performClick();
    }

    /** The text shown in the latest dialog. */
    static String dialogText() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Returns an empty string when no dialog is showing, whereas tapDialog fails in that case.
        if (d == null || !d.isShowing()) return "";
        StringBuilder text = new StringBuilder();
        collect(d.getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Depth-first walk that appends each TextView's text, button labels included, followed by a
     * newline.
     */
    private static void collect(android.view.View v, StringBuilder text) {
        if (v instanceof android.widget.TextView) text.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), text);
        }
    }

    /** The extras ApConnect puts for the smart Wi-Fi screen. */
    static Bundle apExtras(int deviceTypeID) {
        // Distribution type 2 with fixed Wi-Fi name and password, mode 0 and smartConfig off. The
        // name and password match what addedThroughSmartWiFi gives the camera.
        Bundle b = extras(deviceTypeID, 2);
        b.putString("wifi_name", "HomeNet");
        b.putString("wifi_pwd", "homepass1");
        b.putInt("wifi_mode", 0);
        b.putBoolean("smartConfig", false);
        return b;
    }

    /** A bind token for the signed-in account, kept where the Wi-Fi screen keeps it. */
    static String bindToken() {
        String[] result = new String[1];
        // The arguments 2 and 6 are passed as given. A failure is recorded as text starting with
        // "error" so the wait still ends, and is then turned into an AssertionError.
        com.fenrofen.sdk.FenrofenUser.getInstance().getToken(2, 6, new com.fenrofen.sdk.callback.IGetTokenCallback() {
            public void onSuccess(String token, int intervalTime) { result[0] = token; }
            public void onError(int code, String error) { result[0] = "error " + code; }
        });
        AppRun.await(() -> result[0] != null);
        if (result[0].startsWith("error")) throw new AssertionError(result[0]);
        // Stores the token in Preference, where the Wi-Fi screen reads it.
        com.dormelin.weeye.common.Preference.getPreference().setToken(result[0]);
        return result[0];
    }

    /** Serial number to name of each camera the signed-in account owns, as the cloud lists them. */
    static java.util.Map<String, String> owned() {
        java.util.Map<String, String> sns = new java.util.HashMap<>();
        // The flag is set on success and on error alike, so an error returns an empty map instead
        // of hanging.
        boolean[] done = new boolean[1];
        com.fenrofen.sdk.FenrofenUser.getInstance().getDevList(null, new com.fenrofen.sdk.callback.IDevListCallback() {
            public void onSuccess(com.fenrofen.sdk.bean.FenrofenDevice d) {
                // IP cameras, then bells, then NVRs go into one map, so a serial listed twice
                // keeps the name from the later list.
                for (com.fenrofen.sdk.bean.CameraInfo c : d.getIpcs()) sns.put(c.getSnNum(), c.getDeviceName());
                for (com.fenrofen.sdk.bean.CameraInfo c : d.getBells()) sns.put(c.getSnNum(), c.getDeviceName());
                for (com.fenrofen.sdk.bean.NVRInfo n : d.getNvrs()) sns.put(n.getSnNum(), n.getDeviceName());
                done[0] = true;
            }
            public void onError(int code, String message) { done[0] = true; }
        });
        AppRun.await(() -> done[0]);
        return sns;
    }

    /** A camera given the account's token through its hotspot and bound once it joined the router, then the wait screen up to the results it leads to. */
    static Activity addedThroughSmartWiFi(String sn) {
        // The network name and the 2437 MHz frequency line up with apExtras.
        wifi("HomeNet", 2437);
        String token = bindToken();
        stubs.camera.CameraStandIn.add(sn, "admin", 2);
        stubs.camera.CameraStandIn.setApMode(sn, true);
        stubs.camera.CameraStandIn.configureAp("HomeNet", "homepass1", token);
        // Waits until the cloud lists the camera under this account before the screen is opened.
        AppRun.await(() -> owned().containsKey(sn));
        return nextAfterSearch(build(com.dormelin.weeye.view.activity.add.SmartWiFiActivity.class, apExtras(2)));
    }

    /** The next start of this service, waited for with the app's clock standing, so a wait screen's search outlasts the real seconds the cloud takes. */
    static Intent startedService(Class<?> cls) {
        long end = System.currentTimeMillis() + 20000;
        Intent started;
        // Any other service starts in the queue are read and skipped until one matches the class.
        // Only 20 real seconds are allowed.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) == null
                || !cls.getName().equals(started.getComponent().getClassName())) {
            // idle runs only tasks already due, so the app's clock stands still while the real
            // sleep gives the cloud time.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return started;
    }

    /** As AppRun.next, for the wait screen's long search: its clock runs in one-second steps, each given the cloud's real time to answer. */
    static Activity nextAfterSearch(Activity from) {
        // 30 real seconds are allowed for the screen to start its next one.
        long end = System.currentTimeMillis() + 30000;
        Intent started;
        while ((started = shadowOf(from).getNextStartedActivity()) == null) {
            // Advances one simulated second per loop, with a 100 ms real sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        try {
            // Loads the started class by name and builds it with the started intent, so the caller
            // gets the live next screen.
            Class<? extends Activity> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, started).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
