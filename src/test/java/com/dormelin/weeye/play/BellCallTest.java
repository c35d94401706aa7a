/*
 * Tests the doorbell call flow. A ring sent from the simulated device side reaches the app's bell
 * service over MQTT, and the service opens the call screen; the tests then answer it, refuse it,
 * let it expire or reply to it with a stored voice message. The private call helpers do the shared
 * setup in a fixed order: drop any MQTT session, log in through PlayRun.home, start the service
 * from the intent the app queued, wait for the broker plus a one-second settle, ring, then catch
 * the call screen's intent and check its serial. ring builds the screen from that intent at once,
 * while the expiry and quick-reply tests keep the intent so they can alter it or upload first.
 */
package com.dormelin.weeye.play;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.service.BellCallService;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.fenrofen.sdk.FenrofenUser;

import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.callback.IUploadVoiceMailCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class BellCallTest {
    /** Logs in, runs the service the home screen starts, rings the bell and opens the call screen it starts. */
    private static Activity ring(String account, String sn) throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // laid out before a test taps them.
        return Robolectric.buildActivity(BellCallActivity.class, call(account, sn)).setup().get();
    }

    private static Intent call(String account, String sn) throws Exception {
        return call(account, sn, null);
    }

    private static Intent call(String account, String sn, String settings) throws Exception {
        // A fresh process: no broker session left over from an earlier test's account.
        FenrofenUser.getInstance().disConnectMqttService();
        PlayRun.home(account, sn, 4, settings);
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Robolectric records started services without running them, so this drains the queue
        // until it reaches the BellCallService intent and skips any other service the login
        // started; an empty queue gives null and the loop throws instead of spinning.
        while (!BellCallService.class.getName().equals((service = shadowOf(app).getNextStartedService()).getComponent().getClassName())) {
        }
        // The service is driven by hand; create() runs onCreate and nothing after it.
        Robolectric.buildService(BellCallService.class, service).create();
        AppRun.await(FenrofenUser.getInstance()::isMqttConnected);
        // The extra second after the broker connects gives the app time before DeviceSide rings,
        // since a ring sent too early could reach no listener.
        long settle = System.currentTimeMillis() + 1000;
        AppRun.await(() -> System.currentTimeMillis() > settle);
        DeviceSide.ring(sn, null);
        // A one-element array lets the lambda hand out the intent it found, because captured
        // locals must be effectively final.
        Intent[] call = new Intent[1];
        // Each poll takes the next started activity, so activities started in the meantime are
        // consumed and skipped until the call screen's intent turns up.
        AppRun.await(() -> (call[0] = shadowOf(app).getNextStartedActivity()) != null
                && BellCallActivity.class.getName().equals(call[0].getComponent().getClassName()));
        // The bellInfo extra is a JSON string, and its snNum confirms the call is for the bell
        // that rang.
        assertEquals(sn, new JSONObject(call[0].getStringExtra("bellInfo")).getString("snNum"));
        return call[0];
    }

    @Test
    public void ringOpensTheCallScreenAndAnsweringAndDialingOutEndsIt() throws Exception {
        Activity call = ring("bell1@example.com", "SNBELL01");
        // The call screen's shown text includes the ringing bell's serial.
        assertTrue(AppRun.shownText(call).contains("SNBELL01"));
        PlayRun.tap(call.findViewById(R.id.btn_accept));
        AppRun.await(() -> call.findViewById(R.id.layout_speak).getVisibility() == View.VISIBLE);
        // After answering, the test sends the system's outgoing-call broadcast and expects the
        // call screen to finish in response.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.NEW_OUTGOING_CALL"));
        AppRun.await(call::isFinishing);
    }

    @Test
    public void refusingClosesTheCallScreen() throws Exception {
        Activity call = ring("bell2@example.com", "SNBELL02");
        PlayRun.tap(call.findViewById(R.id.btn_refuse));
        AppRun.await(call::isFinishing);
        assertTrue(call.isFinishing());
    }

    @Test
    public void aCallOlderThanItsLifetimeCannotBeAnswered() throws Exception {
        Intent intent = call("bell3@example.com", "SNBELL03");
        JSONObject info = new JSONObject(intent.getStringExtra("bellInfo"));
        // Moves the ring's t back by 60000 and rebuilds the screen from the altered intent, so the
        // screen sees a call older than its lifetime.
        intent.putExtra("bellInfo", info.put("t", info.getLong("t") - 60000).toString());
        Activity call = Robolectric.buildActivity(BellCallActivity.class, intent).setup().get();
        PlayRun.tap(call.findViewById(R.id.btn_accept));
        // The loading box shows first; the answer's dialog follows it.
        String expired = call.getString(R.string.alert_visitor_message_expired);
        // Matching the expired text, rather than any shown dialog, skips the loading box that
        // appears first.
        AppRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && PlayRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), expired) != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(PlayRun.find(dialog, expired) != null);
        // The talk layout stays hidden, so the tap did not start the call.
        assertFalse(call.findViewById(R.id.layout_speak).isShown());
        PlayRun.click(dialog, call.getString(R.string.com_ok));
        AppRun.await(call::isFinishing);
    }

    @Test
    public void quickReplySendsTheChosenVoiceMessageToTheBell() throws Exception {
        quickReply("bell4@example.com", "SNBELL04", 1);
    }

    @Test
    public void quickReplyOverTheCloudReachesTheBell() throws Exception {
        quickReply("bell5@example.com", "SNBELL05", 0);
    }

    /**
     * spp goes into the camera's capability JSON; the two tests pass 1 and 0, and the test passing
     * 0 is the one named for the cloud path.
     */
    private void quickReply(String account, String sn, int spp) throws Exception {
        Intent intent = call(account, sn,
                "{\"capability\":\"{\\\"ver\\\":15,\\\"caps\\\":{\\\"spp\\\":" + spp + ",\\\"hms\\\":2}}\"}");
        File wav = File.createTempFile("voice", ".wav");
        // Three placeholder bytes are enough, because only the URL the upload returns is checked.
        Files.write(wav.toPath(), new byte[]{1, 2, 3});
        // On success saved holds the VoiceMailInfo and on error the Integer code, in which case
        // the cast below throws ClassCastException.
        Object[] saved = new Object[1];
        // Recorded beforehand on the leave-message screen, which uploads it this way.
        FenrofenUser.getInstance().uploadVoiceMail(new JSONObject(intent.getStringExtra("bellInfo")).getString("deviceID"),
                "Hello", Collections.singletonList(wav), this, new IUploadVoiceMailCallback() {
                    public void onSuccess(VoiceMailInfo info) { saved[0] = info; }
                    public void onError(int code, String error) { saved[0] = code; }
                });
        AppRun.await(() -> saved[0] != null);
        String url = ((VoiceMailInfo) saved[0]).getVoiceUrl();
        Activity call = Robolectric.buildActivity(BellCallActivity.class, intent).setup().get();
        // The tap is repeated on every poll until the quick-reply dialog shows its first custom
        // voice entry, so a tap that lands too early is retried.
        AppRun.await(() -> {
            PlayRun.tap(call.findViewById(R.id.btn_message));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.layout_custom_voice1) != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.layout_custom_voice1).isShown();
        });
        PlayRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_custom_voice1));
        AppRun.await(() -> url.equals(CameraStandIn.getSettings(sn).optString("voicemail_url")) && call.isFinishing());
    }
}
