/*
 * Shows one playback page of the single-video screen; the "type" argument picks its kind, with
 * type 2 gated by the camera's cloud status and other types resuming playback directly. Pager
 * visibility (setUserVisibleHint) and the lifecycle (onResume/onPause) both drive the shared
 * presenter: playback resumes with mType when shown, and playback and any recording stop when
 * hidden or paused. isPause keeps a visibility change during a pause from restarting playback.
 * Toolbar actions from PlayControlImp are forwarded to the presenter with mType. The cloud-status
 * screen is opened for a result that updates the presenter's camera info.
 */
package com.dormelin.weeye.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrofen.sdk.bean.CameraInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.statistic.StatInterface;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.setting.CloudStatusActivity;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlImp;
import com.dormelin.weeye.view.widget.playcontrolview.PlayControlViewUtil;

public class PlaybackSdFragment extends PlaybackFragment implements PlayControlImp {
    /**
     * Set true in onPause and false in onResume; while true, becoming visible refreshes the views
     * but does not resume playback.
     */
    private boolean isPause;
    /**
     * Page type read in onCreateView; passed to each presenter call and compared with the view
     * callback's current pager position, which onResume expects to be 1 or 2 for the matching
     * type.
     */
    private int mType;

    @BindView(R.id.rl_cloud_status)
    public RelativeLayout rlCloudStatus;
    @BindView(R.id.tv_cloud_des)
    public TextView tv_cloud_des;
    @BindView(R.id.tv_open_cloud)
    public TextView tv_open_cloud;
    @BindView(R.id.rv_alarm_list)
    public RecyclerView rv_alarm_list;
    @BindView(R.id.tv_alarm_time)
    public TextView tv_alarm_time;

    /**
     * The presenter is set on the instance and not put in the Bundle; type is stored as a boxed
     * Integer with putSerializable and read back with getInt in onCreateView.
     */
    public static PlaybackSdFragment newInstance(SingleVideoPlayPresenter presenter, int type) {
        PlaybackSdFragment playbackSdFragment = new PlaybackSdFragment();
        playbackSdFragment.setPresenter(presenter);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        playbackSdFragment.setArguments(bundle);
        return playbackSdFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playback, null);
        mType = getArguments().getInt("type");
        // setUserVisibleHint returns early while fragmentView is null, so it must be assigned here
        // before the pager can make this page visible.
        fragmentView = view;
        // Binding must precede initView and any callback, since they use the bound views.
        ButterKnife.bind(this, view);
        initView(inflater, this);

        return view;
    }

    @OnClick({R.id.rl_alarm, R.id.iv_close, R.id.tv_open_cloud})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                showAlarmList(rl_alarm, false);
                break;
            case R.id.tv_open_cloud:
                goOpenCloudActivity();
                break;
        }
    }

    private void goOpenCloudActivity() {
        Intent intent = new Intent(getActivity(), CloudStatusActivity.class);
        Bundle bundle = new Bundle();
        //当前界面的设备信息
        bundle.putSerializable("cameraInfo", presenter.getCameraInfo());
        intent.putExtras(bundle);
        // Request code 41 is the one onActivityResult checks to pick up the updated cloud status.
        startActivityForResult(intent, 41);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The pager can call this before onCreateView, when no views are bound yet; visibility is
        // still recorded by super.
        if (fragmentView == null) {
            return;
        }
        if (isVisibleToUser) {
            // One statistics event per type when the page becomes visible; other types record
            // nothing.
            if (mType == 1) {
                StatInterface.getInstance().addData(null, "030301");
            } else if (mType == 2) {
                StatInterface.getInstance().addData(null, "030401");
            }
        }
        // Refresh the activity's indicator and data for this type and reset the record control
        // before any playback resumes.
        if (isVisibleToUser) {
            ((SingleVideoPlayActivity) getActivity()).setMagicIndicator();
            ((SingleVideoPlayActivity) getActivity()).resetData(mType);
            onResumeView();
            if (presenter != null && !isPause) {
                // Type 2 plays only at cloud status 3; otherwise initCloudStatusView replaces the
                // player with the status panel. Example: status 4 hides vp_playback, shows the
                // expired text, and no playback starts.
                if(mType == 2){
                    initCloudStatusView();

                    if(presenter.getCameraInfo().getCloudstatus() == 3){
                        getViewCallback().videoViewStatus(0);
                        presenter.onResumePlaybackVideo(mType, true);
                    }
                }else {
                    presenter.onResumePlaybackVideo(mType, true);
                }
            }
            if (getViewCallback() != null) {
                getViewCallback().autoHideToolView();
            }
        } else {
            //关闭录像
            if (isRecording()) {
                presenter.stopRecordVideo(mType);
                getViewCallback().showRecordView(false);
                getViewCallback().showPlayRecordView(mType, true, false);
            }
            presenter.stopPlay(mType);
        }
    }

    /**
     * Status 3 shows the playback pager and hides the panel; any other status shows the panel,
     * with one text for 4 and another for everything else. devTypeID 3 only changes the button
     * background.
     */
    private void initCloudStatusView() {
        if(presenter.getCameraInfo().getDevTypeID() == 3){
            tv_open_cloud.setBackgroundResource(R.drawable.btn_common_big_yellow);
        }

        int cloudstatus = presenter.getCameraInfo().getCloudstatus();
        if (cloudstatus == 3) {
            rlCloudStatus.setVisibility(View.GONE);
            fragmentView.findViewById(R.id.vp_playback).setVisibility(View.VISIBLE);
        } else {
            rlCloudStatus.setVisibility(View.VISIBLE);
            fragmentView.findViewById(R.id.vp_playback).setVisibility(View.GONE);
            if (cloudstatus == 4) {
                tv_cloud_des.setText(R.string.cloud_service_status_expired);
            } else {
                tv_cloud_des.setText(R.string.cloud_service_status_unopened);
            }
        }
    }

    /**
     * Puts the record control back to not playing and not recording.
     */
    private void onResumeView() {
        showRecordView(false, false);
    }

    @Override
    public void setEventTimeView() {
        tv_alarm_time.setText(presenter.getEventTime());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 41 carrying a CameraInfo is used, and only its
        // cloud status is copied; the panel is then re-evaluated, so a change to 3 reveals the
        // player without starting playback here.
        if (requestCode == 41 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
               Bundle bundle = data.getExtras();
               if (bundle != null) {
                   CameraInfo cameraInfo = (CameraInfo) bundle.getSerializable("cameraInfo");
                   if (cameraInfo != null) {
                       //设置云存状态
                       presenter.getCameraInfo().setCloudstatus(cameraInfo.getCloudstatus());
                       initCloudStatusView();
                   }
               }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the visibility check, so a later setUserVisibleHint(true) can resume
        // playback even if this page is not visible now.
        isPause = false;
        ((SingleVideoPlayActivity) getActivity()).setMagicIndicator();
        if (!getUserVisibleHint()) {
            return;
        }
        // Each type resumes only when the current pager position equals its type, so an off-screen
        // page stays idle.
        if(mType == 1) {
            if (presenter != null && getViewCallback().getCurrentPosition() == 1) {
                // The ruler's record data is reset before playback resumes.
                presenter.resetRulerViewRecord(mType);
                presenter.onResumePlaybackVideo(mType, false);
                //设置控制view是否自动隐藏
                if (getViewCallback() != null) {
                    getViewCallback().autoHideToolView();
                }
            }
        }else{
            if (getViewCallback() == null || getViewCallback().getCurrentPosition() != 2) {
                return;
            }
            int cloudstatus = presenter.getCameraInfo().getCloudstatus();
            // Status 3 resumes playback after resetting the video view and activity data; any
            // other status shows the cloud panel instead.
            if(cloudstatus == 3){
                getViewCallback().videoViewStatus(0);
                ((SingleVideoPlayActivity) getActivity()).resetData(mType);
                presenter.onResumePlaybackVideo(mType, false);
            }else{
                initCloudStatusView();
                if (cloudstatus == 4) {
                    tv_cloud_des.setText(R.string.cloud_service_status_expired);
                } else {
                    tv_cloud_des.setText(R.string.cloud_service_status_unopened);
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;

        // Recording is stopped on every pause, but playback only when this page is visible and the
        // current position equals mType.
        if (isRecording()) {
            presenter.stopRecordVideo(mType);
            getViewCallback().showRecordView(false);
            getViewCallback().showPlayRecordView(mType, true, false);
        }
        if (this.getUserVisibleHint() && getViewCallback().getCurrentPosition() == mType) {

            presenter.stopPlay(mType);
        }
    }

    @Override
    public RecyclerView getAlarmRecyclerView() {
        return rv_alarm_list;
    }

    public void showAlarm() {
        // With no alarm events a toast is shown instead of opening an empty list.
        if (getAlarmDataCount() == 0) {
            getViewCallback().showPlayToast(getString(R.string.toast_null_alert));
        } else {
            showAlarmList(rl_alarm, true);
        }
    }

    @Override
    public void activationCommonView() {
        PlayControlViewUtil.activationCommonView(featuresViews,presenter.getCameraInfo());
    }

    @Override
    public void startScreenshot() {
        presenter.startScreenshot(mType);
    }

    @Override
    public void startRecordVideo() {
        presenter.startRecordVideo(mType);
        getViewCallback().showRecordView(true);
        getViewCallback().showPlayRecordView(mType,true,true);
    }

    /**
     * This page always reports that two-way intercom did not start.
     */
    @Override
    public boolean startTwoWayIntercom() {
        return false;
    }

    @Override
    public void stopRecordVideo() {
        getViewCallback().showRecordView(false);
        getViewCallback().showPlayRecordView(mType,true,false);
        presenter.stopRecordVideo(mType);
    }

    @Override
    public void showCalendarView() {
        presenter.showCalendar(mType);
    }

    /**
     * This and the other empty overrides below leave those PlayControlImp features unhandled on a
     * playback page.
     */
    @Override
    public void startOneWayIntercom() {

    }

    @Override
    public void stopOneWayIntercom() {

    }

    @Override
    public void stopTwoWayIntercom() {

    }

    @Override
    public void onCloseSirenClick() {

    }

    @Override
    public void startSiren() {

    }

    @Override
    public void startMusicPlay() {

    }

    /**
     * Same path as the alarm button: toast when empty, list otherwise.
     */
    @Override
    public void showAlarmEventList() {
        showAlarm();
    }

    @Override
    public void startLightSchedule() {

    }

    @Override
    public void showPtzControlView() {

    }

    @Override
    public void showLightBrightnessView() {

    }

    @Override
    public void sendPirAlarmData(boolean isAlarm) {

    }

    @Override
    public void sendChimeReminderData(boolean isOpen) {

    }

    @Override
    public void setFlightSwitch(boolean isOpen) {

    }

    @Override
    public void setMotionAlarm(boolean o) {

    }

    @Override
    public void showHumitureView() {

    }
}
