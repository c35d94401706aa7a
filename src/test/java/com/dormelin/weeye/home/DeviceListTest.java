/*
 * Tests the Camera tab list through the Home helpers, where Home.order gives the serials in
 * adapter order. It checks that the list refreshes on the status broadcast after a new bind and
 * that cards come back after a tab switch. It also checks the add-a-device prompt for an empty
 * account, and dragging in the simple list with the new order kept across a restart. Removal by
 * long press is tried first with no network, which fails with a toast and keeps the card. It is
 * then tried with the network back, which clears the serial's SOUNDINFOS entry and leaves the
 * cloud list empty.
 */
package com.dormelin.weeye.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.MainActivity;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.view.adapter.CameraSquareAdapter;
import com.dormelin.weeye.view.adapter.CameraSquareDragAdapter;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.callback.IDevListCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** The Camera tab's device list, its layouts and order, and removing a device. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppRun.App.class)
public class DeviceListTest {
    @Test
    public void listShowsTheAccountsDevicesAndRefreshesOnTheStatusBroadcast() throws Exception {
        MainActivity home = Home.open("t2list@example.com", "T2LIST01:2", "T2LIST02:6");
        // The expected order is the order in which Home.open bound the devices.
        AppRun.await(() -> "T2LIST01 T2LIST02".equals(Home.order(home)));
        AppRun.await(() -> AppRun.shownText(home).contains("T2LIST02"));

        CameraStandIn.add("T2LIST03", "admin", 4);
        DeviceSide.bindToAccount("T2LIST03", "t2list@example.com");
        // What the app sends on MQTT 170 (a device was bound to the account).
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent("fenrofen.camera.status_RESH"));
        // The third device only needs to appear once the broadcast above has triggered a reload.
        AppRun.await(() -> AppRun.shownText(home).contains("T2LIST03"));
    }

    @Test
    public void cardsAreShownAgainAfterVisitingTheMeTab() throws Exception {
        MainActivity home = Home.open("t2tabs@example.com", "T2TABS01:2");
        AppRun.await(() -> AppRun.shownText(home).contains("T2TABS01"));
        home.nv_bottom_tap.selectTab(2);
        // Tab 2 and back to tab 0; the cards must be shown again, not just left over.
        home.nv_bottom_tap.selectTab(0);
        AppRun.await(() -> AppRun.shownText(home).contains("T2TABS01"));
    }

    @Test
    public void anAccountWithoutDevicesIsOfferedToAddOne() throws Exception {
        MainActivity home = Home.open("t2empty@example.com");
        // The prompt is the two strings joined by a newline, matched as one piece of shown text.
        String offer = home.getString(R.string.device_null) + "\n" + home.getString(R.string.add_device);
        AppRun.await(() -> AppRun.shownText(home).contains(offer));
        assertEquals("", Home.order(home));
    }

    @Test
    public void simpleListLetsCardsBeDraggedAndKeepsTheNewOrder() throws Exception {
        MainActivity home = Home.open("t2drag@example.com", "T2DRAG01:2", "T2DRAG02:2", "T2DRAG03:2");
        AppRun.await(() -> "T2DRAG01 T2DRAG02 T2DRAG03".equals(Home.order(home)));
        ViewGroup content = home.findViewById(android.R.id.content);
        // Counts the content's children before the switch, so the view the switch adds sits at
        // index layers.
        int layers = content.getChildCount();

        home.findViewById(R.id.iv_switch_list).performClick();
        RecyclerView list = Home.list(home);
        assertTrue(list.getAdapter() instanceof CameraSquareDragAdapter);
        // Switching to the simple list adds exactly one child to the content; tapping that child
        // removes it, back to the earlier count.
        assertEquals(layers + 1, content.getChildCount());
        content.getChildAt(layers).performClick();
        assertEquals(layers, content.getChildCount());

        ItemTouchHelper.Callback drag = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                // ItemTouchHelper keeps its callback in the private field mCallback, so it is read
                // by reflection from whichever decoration is an ItemTouchHelper. If several match,
                // the last wins; if none match, drag stays null and the next line fails.
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                drag = (ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i));
            }
        }
        assertTrue(drag.isLongPressDragEnabled());
        // Moves the card at position 0 onto position 2, so 01 02 03 becomes 02 03 01.
        drag.onMove(list, Home.card(home, "T2DRAG01"), Home.card(home, "T2DRAG03"));
        assertEquals("T2DRAG02 T2DRAG03 T2DRAG01", Home.order(home));

        home.findViewById(R.id.iv_switch_list).performClick();
        assertTrue(list.getAdapter() instanceof CameraSquareAdapter);
        // Switching back to the square adapter turns long-press drag off on the same callback
        // object.
        assertFalse(drag.isLongPressDragEnabled());
        // AppRun.start gives a new home screen, which must show the dragged order again.
        MainActivity again = (MainActivity) AppRun.start();
        AppRun.await(() -> "T2DRAG02 T2DRAG03 T2DRAG01".equals(Home.order(again)));
    }

    @Test
    public void longPressOnACardRemovesTheDeviceAndItsLocalData() throws Exception {
        MainActivity home = Home.open("t2remove@example.com", "T2DEL01:2");
        // Seeds a SOUNDINFOS entry keyed by the serial, so removal can be shown to delete it.
        home.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE).edit().putString("T2DEL01", "x").commit();
        CameraSquareAdapter.CameraSquareHolder card = Home.card(home, "T2DEL01");

        ShadowConnectivityManager net = shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Keeps the active network info before clearing it, so it can be restored for the second
        // attempt.
        NetworkInfo active = ((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        card.status_layout.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // Without an active network, the removal ends in the network-error toast, and the card
        // stays in the list.
        AppRun.await(() -> ShadowToast.showedToast(home.getString(R.string.toast_network_error)));
        assertEquals("T2DEL01", Home.order(home));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets any dismissal run; the fragment must then hold no child fragments.
        assertTrue("loading dialog left up", Home.square(home).getChildFragmentManager().getFragments().isEmpty());

        net.setActiveNetworkInfo(active);
        card.status_layout.performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        String offer = home.getString(R.string.device_null) + "\n" + home.getString(R.string.add_device);
        AppRun.await(() -> AppRun.shownText(home).contains(offer));
        assertEquals("", Home.order(home));
        assertFalse(home.getSharedPreferences("SOUNDINFOS", Context.MODE_PRIVATE).contains("T2DEL01"));
        Object[] left = new Object[1];
        // Asks the SDK for the account's devices. The callback stores either the IPC count or an
        // "error <code>" string, and the await blocks until one arrives. The equals below then
        // only passes for a count of 0.
        FenrofenUser.getInstance().getDevList(this, new IDevListCallback() {
            public void onSuccess(FenrofenDevice d) { left[0] = d.getIpcs().size(); }
            public void onError(int code, String e) { left[0] = "error " + code; }
        });
        AppRun.await(() -> left[0] != null);
        assertEquals(0, left[0]);
    }
}
