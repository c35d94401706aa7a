package com.dormelin.weeye.add;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.add.DistributionActivity;
import com.dormelin.weeye.view.activity.add.QRCodeActivity;
import com.dormelin.weeye.view.activity.add.ResetDeviceActivity;
import com.dormelin.weeye.view.activity.add.ScanQRFailedActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.camera.CameraStandIn;

/** Showing the cameras a QR code, and other ways after a failed scan. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {

    /**
     * Extras as the router form would send them: type 2, mode 1, the home network and password,
     * and wifi_mode 2.
     */
    private static Bundle routerExtras() {
        Bundle b = Add.extras(2, 1);
        b.putString("wifi_name", "HomeNet");
        b.putString("wifi_pwd", "homepass1");
        b.putInt("wifi_mode", 2);
        return b;
    }

    @Test
    public void theCameraReadsTheCodeAndJoinsTheAccount() throws Exception {
        AppRun.signedIn("t3qr@example.com", "pw123456");
        Add.wifi("HomeNet", 2437);
        Activity qr = Add.build(QRCodeActivity.class, routerExtras());
        ImageView image = qr.findViewById(R.id.iv_qr_code);
        AppRun.await(() -> image.getDrawable() != null);
        // Native graphics mode gives the bitmap real pixels, which the decoder needs.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies every pixel as ARGB into one array, row after row, with a stride of the width.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The text must have the form s:"...",p:"...",t:"..."; for
        // s:"HomeNet",p:"homepass1",t:"abc" the groups are HomeNet, homepass1 and abc, and group 3
        // is the token checked below.
        Matcher m = Pattern.compile("s:\"(.*)\",p:\"(.*)\",t:\"(.*)\"").matcher(text);
        assertTrue(text, m.matches());
        assertEquals("HomeNet", m.group(1));
        assertEquals("homepass1", m.group(2));

        for (String sn : new String[]{"T3QR0001", "T3QR0002"}) {
            CameraStandIn.add(sn, "admin", 2);
            CameraStandIn.setApMode(sn, true);
            CameraStandIn.configureAp(m.group(1), m.group(2), m.group(3));
        }
        AppRun.await(() -> Add.owned().keySet().containsAll(Arrays.asList("T3QR0001", "T3QR0002")));

        Activity smart = Add.tapNext(qr, R.id.tv_next);
        assertEquals(SmartWiFiActivity.class, smart.getClass());
        // SmartWiFi receives the very token the code carried, with mode 1.
        assertEquals(m.group(3), smart.getIntent().getStringExtra("token"));
        assertEquals(1, smart.getIntent().getIntExtra("DistributionType", 0));
        Activity result = Add.nextAfterSearch(smart);
        // Both bound cameras must be listed on the search result.
        AppRun.await(() -> AppRun.shownText(result).contains("T3QR0001") && AppRun.shownText(result).contains("T3QR0002"));
    }

    @Test
    public void afterAFailedScanAnotherWayStartsOverAndItsResultIsPassedBack() {
        AppRun.signedIn("t3qrfail@example.com", "pw123456");
        Add.wifi("HomeNet", 2437);
        Activity qr = Add.build(QRCodeActivity.class, routerExtras());
        Activity failed = Add.tapNext(qr, R.id.tv_help);
        assertEquals(ScanQRFailedActivity.class, failed.getClass());

        failed.findViewById(R.id.tv_other_mode).performClick();
        // peek reads the intent without removing it from the shadow's queue; it is kept to deliver
        // the result below.
        Intent started = shadowOf(failed).peekNextStartedActivityForResult().intent;
        Activity other = AppRun.next(failed);
        assertEquals(DistributionActivity.class, other.getClass());
        // The QR choice is hidden on the other-ways screen.
        assertEquals(View.GONE, other.findViewById(R.id.tv_mode_qr).getVisibility());
        Activity reset = Add.tapNext(other, R.id.tv_mode_ap);
        assertEquals(ResetDeviceActivity.class, reset.getClass());
        // Choosing the hotspot way starts ResetDevice with mode 2 and keeps the network name.
        assertEquals(2, reset.getIntent().getIntExtra("DistributionType", 0));
        assertEquals("HomeNet", reset.getIntent().getStringExtra("wifi_name"));

        Intent done = new Intent().putExtra("back_home", 1);
        // A RESULT_OK with back_home 1 for the other-ways request makes the help screen finish and
        // return the same flag.
        shadowOf(failed).receiveResult(started, Activity.RESULT_OK, done);
        assertTrue(failed.isFinishing());
        assertEquals(1, shadowOf(failed).getResultIntent().getIntExtra("back_home", 0));
    }
}
