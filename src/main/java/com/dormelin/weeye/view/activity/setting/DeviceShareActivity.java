/*
 * Hosts two share-related fragment tabs in a ViewPager under one title. DeviceShareFragment comes
 * first and DeviceAcceptFragment second, and the adapter receives matching titles in the same
 * order.
 */
package com.dormelin.weeye.view.activity.setting;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.dormelin.weeye.R;
import com.dormelin.weeye.view.activity.BaseActivity;
import com.dormelin.weeye.view.adapter.DeviceSharePagerAdapter;
import com.dormelin.weeye.view.fragment.BaseFragment;
import com.dormelin.weeye.view.fragment.DeviceAcceptFragment;
import com.dormelin.weeye.view.fragment.DeviceShareFragment;

import java.util.ArrayList;

public class DeviceShareActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_share);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.device_setting_share));
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new DeviceShareFragment());
        fragments.add(new DeviceAcceptFragment());

        // Titles are matched to fragments by position, so both lists must keep the same order and
        // length.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.toast_request_share));
        titles.add(getString(R.string.com_accept));

        DeviceSharePagerAdapter adapter = new DeviceSharePagerAdapter(getSupportFragmentManager(), fragments, titles);

        viewPager.setAdapter(adapter);
        // Links the tabs to the pager so they take the adapter's page titles and stay in step with
        // swipes.
        tabLayout.setupWithViewPager(viewPager);
    }
}
