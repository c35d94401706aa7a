/*
 * Shows the device-sharing screen for one friend. onCreate must read the friend before initView,
 * because createFragment passes it to ShareFriendDeviceFragment.newInstance and places the result
 * in layout_main_content.
 */
package com.dormelin.weeye.view.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.fenrofen.sdk.bean.FenrofenFriend;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.ShareFriendDeviceFragment;

/**
 * Hosts ShareFriendDeviceFragment for the friend passed in the "fenrofenFriend" extra.
 */
public class ShareFriendDeviceActvitity extends BaseActivity {
    private FenrofenFriend info = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fragment);
        // The intent must carry extras with a FenrofenFriend under "fenrofenFriend"; any other
        // type fails this cast.
        info = (FenrofenFriend) getIntent().getExtras().getSerializable("fenrofenFriend");
        initView();
    }

    private ShareFriendDeviceFragment fragment;

    @Override
    public void initView() {
        setTitle(getString(R.string.device_setting_share));
        createFragment();
    }

    public void createFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = ShareFriendDeviceFragment.newInstance(info);
        // replace removes any fragment already in the container, including one restored after
        // recreation, so only one copy is shown.
        transaction.replace(R.id.layout_main_content, fragment);
        transaction.commit();
    }
}
