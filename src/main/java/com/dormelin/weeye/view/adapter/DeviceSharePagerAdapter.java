/*
 * Serves ready-made fragments to a ViewPager: both lists are kept as handed in, the page count
 * comes from the fragment list and each title is read at the same index.
 */
package com.dormelin.weeye.view.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dormelin.weeye.view.fragment.BaseFragment;

import java.util.List;

/**
 * Pages of the device sharing screen; fragments and titles are paired by index.
 */
public class DeviceSharePagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;
    private final List<String> titles;

    public DeviceSharePagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public BaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The title list must hold at least as many entries, or getPageTitle throws for the later
        // pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
