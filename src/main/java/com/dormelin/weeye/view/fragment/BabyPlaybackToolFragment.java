/*
 * Builds the playback tool bar through the parent class, then tints its voice and full-screen
 * icons. newInstance is the way in; it keeps the type in the arguments.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * Playback tool bar of the baby monitor (device type 3): the same controls in the baby monitor's
 * colours.
 */
public class BabyPlaybackToolFragment extends PlaybackToolFragment {

    /**
     * The Bundle keeps the type across re-creation of the fragment by the system.
     */
    public static BabyPlaybackToolFragment newInstance(int type) {
        BabyPlaybackToolFragment fragment = new BabyPlaybackToolFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // iv_voice and iv_full_screen are set only once the parent has built the view, so the tint
        // has to follow this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        int toolColor = ContextCompat.getColor(getContext(), R.color.btn_tools_baby);
        iv_voice.setColorFilter(toolColor);
        iv_full_screen.setColorFilter(toolColor);
        return view;
    }
}
