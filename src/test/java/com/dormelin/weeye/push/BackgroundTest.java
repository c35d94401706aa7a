package com.dormelin.weeye.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.common.RxBus;
import com.dormelin.weeye.common.RxEvent;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.service.ConnectIPCService;
import com.dormelin.weeye.service.FrontService;
import com.dormelin.weeye.util.DeviceMangerUtils;
import com.dormelin.weeye.util.PreferenceUtils;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.user.AccountMoreActivity;
import com.dormelin.weeye.view.fragment.CameraSquareFragment;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.SdkUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;

import stubs.camera.CameraStandIn;
import stubs.cloud.CloudServer;
import stubs.cloud.DeviceSide;

/** MQTT events, keep-alive service, boot start, doorbell dispatcher and geofence sleep, background connect of a bound camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class BackgroundTest {
    /**
     * Robolectric's application; its shadow records the services, activities and broadcasts
     * started through it, which startedService and the tests drain and read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void keepAliveOffAndMqttClosed() {
        // The keep-alive flag is a stored preference, so a value set by one test would otherwise
        // still be set in the next.
        PreferenceUtils.getInstance().setForceKeepAlive(false);
        mqttClosed();
    }

    /** An earlier test's account may still hold the SDK's MQTT connection; a new login needs its own. */
    private static void mqttClosed() {
        FenrofenUser.getInstance().disConnectMqttService();
        // Idling the main looper runs whatever main-thread work the disconnect posted, so it is
        // finished before the caller signs in again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts BellCallService as the home screen does; it subscribes to the RxBus on an io thread. */
    private static void bellCallService() {
        Robolectric.buildService(BellCallService.class).create();
        // The service gives no signal once its io-thread subscription is in place, so a fixed 500
        // ms of wall clock is waited instead; an event posted sooner could find no subscriber.
        long subscribed = System.currentTimeMillis() + 500;
        AppRun.await(() -> System.currentTimeMillis() > subscribed);
    }

    private Intent startedService(Class<?> cls) {
        // One-element array so the polling lambda can hand its find back out.
        Intent[] found = new Intent[1];
        AppRun.await(() -> {
            // Each poll drains the queue of started services, so entries for other classes are
            // thrown away. If the class was started several times, the last intent wins, and a
            // later call only sees starts made after this drain.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (cls.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void mqttOfflineEventShowsTheCameraOfflineOnHome() throws Exception {
        AppRun.signedIn("t8mqtt@example.com", "secret1");
        CameraStandIn.add("T8MQTT01", "admin", 2);
        DeviceSide.bindToAccount("T8MQTT01", "t8mqtt@example.com");
        // Closes the session that sign-in may have opened, so the home screen connects MQTT itself
        // for this account.
        mqttClosed();
        MainActivity home = (MainActivity) AppRun.start();
        // Waits for the camera to be listed online first, so the FALSE awaited later is a change
        // and not the initial state.
        AppRun.await(() -> online(home, "T8MQTT01") == Boolean.TRUE);
        AppRun.await(FenrofenUser.getInstance()::isMqttConnected);
        // A fixed one-second pause after connecting, so the offline event is sent after the MQTT
        // session has settled.
        long settle = System.currentTimeMillis() + 1000;
        AppRun.await(() -> System.currentTimeMillis() > settle);
        // Only the cloud side changes here; the test expects the open home list to follow without
        // any refresh from the test.
        DeviceSide.setOnline("T8MQTT01", false);
        AppRun.await(() -> online(home, "T8MQTT01") == Boolean.FALSE);
    }

    /** Whether the home list shows the camera online, null while it is not listed. */
    private static Boolean online(MainActivity home, String sn) {
        // Scans attached fragments for the camera list; the result is TRUE online, FALSE offline,
        // or null when the fragment, its adapter or the item is absent.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof CameraSquareFragment)) continue;
            RecyclerView rv = ((PullToRefreshRecyclerView) ((CameraSquareFragment) f).mFragmentView
                    .findViewById(R.id.rv_content)).getRefreshableView();
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
            // The adapter can still be null before the fragment has set up its list, which counts
            // as not listed.
            for (int i = 0; adapter != null && i < adapter.getDataCount(); i++) {
                BaseDeviceInfo d = (BaseDeviceInfo) adapter.getItem(i);
                if (sn.equals(d.getSnNum())) return d.isState();
            }
        }
        return null;
    }

    @Test
    public void keepAliveSwitchStartsTheForegroundServiceWhoseCloseActionStopsTheApp() throws Exception {
        AppRun.signedIn("t8keep@example.com", "secret1");
        // Starts with keep-alive off, so the single click below turns it on.
        PreferenceUtils.getInstance().setForceKeepAlive(false);
        bellCallService();
        Activity more = Robolectric.buildActivity(AccountMoreActivity.class).setup().get();
        more.findViewById(R.id.switch_keep_alive).performClick();
        assertTrue(PreferenceUtils.getInstance().getForceKeepAlive());
        Intent start = startedService(FrontService.class);

        // Robolectric records a started service but does not run it, so FrontService is built here
        // from the captured intent.
        ServiceController<FrontService> front = Robolectric.buildService(FrontService.class, start).create();
        Notification n = shadowOf(front.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.com_app_running), shadowOf(n).getContentTitle().toString());
        while (shadowOf(app).getNextStoppedService() != null) ;
        // Firing the notification's first action is recorded as another start of FrontService;
        // startedService picks up that intent and startCommand delivers it.
        n.actions[0].actionIntent.send();
        front.withIntent(startedService(FrontService.class)).startCommand(0, 1);
        assertEquals(FrontService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        boolean exit = false;
        for (Intent i : shadowOf(app).getBroadcastIntents()) exit |= "com.fenrofen.test.exit_app".equals(i.getAction());
        assertTrue(exit);
    }

    @Test
    public void bootStartsKeepAliveServicePushAndMqtt() {
        AppRun.signedIn("t8boot@example.com", "secret1");
        // With keep-alive on, the boot broadcast is expected to start FrontService, register a
        // push token with the cloud and reconnect MQTT.
        PreferenceUtils.getInstance().setForceKeepAlive(true);
        mqttClosed();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        startedService(FrontService.class);
        AppRun.await(() -> CloudServer.store().pushToken("t8boot@example.com", 0) != null);
        AppRun.await(FenrofenUser.getInstance()::isMqttConnected);
    }

    @Test
    public void doorEventOpensTheCallScreenAndRings() {
        AppRun.signedIn("t8door@example.com", "secret1");
        bellCallService();
        // The payload names device type 4 and device 9; the dispatcher is expected to pass it
        // through to the call screen unchanged.
        RxBus.getInstance().post(new RxEvent.DoorEvent("{\"devTypeID\":\"4\",\"deviceID\":\"9\"}"));
        Intent[] call = new Intent[1];
        AppRun.await(() -> (call[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(BellCallActivity.class.getName(), call[0].getComponent().getClassName());
        assertTrue(call[0].getStringExtra("bellInfo").contains("\"deviceID\":\"9\""));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The ring is checked as a notification posted under id 288.
        assertNotNull(shadowOf(nm).getNotification(288));
    }

    @Test
    public void joiningOrLeavingTheCamerasWifiSetsGeofenceSleep() throws Exception {
        geofenceCameraOnHomeNet("t8geo@example.com", "T8GEO001");
        // The network-change handling is given the account's listed cameras, which it checks
        // against the phone's new Wi-Fi.
        DeviceMangerUtils.getInstance().setList(devices());

        // Joining the SSID the camera reported sets the cloud's geofence to "on"; joining any
        // other SSID sets it to "off".
        phoneWifi("HomeNet");
        AppRun.await(() -> "on".equals(CloudServer.store().geofence("T8GEO001")));
        phoneWifi("Cafe");
        AppRun.await(() -> "off".equals(CloudServer.store().geofence("T8GEO001")));
    }

    @Test
    public void aNetworkChangeWithNoCamerasListedLeavesLaterGeofenceUpdatesWorking() throws Exception {
        geofenceCameraOnHomeNet("t8geo2@example.com", "T8GEO002");
        DeviceMangerUtils.getInstance().setList(new ArrayList<>());
        // The first change arrives while no cameras are listed; the one-second wait lets its
        // handling finish before the list is filled.
        phoneWifi("Cafe");
        long settle = System.currentTimeMillis() + 1000;
        AppRun.await(() -> System.currentTimeMillis() > settle);

        DeviceMangerUtils.getInstance().setList(devices());
        phoneWifi("HomeNet");
        AppRun.await(() -> "on".equals(CloudServer.store().geofence("T8GEO002")));
    }

    /** Signs in, binds a camera and tells the cloud that the camera's Wi-Fi is "HomeNet". */
    private static void geofenceCameraOnHomeNet(String account, String sn) throws Exception {
        AppRun.signedIn(account, "secret1");
        CameraStandIn.add(sn, "admin", 2);
        String id = DeviceSide.bindToAccount(sn, account);
        Object[] done = new Object[1];
        RequestParams params = new RequestParams();
        params.put("deviceID", id);
        // ssid and bssid are both "HomeNet"; phoneWifi sets only the SSID, so a match on the SSID
        // alone is what the geofence tests exercise.
        params.put("wifidesc", BaseUtils.encode("{\"ssid\":\"HomeNet\",\"bssid\":\"HomeNet\"}".getBytes("UTF-8")));
        // Posts straight to the cloud's wifi info endpoint, with the SDK's headers for that path,
        // without going through any screen.
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/app/wifi/info")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/app/wifi/info")).params(params.getParams())
                .execute(new StringCallback((resp, code) -> done[0] = resp.getResultCode()));
        // Waits for any answer; the result code is recorded but not checked.
        AppRun.await(() -> done[0] != null);
    }

    @Test
    public void cameraBoundDuringSetupIsConnectedInTheBackground() throws Exception {
        AppRun.signedIn("t8ipc@example.com", "secret1");
        mqttClosed();
        AppRun.start();
        AppRun.await(FenrofenUser.getInstance()::isMqttConnected);
        long settle = System.currentTimeMillis() + 1000;
        AppRun.await(() -> System.currentTimeMillis() > settle);
        // The setup screen is opened with location already granted, so no permission prompt stands
        // in the way.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Intent setup = new Intent(app, SmartWiFiActivity.class).putExtra("deviceTypeID", 2).putExtra("DistributionType", 2);
        Robolectric.buildActivity(SmartWiFiActivity.class, setup).setup();
        Intent[] answer = new Intent[1];
        // A local receiver for the connect result; only intents carrying cameraInfo are kept, and
        // a later one replaces an earlier one.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            public void onReceive(Context c, Intent i) { if (i.hasExtra("cameraInfo")) answer[0] = i; }
        }, new IntentFilter("fenrofen.camera.p2pallready"));

        CameraStandIn.add("T8IPC001", "admin", 2);
        // The bind happens on the cloud side while the setup screen is open; the app is expected
        // to start ConnectIPCService with a payload naming the new device id.
        String id = DeviceSide.bindToAccount("T8IPC001", "t8ipc@example.com");
        Intent connect = startedService(ConnectIPCService.class);
        assertTrue(connect.getStringExtra("jsonObject").contains(id));
        // The bind reported twice starts the service twice before it stops.
        ServiceController<ConnectIPCService> service =
                Robolectric.buildService(ConnectIPCService.class, connect).create().startCommand(0, 1).startCommand(0, 2);
        AppRun.await(() -> answer[0] != null);
        assertEquals("T8IPC001", ((CameraInfo) answer[0].getSerializableExtra("cameraInfo")).getSnNum());
        assertTrue(answer[0].getBooleanExtra("connect_ipc_success", false));
        // Stopped, it leaves no timeout behind to report a failure later.
        service.destroy();
        // 16 seconds of wall clock; a failure broadcast sent after destroy would overwrite
        // answer[0], so the success re-checked below shows no late failure arrived.
        long quiet = System.currentTimeMillis() + 16000;
        AppRun.await(() -> System.currentTimeMillis() > quiet);
        assertTrue(answer[0].getBooleanExtra("connect_ipc_success", false));
    }

    private void phoneWifi(String ssid) {
        // A fresh WifiInfo carrying only the SSID is installed on the shadow WifiManager, then the
        // connectivity broadcast makes the app read it.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private ArrayList<CameraInfo> devices() {
        // Only the IPC list is returned; an error from getDevList leaves an Integer in the slot,
        // so the cast below throws and the calling test fails.
        Object[] result = new Object[1];
        FenrofenUser.getInstance().getDevList(null, new IDevListCallback() {
            public void onSuccess(FenrofenDevice d) { result[0] = d; }
            public void onError(int code, String e) { result[0] = code; }
        });
        AppRun.await(() -> result[0] != null);
        return new ArrayList<>(((FenrofenDevice) result[0]).getIpcs());
    }
}
