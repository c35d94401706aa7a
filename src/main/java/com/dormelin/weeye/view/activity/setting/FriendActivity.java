/*
 * Hosts the friend screen: it sets the title, then puts a FriendSquareFragment built from the
 * current user's info into the fragment_content container.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.fenrofen.sdk.FenrofenUser;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.fragment.FriendSquareFragment;

public class FriendActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_content);
        initView();
        switchFragment();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.friend_title));
    }

    /**
     * Runs on every onCreate, including recreation, so it replaces whatever fragment the container
     * had restored.
     */
    public void switchFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_content, FriendSquareFragment.newInstance(FenrofenUser.getInstance().getUserInfo()));
        transaction.commit();
    }
}
