/*
 * Builds the preview tool bar through the parent class, then tints its voice and full-screen icons
 * and its mode label. newInstance is the way in; it stores the mode in the arguments.
 */
package com.dormelin.weeye.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dormelin.weeye.R;

/**
 * Preview tool bar of the baby monitor (device type 3): the same controls in the baby monitor's
 * colours.
 */
public class BabyMonitorPreviewToolFragment extends PreviewToolFragment {

    /**
     * Arguments go in a Bundle so the mode survives when the system re-creates the fragment.
     */
    public static BabyMonitorPreviewToolFragment newInstance(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        BabyMonitorPreviewToolFragment fragment = new BabyMonitorPreviewToolFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent has to inflate the layout and set iv_voice, iv_full_screen and tv_mode first,
        // so the recolouring only comes after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The context is present here because onCreateView runs only while the fragment is
        // attached.
        int toolColor = ContextCompat.getColor(getContext(), R.color.btn_tools_baby);
        iv_voice.setColorFilter(toolColor);
        iv_full_screen.setColorFilter(toolColor);
        tv_mode.setTextColor(ContextCompat.getColor(getContext(), R.color.color_baby_monitor_main));
        return view;
    }
}
