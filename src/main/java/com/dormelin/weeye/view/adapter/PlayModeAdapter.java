/*
 * Supplies the pages of a view pager for one camera: a live page and one or two SD playback pages,
 * all built up front and sharing one presenter. The constructor fills the fragment list once, and
 * the pager then reads the page count, titles and fragments from it by position. The titles array
 * must therefore have an entry for every page built.
 */
package com.dormelin.weeye.view.adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.fragment.BasePlayFragment;
import com.dormelin.weeye.view.fragment.LiveFragment;
import com.dormelin.weeye.view.fragment.PlaybackSdFragment;

import java.util.ArrayList;
import java.util.List;

public class PlayModeAdapter extends FragmentPagerAdapter {
    private final String[] titles;
    private final CameraInfo cameraInfo;
    private List<BasePlayFragment> fragments;

    private SingleVideoPlayPresenter presenter;

    public PlayModeAdapter(FragmentManager fm,
                           SingleVideoPlayPresenter presenter,
                           String[] titles,
                           CameraInfo cameraInfo) {
        super(fm);
        this.titles = titles;
        this.fragments = new ArrayList<>();
        this.cameraInfo = cameraInfo;
        this.presenter = presenter;
        initFragments();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returns the instance built in initFragments rather than creating a new one; the pager calls
     * this when it has no fragment for that page yet.
     */
    @Override
    public BasePlayFragment getItem(int position) {
        return fragments.get(position);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // The second argument is the tab index
        fragments.add(LiveFragment.newInstance(presenter, 0));
        fragments.add(PlaybackSdFragment.newInstance(presenter, 1));
        // A third page, with tab index 2, is added only when getCst() returns 1 and isAsFriend()
        // is false, so getCount is 2 or 3.
        if (cameraInfo.getCst() == 1 && !cameraInfo.isAsFriend()) {
            fragments.add(PlaybackSdFragment.newInstance(presenter, 2));
        }
    }
}
