/*
 * Drives the tool bar drawn over a single camera's live preview. It builds the list of selectable
 * video types from the camera's capability fields and restores the last choice for each camera
 * serial. It routes taps on the snapshot, record, sound, talk, cloud and full-screen buttons to
 * the play presenter and the host view contract. onCreateView must attach the presenter first,
 * because initData and initView both read the camera info through it, and initView relies on the
 * list and stored stream id that initData prepares. Button state lives in view tags: a Boolean on
 * the record, sound and talk buttons, and the chosen VideoTypeInfo on both type labels.
 */
package com.dormelin.weeye.view.fragment;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.util.CommonUtils;
import com.dormelin.weeye.util.DisplayUtil;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.pop.VideoTypePop;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also acts as the callback of VideoTypePop, which reports a picked entry through changeVideoType.
 */
public class PreviewToolFragment extends BasePlayToolFragment implements VideoTypePop.VideoTypeCallback {

    @BindView(R.id.iv_full_screen)
    ImageView iv_full_screen;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.iv_voice_l)
    ImageView iv_voice_l;
    @BindView(R.id.iv_record_l)
    ImageView iv_record_l;
    @BindView(R.id.iv_snap_l)
    ImageView iv_snap_l;
    @BindView(R.id.iv_pronunciation_l)
    ImageView iv_pronunciation_l;
    @BindView(R.id.iv_cloud_l)
    ImageView iv_cloud_l;
    /**
     * Landscape tool bar, while ll_tool is the portrait one; after each call to dealToolsView,
     * hideToolView or onConfigurationChanged at most one of them is visible.
     */
    @BindView(R.id.ll_tool_l)
    View ll_tool_l;
    @BindView(R.id.ll_tool)
    View ll_tool;

    /**
     * Its tag, mirrored on tv_mode_l, holds the VideoTypeInfo being shown, and getCurVideoId reads
     * the stream id from it.
     */
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.tv_mode_l)
    TextView tv_mode_l;

    public final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;
    private VideoTypePop mVideoTypePop;
    /**
     * Stream id of the chosen video type; initData overwrites it from preferences, and the pop is
     * initialised with it as its current value.
     */
    private String mVideoType = "0";
    private ArrayList<VideoTypeInfo> mVideoTypeLists;
    /**
     * Maps type name to entry; only the capability-bit branch of initVideoList fills it.
     */
    private HashMap<String, VideoTypeInfo> mVideoTypeHash;
    /**
     * Last choice for each camera, keyed by serial number; changeVideoType writes it and initData
     * reads it.
     */
    private SharedPreferences mVideoTypePreferences;
    private SharedPreferences sp_voice_status;

    /**
     * The mode is kept in the arguments so it is restored with the fragment; initView copies it
     * into playMode, which the record and snapshot calls pass on.
     */
    public static PreviewToolFragment newInstance(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        PreviewToolFragment previewToolFragment = new PreviewToolFragment();
        previewToolFragment.setArguments(bundle);
        return previewToolFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools_preview, null);
        ButterKnife.bind(this, view);
        // Takes the presenter from the host activity only when none was set before and the host
        // implements the view contract; the following init steps call getPlayPresenter() without a
        // null check, so this must run first.
        if (getPlayPresenter() == null && getActivity() instanceof SingleVideoPlayContract.View) {
            setViewContract(((SingleVideoPlayContract.View) getActivity()));
            setPlayPresenter(getViewContract().getPresenter());
        }
        // initData must come before initView because it fills mVideoTypeLists and the stored
        // stream id that initView resolves into the labels.
        initData();
        initView();
        return view;
    }

    private void initView() {
        playMode = getArguments().getInt("mode");
        // Both calls resolve the id against mVideoTypeLists, falling back to its first entry when
        // nothing matches; initPlayVideoType also writes the resolved id back into mVideoType, so
        // a stored id the camera no longer offers becomes the first entry's id.
        initVideoType(mVideoType);
        initPlayVideoType(mVideoType);
        // Controls start disabled and are switched on together by activationView.
        showRecordView(false,false);
        initVoiceTalkView(false, false);
        iv_snap_l.setEnabled(false);
        iv_cloud_l.setEnabled(false);
        // The cloud button stays only for a ptz value of 1.
        if (getPlayPresenter().getCameraInfo().getPtz() != 1) {
            iv_cloud_l.setVisibility(View.GONE);
        }
        iv_full_screen.setEnabled(false);
        // With vst equal to 1 the list holds a single entry, so both type labels are hidden.
        if (getPlayPresenter().getCameraInfo() != null && getPlayPresenter().getCameraInfo().getVst() == 1) {
            mVideoType = "HD";
            tv_mode.setVisibility(View.GONE);
            tv_mode_l.setVisibility(View.GONE);
        }
        // vtk decides the audio buttons: 0 hides sound and talk, 1 hides only the sound buttons, 2
        // hides only the talk button, and any other value keeps both.
        if (getPlayPresenter().getCameraInfo().getVtk() == 0 || getPlayPresenter().getCameraInfo().getVtk() == 1){
            iv_voice.setVisibility(View.GONE);
            iv_voice_l.setVisibility(View.GONE);
        }
        if (getPlayPresenter().getCameraInfo().getVtk() == 0 || getPlayPresenter().getCameraInfo().getVtk() == 2){
            iv_pronunciation_l.setVisibility(View.GONE);
        }
    }

    /**
     * With push-to-talk the long press starts the talk and the touch listener ends it when the
     * finger lifts.
     */
    private void initVoiceTalkView(boolean enable, boolean press) {
        setVoiceTalkView(enable, press);
        if (getPlayPresenter().getCameraInfo().getVtk() == 4) { // two-way talk toggles on click, otherwise push-to-talk
            iv_pronunciation_l.setOnClickListener(v -> onVoiceTalkClick());
        } else {
            iv_pronunciation_l.setOnLongClickListener(v -> onVoiceTalkLongClick());
            iv_pronunciation_l.setOnTouchListener((v, event) -> onVoiceTouchClick(v, event));
        }
    }

    /**
     * The tag carries the pressed state read by onVoiceTalkClick; it is true only when the button
     * is enabled and pressed, so disabling also clears it.
     */
    @Override
    public void setVoiceTalkView(boolean enable, boolean press) {
        if (enable) {
            if (press) {
                iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_p);
                iv_pronunciation_l.setTag(true);
            } else {
                iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_n);
                iv_pronunciation_l.setTag(false);
            }
        } else {
            iv_pronunciation_l.setImageResource(R.drawable.ic_pronunciation_l_d);
            iv_pronunciation_l.setTag(false);
        }
    }

    /**
     * Toggles the bar for the current orientation and forces the other one off. In landscape the
     * back view follows the bar; in portrait it is always hidden. Whenever a bar ends up visible
     * the contract is asked to schedule its automatic hiding.
     */
    @Override
    public void dealToolsView() {
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ll_tool_l.getVisibility() == View.VISIBLE) {
                ll_tool_l.setVisibility(View.GONE);
                getViewContract().showBackView(false);
            } else {
                ll_tool_l.setVisibility(View.VISIBLE);
                getViewContract().showBackView(true);
            }
            if (ll_tool.getVisibility() == View.VISIBLE) {
                ll_tool.setVisibility(View.GONE);
            }
        } else {
            getViewContract().showBackView(false);
            if (ll_tool_l.getVisibility() == View.VISIBLE) {
                ll_tool_l.setVisibility(View.GONE);
            }
            if (ll_tool.getVisibility() == View.VISIBLE) {
                ll_tool.setVisibility(View.GONE);
            } else {
                ll_tool.setVisibility(View.VISIBLE);
            }
        }
        if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
            getViewContract().autoHideToolView();
        }
    }

    /**
     * Hides both bars together with the back and pause views and closes an open type pop, so
     * nothing is left over the video.
     */
    @Override
    public void hideToolView() {
        ll_tool_l.setVisibility(View.GONE);
        ll_tool.setVisibility(View.GONE);
        getViewContract().showBackView(false);
        getViewContract().showPauseView(false);
        if (mVideoTypePop != null && mVideoTypePop.isShowing()) {
            mVideoTypePop.dismiss();
        }
    }

    @Override
    public boolean isRecording() {
        // The tag is set in initView through showRecordView, so it holds a Boolean once the view
        // exists.
        return (boolean) iv_record_l.getTag();
    }

    /**
     * Returns 0 before any entry is on the label, otherwise the stream id parsed as an int, so ids
     * from the string arrays must be numeric or parseInt throws.
     */
    @Override
    public int getCurVideoId() {
        VideoTypeInfo videoTypeInfo = (VideoTypeInfo) tv_mode.getTag();
        if (videoTypeInfo == null) {
            return 0;
        }
        return Integer.parseInt(videoTypeInfo.getStreamId());
    }

    /**
     * tv_mode's enabled state marks that activation has happened, so repeated calls return at
     * once. Every control is enabled, with recording off and the talk button not pressed.
     */
    @Override
    public void activationView() {
        if (tv_mode.isEnabled()) {
            return;
        }
        tv_mode.setEnabled(true);
        tv_mode_l.setEnabled(true);
        showRecordView(true,false);
        iv_snap_l.setEnabled(true);
        setVoiceTalkView(true, false);
        iv_cloud_l.setEnabled(true);
        iv_full_screen.setEnabled(true);
        iv_voice_l.setEnabled(true);
        iv_voice.setEnabled(true);
    }

    /**
     * Click toggle used for vtk 4. With the tag false the icon turns pressed and, once permission
     * is granted, talk starts; the next click finds the tag true, sets the icon back and stops it.
     * The vtk check picks two-way or one-way intercom for both start and stop.
     */
    public boolean onVoiceTalkClick() {
        boolean isJustPress = (boolean) iv_pronunciation_l.getTag();
        // The icon flips before the permission check and is set back to not pressed when the
        // request returns early.
        setVoiceTalkView(true, !isJustPress);
        if (!isJustPress) {
            if (!getViewContract().onCheckAudioPermissionClick()) {
                getViewContract().requestAudioPermissionClick();
                setVoiceTalkView(true, false);
                return false;
            }
            if (getPlayPresenter().getCameraInfo().getVtk() == 4){
                getPlayPresenter().startTwoWayIntercom();
            } else {
                getPlayPresenter().startOneWayIntercom();
            }
        } else {
            if (getPlayPresenter().getCameraInfo().getVtk() == 4){
                getPlayPresenter().stopTwoWayIntercom();
            } else {
                getPlayPresenter().stopOneWayIntercom();
            }
        }
        return false;
    }

    /**
     * Ends push-to-talk when the finger lifts or the gesture is cancelled. Returning false leaves
     * the event unconsumed, so the button's long-click detection still runs.
     */
    private boolean onVoiceTouchClick(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            setVoiceTalkView(true, false);
            getViewContract().showSpeedDialog(false);
            getPlayPresenter().stopOneWayIntercom();
        }
        return false;
    }

    private void onVideoTypeClick(View v) {
        if (getPlayPresenter() == null || getPlayPresenter().getCameraInfo() == null) {
            return;
        }
        if (mVideoTypePop == null) {
            mVideoTypePop = new VideoTypePop(getActivity(), getPlayPresenter().getCameraInfo(), this);
            mVideoTypePop.init(mVideoTypeLists, mVideoType);
        }
        if (!mVideoTypePop.isShowing()) {
            mVideoTypePop.showUp(tv_mode, DisplayUtil.dpToPx(getActivity(), 50));
        } else {
            mVideoTypePop.dismiss();
        }
    }

    /**
     * Loads the type list, the stored stream id and the sound icons. The stored value defaults to
     * "1" when the camera has no entry, and the names "HD" and "SD" are mapped to stream ids "0"
     * and "1".
     */
    private void initData() {
        mVideoTypeHash = new HashMap<>();
        initVideoList();

        mVideoTypePreferences = getActivity().getSharedPreferences("videoType_Preference", Context.MODE_PRIVATE);
        if (mVideoTypePreferences != null) {
            mVideoType = mVideoTypePreferences.getString(getPlayPresenter().getCameraInfo().getSnNum(), "1");
        }
        if (mVideoType.equals("HD")) {
            mVideoType = "0";
        } else if (mVideoType.equals("SD")) {
            mVideoType = "1";
        }

        // Sound counts as off when no presenter is attached.
        boolean enable = false;
        if (getPlayPresenter() != null)
            enable = getPlayPresenter().isEnableSound();
        if (enable) {
            iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_voice_open_n);
        } else {
            iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            iv_voice.setImageResource(R.drawable.ic_voice_close_n);
        }
        iv_voice_l.setTag(enable);
        iv_voice.setTag(enable);
    }

    /**
     * Builds the selectable types. vst 1 gives a single HD entry with stream id 0, and bps 0 or -1
     * gives the first two entries of the default arrays. Any other bps is read as a bit mask over
     * the capability arrays. Every branch adds at least one entry, so the list is never empty
     * afterwards.
     */
    private void initVideoList() {
        mVideoTypeLists = new ArrayList<>();
        if (getPlayPresenter().getCameraInfo().getVst() == 1) {
            VideoTypeInfo videoTypeInfo = new VideoTypeInfo();
            videoTypeInfo.setStreamId("0");
            videoTypeInfo.setVideoTypeName(getString(R.string.device_preview_hd));
            mVideoTypeLists.add(videoTypeInfo);
        } else if (getPlayPresenter().getCameraInfo().getBps() == 0 || getPlayPresenter().getCameraInfo().getBps() == -1){
            ArrayList<VideoTypeInfo> videoTypeCap = getVideoTypeList(getResources().getStringArray(R.array.device_video_type), getResources().getStringArray(R.array.device_video_stream_type));
            mVideoTypeLists.add(videoTypeCap.get(0));
            mVideoTypeLists.add(videoTypeCap.get(1));
        } else {
            ArrayList<VideoTypeInfo> videoTypeCap = getVideoTypeList(getResources().getStringArray(R.array.device_video_type_cap), getResources().getStringArray(R.array.device_video_stream_type_cap));
            String str = CommonUtils.decimalToBinary(getPlayPresenter().getCameraInfo().getBps());
            // More than 8 binary digits selects no entry, so the first two default entries are used.
            if (str.length() <= 8) {
                int length = str.length();
                mVideoTypeHash.clear();
                // Walks the digits from the second-to-last towards the first, so the lowest digit
                // is skipped and the next ones pick capability entries 0, 1, 2 and so on. For
                // "1101", i runs 2, 1, 0 giving n 0, 1, 2; the digits '0', '1', '1' add entries 1
                // and 2. An 8-digit value needs at least seven capability entries.
                for (int i = str.length() - 2; i >= 0; i--) {
                    int n = length - i - 2;
                    if (n < 0)
                        continue;
                    if (String.valueOf(str.charAt(i)).equals("1")) {
                        VideoTypeInfo videoTypeInfo = videoTypeCap.get(n);
                        mVideoTypeLists.add(videoTypeInfo);
                        mVideoTypeHash.put(videoTypeInfo.getVideoTypeName(), videoTypeInfo);
                    }
                }
            }
            // Falls back to the default pair when no bit selected anything.
            if (mVideoTypeLists.size() == 0) {
                videoTypeCap = getVideoTypeList(getResources().getStringArray(R.array.device_video_type), getResources().getStringArray(R.array.device_video_stream_type));
                mVideoTypeLists.add(videoTypeCap.get(0));
                mVideoTypeLists.add(videoTypeCap.get(1));
            }
        }
    }

    /**
     * Pairs names[i] with ids[i] by index, so ids must be at least as long as names.
     */
    private ArrayList<VideoTypeInfo> getVideoTypeList(String[] names, String[] ids) {
        ArrayList<VideoTypeInfo> videoTypeCap = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            VideoTypeInfo videoTypeInfo = new VideoTypeInfo();
            videoTypeInfo.setStreamId(String.valueOf(ids[i]));
            videoTypeInfo.setVideoTypeName(names[i]);
            videoTypeCap.add(videoTypeInfo);
        }
        return videoTypeCap;
    }

    private void initVideoType(String id) {
        VideoTypeInfo videoTypeInfo = getVideoTypeByStreamId(id);
        if (videoTypeInfo == null) return;
        tv_mode.setText(videoTypeInfo.getVideoTypeName());
        tv_mode.setTag(videoTypeInfo);
        tv_mode_l.setText(videoTypeInfo.getVideoTypeName());
        tv_mode_l.setTag(videoTypeInfo);
    }

    /**
     * Same label update as initVideoType, and it also stores the resolved stream id in mVideoType.
     */
    private void initPlayVideoType(String id) {
        VideoTypeInfo videoTypeInfo = getVideoTypeByStreamId(id);
        if (videoTypeInfo == null) return;
        mVideoType = videoTypeInfo.getStreamId();
        tv_mode_l.setText(videoTypeInfo.getVideoTypeName());
        tv_mode_l.setTag(videoTypeInfo);
        tv_mode.setText(videoTypeInfo.getVideoTypeName());
        tv_mode.setTag(videoTypeInfo);
    }

    /**
     * Linear search by stream id; when none matches it returns the first entry.
     */
    private VideoTypeInfo getVideoTypeByStreamId(String streamId) {
        for (VideoTypeInfo videoTypeInfo : mVideoTypeLists) {
            if (videoTypeInfo.getStreamId().equals(streamId)) {
                return videoTypeInfo;
            }
        }
        return mVideoTypeLists.get(0);
    }

    /**
     * One handler for the bound ids, while talk is wired separately in initVoiceTalkView. The
     * cloud action needs the host to be SingleVideoPlayActivity, since the cast fails otherwise.
     */
    @OnClick({R.id.iv_record_l, R.id.iv_snap_l, R.id.iv_full_screen, R.id.iv_voice_l, R.id.iv_cloud_l, R.id.tv_mode, R.id.tv_mode_l, R.id.iv_voice, 2131296958})
    public void OnClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_snap_l:
                onSnapClick();
                break;
            case R.id.iv_full_screen:
                onChangeScreenClick();
                break;
            case R.id.iv_voice:
            case R.id.iv_voice_l:
                onVoiceClick();
                break;
            case R.id.iv_record_l:
                onRecordVideoClick();
                break;
            case R.id.iv_cloud_l:
                ((SingleVideoPlayActivity) getActivity()).onCloudClick();
                break;
            case R.id.tv_mode:
            case R.id.tv_mode_l:
                onShowVideoTypePopClick(v);
                break;
        }
    }

    private void onChangeScreenClick() {
        // Null-checked because the contract is set only when the host implements it.
        if (getViewContract() != null) {
            getViewContract().onChangeScreen();
        }
    }

    private void onVoiceClick() {
        // Reads the stored mute flag, inverts it, and passes the new mute value to the icon, and
        // the matching sound state to the view contract and the presenter.
        boolean isMute = (boolean) iv_voice.getTag();
        setVoiceView(true,!isMute);
        getViewContract().setVoiceView(0,isMute);
        getPlayPresenter().setEnableSound(isMute);
    }

    /**
     * The tag on the record button decides start or stop. On start the views are switched first
     * and recording starts last; on stop recording ends before the views change.
     */
    private void onRecordVideoClick() {
        boolean isRecording = (boolean) iv_record_l.getTag();
        if (isRecording) {
            getPlayPresenter().stopRecordVideo(playMode);
            getViewContract().showRecordView(false);
            getViewContract().showPlayRecordView(playMode, true, false);
        } else {
            getViewContract().showRecordView(true);
            getViewContract().showPlayRecordView(playMode, true, true);
            getPlayPresenter().startRecordVideo(playMode);
        }
    }

    /**
     * The tags store the mute flag that onVoiceClick reads; true shows the closed icons.
     */
    public void setVoiceView(boolean enable, boolean isMute) {
        if (isMute){
            iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            iv_voice.setImageResource(R.drawable.ic_voice_close_n);
        } else {
            iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_voice_open_n);
        }
        iv_voice.setTag(isMute);
        iv_voice_l.setTag(isMute);
    }

    /**
     * The Boolean tag is what isRecording and onRecordVideoClick read; it keeps isRecord even when
     * the button is disabled, while the icon then shows the disabled image.
     */
    @Override
    public void showRecordView(boolean enable, boolean isRecord) {
        iv_record_l.setEnabled(enable);
        iv_record_l.setTag(isRecord);
        if (enable) {
            if (isRecord) {
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_p);
            } else {
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_n);
            }
        } else {
            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_d);
        }
    }

    private void onSnapClick() {
        if (getPlayPresenter() == null) return;
        getPlayPresenter().startScreenshot(playMode);
    }

    /**
     * Creates the pop once and reuses it. In portrait it is offset by half the label text width
     * measured at 14sp (a label 80px wide gives 40), in landscape by 50dp. A tap while it is open
     * does nothing here.
     */
    private void onShowVideoTypePopClick(View v) {
        if (mVideoTypePop == null) {
            mVideoTypePop = new VideoTypePop(getActivity(), getPlayPresenter().getCameraInfo(), this);
            mVideoTypePop.init(mVideoTypeLists, mVideoType);
        }
        if (!mVideoTypePop.isShowing()) {
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Paint p = new Paint();
                p.setTextSize(DisplayUtil.sp2px(getActivity(), 14));
                int width = (int) p.measureText(tv_mode.getText().toString().trim());
                mVideoTypePop.showUp(v, width / 2);
            } else {
                mVideoTypePop.showUp(v, DisplayUtil.dpToPx(getContext(), 50));
            }
        }
    }

    /**
     * Starts push-to-talk after the permission check; without permission it only asks for it.
     * Returning false leaves the long click unconsumed.
     */
    public boolean onVoiceTalkLongClick() {
        if (!getViewContract().onCheckAudioPermissionClick()) {
            getViewContract().requestAudioPermissionClick();
            return false;
        }
        getPlayPresenter().startOneWayIntercom();
        return false;
    }

    /**
     * Called by VideoTypePop with the picked entry. It switches the preview to the new stream id,
     * saves the id under the camera's serial number so initData restores it next time, and updates
     * both labels and their tags.
     */
    @Override
    public void changeVideoType(VideoTypeInfo videoTypeInfo) {
        if (getPlayPresenter() == null) return;
        getViewContract().videoViewStatus(0);
        getViewContract().changePreviewVideo(Integer.parseInt(videoTypeInfo.getStreamId()));
        mVideoTypePreferences.edit().putString(getPlayPresenter().getCameraInfo().getSnNum(), videoTypeInfo.getStreamId()).apply();
        tv_mode.setText(videoTypeInfo.getVideoTypeName());
        tv_mode_l.setText(videoTypeInfo.getVideoTypeName());
        tv_mode.setTag(videoTypeInfo);
        tv_mode_l.setTag(videoTypeInfo);
    }

    /**
     * Unlike dealToolsView this does not toggle: the bar for the new orientation is shown, the
     * other hidden, then auto-hide is scheduled.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ll_tool.getVisibility() == View.VISIBLE) {
                ll_tool.setVisibility(View.GONE);
            }
            ll_tool_l.setVisibility(View.VISIBLE);
        } else {
            if (ll_tool_l.getVisibility() == View.VISIBLE) {
                ll_tool_l.setVisibility(View.GONE);
            }
            ll_tool.setVisibility(View.VISIBLE);
        }
        if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
            getViewContract().autoHideToolView();
        }
    }

    /**
     * On return to the fragment an enabled record button is reset to not recording, and the sound
     * icons are redrawn from the presenter, writing the mute flag into their tags.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (iv_record_l.isEnabled())
            showRecordView(true, false);
        boolean enable = false;
        if (getPlayPresenter() != null)
            enable = getPlayPresenter().isEnableSound();
        setVoiceView(true, !enable);
    }
}
