/*
 * Renders the playback toolbar in a portrait form (ll_tool) and a landscape form (ll_tool_l) and
 * turns button taps into presenter calls tagged with playMode. Play state lives in the views: the
 * record and voice buttons each hold a Boolean tag that isRecording, onRecordVideoClick and
 * onVoiceClick read, so showRecordView or setVoiceView must set it before any tap. Buttons start
 * disabled in initView and are enabled by activationView once playback succeeds. Orientation
 * changes and dealToolsView pick the visible bar and ask the view contract to auto-hide it. When
 * none was supplied, the presenter is taken from the hosting activity.
 */
package com.dormelin.weeye.view.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormelin.weeye.R;
import com.dormelin.weeye.entity.VideoTypeInfo;
import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;
import com.dormelin.weeye.view.pop.VideoTypePop;

public class PlaybackToolFragment extends BasePlayToolFragment implements VideoTypePop.VideoTypeCallback {

    /**
     * Type is stored as a boxed Integer and read back with getInt in onCreateView.
     */
    public static PlaybackToolFragment newInstance(int type){
        PlaybackToolFragment playbackToolFragment = new PlaybackToolFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type",type);
        playbackToolFragment.setArguments(bundle);
        return playbackToolFragment;
    }

    @BindView(R.id.ll_tool)
    View ll_tool;
    @BindView(R.id.ll_tool_l)
    View ll_tool_l;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    @BindView(R.id.iv_voice_l)
    ImageView iv_voice_l;
    @BindView(R.id.iv_snap_l)
    ImageView iv_snap_l;
    @BindView(R.id.iv_record_l)
    ImageView iv_record_l;
    @BindView(R.id.iv_full_screen)
    ImageView iv_full_screen;
    @BindView(R.id.iv_calendar)
    View iv_calendar;
    /**
     * Page type from the arguments; passed to each presenter and contract call.
     */
    private int playMode;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tools_playback,null);

        playMode = getArguments().getInt("type");
        ButterKnife.bind(this,view);
        // initView uses the presenter, so one must have been set already or be reachable through
        // an activity implementing SingleVideoPlayContract.View.
        if(getPlayPresenter() == null) {
            if (getActivity() instanceof SingleVideoPlayContract.View) {
                setViewContract((SingleVideoPlayContract.View) getActivity());
                setPlayPresenter(getViewContract().getPresenter());
            }
        }
        initView();
        return view;
    }

    private void initView() {

        // Starts disabled with the record tag set to false, which isRecording and
        // onRecordVideoClick depend on.
        showRecordView(false,false);
        iv_snap_l.setEnabled(false);
        iv_full_screen.setEnabled(false);
        iv_calendar.setEnabled(false);

        // Voice icons and both tags mirror the presenter's current sound setting.
        if (getPlayPresenter().isEnableSound()) {
            iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_voice_open_n);
        } else {
            iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            iv_voice.setImageResource(R.drawable.ic_voice_close_n);
        }
        iv_voice_l.setTag(getPlayPresenter().isEnableSound());
        iv_voice.setTag(getPlayPresenter().isEnableSound());

        // Vtk 0 or 1 hides both voice buttons; any other value leaves them visible.
        if(getPlayPresenter().getCameraInfo().getVtk() == 0 || getPlayPresenter().getCameraInfo().getVtk() == 1){
            iv_voice.setVisibility(View.GONE);
            iv_voice_l.setVisibility(View.GONE);
        }
    }

    /**
     * 切换当前方向下工具栏的显示与隐藏
     */
    @Override
    public void dealToolsView() {
        // Landscape toggles ll_tool_l together with the pause and back views and hides the
        // portrait bar; portrait always hides back and the landscape bar and toggles ll_tool with
        // the pause view. Example: portrait with ll_tool visible hides it and the pause view.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(ll_tool_l.getVisibility() == View.VISIBLE){
                ll_tool_l.setVisibility(View.GONE);
                //显示或隐藏暂停
                getViewContract().showPauseView(false);
                //显示或隐藏返回
                getViewContract().showBackView(false);
            }else {
                ll_tool_l.setVisibility(View.VISIBLE);
                //显示或隐藏暂停
                getViewContract().showPauseView(true);
                //显示或隐藏返回
                getViewContract().showBackView(true);
            }

            if(ll_tool.getVisibility() == View.VISIBLE){
                ll_tool.setVisibility(View.GONE);
            }

        } else {
            getViewContract().showBackView(false);
            if(ll_tool_l.getVisibility() == View.VISIBLE){
                ll_tool_l.setVisibility(View.GONE);
            }
            if(ll_tool.getVisibility() == View.VISIBLE){
                ll_tool.setVisibility(View.GONE);
                //显示或隐藏暂停
                getViewContract().showPauseView(false);
            }else {
                ll_tool.setVisibility(View.VISIBLE);
                //显示或隐藏暂停
                getViewContract().showPauseView(true);
            }
        }

        // Whichever bar ends up visible, the contract is asked to auto-hide it.
        if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
            getViewContract().autoHideToolView();
        }
    }

    @Override
    public void hideToolView() {
        ll_tool_l.setVisibility(View.GONE);
        ll_tool.setVisibility(View.GONE);
        getViewContract().showBackView(false);
        //显示或隐藏暂停
        getViewContract().showPauseView(false);
    }

    @Override
    public boolean isRecording() {
        // Unboxes the tag set by showRecordView; it needs showRecordView to have run first.
        return (boolean) iv_record_l.getTag();
    }

    /*播放成功后激活播放view*/
    @Override
    public void activationView() {

        // Once playback succeeds the record button becomes usable but not recording.
        showRecordView(true,false);
        iv_snap_l.setEnabled(true);
        iv_full_screen.setEnabled(true);
        iv_calendar.setEnabled(true);

        iv_voice_l.setEnabled(true);
        iv_voice.setEnabled(true);
        // This listener replaces the bound one on the full-screen button; both lead to
        // onChangeScreenClick.
        iv_full_screen.setOnClickListener(view -> onChangeScreenClick());
    }

    @OnClick({R.id.iv_full_screen, R.id.iv_calendar, R.id.iv_snap_l, R.id.iv_record_l, R.id.iv_voice, R.id.iv_voice_l, 2131296958})
    public void OnClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_calendar:
                //点击选择日期
                getPlayPresenter().showCalendar(playMode);
                break;
            case R.id.iv_full_screen:
                onChangeScreenClick();
                break;
            case R.id.iv_record_l:
                onRecordVideoClick();
                break;
            case R.id.iv_snap_l:
                onSnapClick();
                break;
            // Both voice buttons toggle one shared sound state.
            case R.id.iv_voice:
            case R.id.iv_voice_l:
                onVoiceClick();
                break;
        }
    }




    /*点击全屏*/
    private void onChangeScreenClick() {
        if (getViewContract() != null) {
            getViewContract().onChangeScreen();
        }
    }

    /*声音*/
    private void onVoiceClick() {
        // The portrait button's tag is the current state; setVoiceView keeps both tags equal.
        // Example: tag true switches both icons to closed and sends false to the contract and
        // presenter.
        boolean isEnable = (boolean) iv_voice.getTag();

        setVoiceView(true, !isEnable);
        getViewContract().setVoiceView(playMode, !isEnable);
        getPlayPresenter().setEnableSound(!isEnable);
    }

    /*录像*/
    private void onRecordVideoClick() {
        // Tag true means recording, so a tap stops; false means idle, so a tap starts.
        boolean isEnable = (boolean) iv_record_l.getTag();
        if (isEnable) {
            getPlayPresenter().stopRecordVideo(playMode);
            //显示或隐藏录像
            getViewContract().showRecordView(false);
            //显示或隐藏回放的录像图片
            getViewContract().showPlayRecordView(playMode, true, false);
        } else {

            //显示或隐藏录像
            getViewContract().showRecordView(true);
            //显示或隐藏回放的录像图片
            getViewContract().showPlayRecordView(playMode, true, true);
            getPlayPresenter().startRecordVideo(playMode);
        }


    }

    /*设置声音图片状态*/
    public void setVoiceView(boolean isPlay, boolean enableSound) {
        // Both tags are set together so onVoiceClick can read either one.
        iv_voice_l.setTag(enableSound);
        iv_voice.setTag(enableSound);
        if (!enableSound) {
            iv_voice_l.setImageResource(R.drawable.btn_voice_close_l);
            iv_voice.setImageResource(R.drawable.ic_voice_close_n);

        } else {
            iv_voice_l.setImageResource(R.drawable.btn_voice_open);
            iv_voice.setImageResource(R.drawable.ic_voice_open_n);
        }
    }

    @Override
    public void showRecordView(boolean isPlay, boolean isRecord) {
        // Three icon states: disabled when not playing, normal when playing without recording,
        // pressed when recording; the tag holds isRecord even when disabled.
        iv_record_l.setEnabled(isPlay);
        //设置标识
        iv_record_l.setTag(isRecord);
        if (isPlay) {
            if (isRecord) {
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_p);
            } else {
                iv_record_l.setImageResource(R.drawable.ic_rec_video_l_n);
            }
        } else {
            iv_record_l.setImageResource(R.drawable.ic_rec_video_l_d);
        }
    }

    /*截图*/
    private void onSnapClick() {
        if (getPlayPresenter() != null) {
            getPlayPresenter().startScreenshot(playMode);
        }
    }

    @Override
    public void changeVideoType(VideoTypeInfo videoTypeInfo) {

    }

    @Override
    public int getCurVideoId() {
        return 0;
    }

    //横竖屏切换时切换对应的工具栏
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape shows ll_tool_l and hides ll_tool; portrait does the reverse.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(ll_tool.getVisibility() == View.VISIBLE){
                ll_tool.setVisibility(View.GONE);
            }
            ll_tool_l.setVisibility(View.VISIBLE);
        } else {
            if(ll_tool_l.getVisibility() == View.VISIBLE){
                ll_tool_l.setVisibility(View.GONE);
            }
            ll_tool.setVisibility(View.VISIBLE);
        }
        if (ll_tool_l.getVisibility() == View.VISIBLE || ll_tool.getVisibility() == View.VISIBLE) {
            getViewContract().autoHideToolView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An enabled record button is shown as not recording after resume; a disabled one is left
        // unchanged. Sound state is re-read and shown as off when there is no presenter.
        if(iv_record_l.isEnabled()){
            showRecordView(true,false);
        }
        setVoiceView(true,getPlayPresenter() != null && getPlayPresenter().isEnableSound());


    }

    @Override
    public void setVoiceTalkView(boolean isNormal, boolean isTalk) {

    }
}
