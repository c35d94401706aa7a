package com.dormelin.weeye.home;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dormelin.weeye.AppRun;
import com.dormelin.weeye.R;
import com.dormelin.weeye.recyclerview.BaseQuickAdapter;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.fragment.CameraSquareFragment;
import com.dormelin.weeye.view.widget.pullToRefresh.PullToRefreshRecyclerView;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.fenrofen.sdk.FenrofenUser;

import stubs.camera.CameraStandIn;
import stubs.cloud.DeviceSide;

/** Home-screen helpers: a signed-in account with devices, and the cards of the Camera tab. */
final class Home {
    private Home() {
    }

    /** Signs the account in, binds a stand-in device of each given type ("SN:type", "SN:type:off" offline) and starts the app. */
    static MainActivity open(String account, String... devices) throws Exception {
        // Signing out of an earlier test's account closes its MQTT session, as logout does.
        FenrofenUser.getInstance().disConnectMqttService();
        AppRun.signedIn(account, "secret1");
        for (String d : devices) {
            String[] p = d.split(":");
            if (!CameraStandIn.exists(p[0])) CameraStandIn.add(p[0], "admin", Integer.parseInt(p[1]));
            DeviceSide.bindToAccount(p[0], account);
            if (p.length > 2) DeviceSide.setOnline(p[0], false);
        }
        Activity screen = AppRun.start();
        assertEquals(MainActivity.class, screen.getClass());
        return (MainActivity) screen;
    }

    static CameraSquareFragment square(MainActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof CameraSquareFragment) return (CameraSquareFragment) f;
        }
        throw new AssertionError("no camera tab");
    }

    static RecyclerView list(MainActivity home) {
        return ((PullToRefreshRecyclerView) square(home).mFragmentView.findViewById(R.id.rv_content)).getRefreshableView();
    }

    /** The serial numbers of the cards in list order. */
    static String order(MainActivity home) {
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list(home).getAdapter();
        StringBuilder sns = new StringBuilder();
        for (Object o : adapter.getData()) sns.append(((BaseDeviceInfo) o).getSnNum()).append(' ');
        return sns.toString().trim();
    }

    /** Waits until the card of the serial number is laid out and returns its holder. */
    @SuppressWarnings("unchecked")
    static <H extends RecyclerView.ViewHolder> H card(MainActivity home, String sn) {
        RecyclerView.ViewHolder[] found = new RecyclerView.ViewHolder[1];
        AppRun.await(() -> {
            RecyclerView rv = list(home);
            BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getDataCount(); i++) {
                if (((BaseDeviceInfo) adapter.getItem(i)).getSnNum().equals(sn)) {
                    found[0] = rv.findViewHolderForAdapterPosition(i);
                }
            }
            return found[0] != null;
        });
        return (H) found[0];
    }

    /** The red dot over the given bottom tab. */
    static View tabDot(MainActivity home, int tab) {
        ViewGroup tabs = (ViewGroup) home.nv_bottom_tap.getChildAt(2);
        return ((ViewGroup) tabs.getChildAt(tab)).getChildAt(1);
    }
}
