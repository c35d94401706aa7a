/*
 * The presenter owns the voice mail list, the local recording and playback. This activity turns
 * taps and the hold gesture into presenter calls and redraws from the presenter's state when the
 * show callbacks arrive. The only state kept on the view side is playingPosition, the row
 * highlighted as playing. Injection has to run before initData, and initData before initView,
 * because initView reads the recording limit and the list from the presenter. A loading indicator
 * is shown before each remote request and dismissed in the matching callback.
 */
package com.dormelin.weeye.view.activity.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.dormelin.weeye.R;
import com.dormelin.weeye.di.components.setting.DaggerLeaveMessageComponent;
import com.dormelin.weeye.di.modules.setting.LeaveMessageModule;
import com.dormelin.weeye.presenter.setting.LeaveMessageContract;
import com.dormelin.weeye.presenter.setting.LeaveMessagePresenter;
import com.dormelin.weeye.util.CommonUtils;

import java.util.List;

/**
 * The doorbell's voice replies (host leave messages): hold to record one, listen to it, name and
 * upload it; play or delete the uploaded ones. A device keeps up to three. Every exit returns
 * cameraInfo and settingInfo to basic features.
 */
public class LeaveMessageActivity extends SettingResultActivity<LeaveMessagePresenter> implements LeaveMessageContract.View {
    @BindViews({R.id.layout_voice1, R.id.layout_voice2, R.id.layout_voice3})
    List<View> layoutVoices;
    @BindViews({R.id.tv_voice_name1, R.id.tv_voice_name2, R.id.tv_voice_name3})
    List<TextView> tvVoiceNames;
    @BindViews({R.id.tv_voice_delete1, R.id.tv_voice_delete2, R.id.tv_voice_delete3})
    List<TextView> tvVoiceDeletes;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.et_voice_name)
    EditText etVoiceName;
    @BindView(R.id.update_progress)
    ProgressBar progressBar;
    @BindView(R.id.tv_record_time)
    TextView tvRecordTime;
    @BindView(R.id.btn_record)
    TextView btnRecord;
    @BindView(R.id.layout_record_done)
    View layoutRecordDone;
    @BindView(R.id.tv_listen)
    TextView tvListen;
    @BindView(R.id.tv_upload)
    TextView tvUpload;
    @BindView(R.id.tv_rerecord)
    TextView tvRerecord;

    /**
     * -1 means no uploaded message is highlighted. Any other value is an index from 0 to 2 into
     * both the presenter's list and the rows.
     */
    private int playingPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_message);
        DaggerLeaveMessageComponent.builder().leaveMessageModule(new LeaveMessageModule(this)).build().inject(this);
        initData();
        initView();
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData(this, getIntent().getExtras());
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView() {
        super.initView();
        title.setText(R.string.device_setting_host_message);
        // Progress counts tenths of a second, so a limit of 10 s gives a maximum of 100.
        progressBar.setMax(presenter.getVoiceMailDuration() * 10);
        for (int i = 0; i < layoutVoices.size(); i++) {
            final int position = i;
            layoutVoices.get(i).setOnClickListener(v -> {
                presenter.playVoiceMail(position);
                // The highlight follows what the presenter reports after the call, so a tap that
                // leaves nothing playing clears it.
                playingPosition = presenter.isPlaying() ? position : -1;
                showVoiceMails();
            });
            tvVoiceDeletes.get(i).setOnClickListener(v -> deleteVoiceMail(position));
        }
        // Hold to record; letting go ends the recording (the presenter also ends it at the limit).
        btnRecord.setOnTouchListener((v, event) -> {
            // Returning false leaves the touch unconsumed, so nothing is recorded while recording
            // is not allowed.
            if (!presenter.isRecordable()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Playback is stopped and the highlight dropped before recording starts.
                    presenter.stopPlayRecord();
                    playingPosition = -1;
                    showRecordProgress(0);
                    btnRecord.setText(R.string.com_recording);
                    presenter.startRecord();
                    return true;
                case MotionEvent.ACTION_UP:
                // A cancel, as when a parent view takes over the gesture, ends the recording just
                // like a release.
                case MotionEvent.ACTION_CANCEL:
                    btnRecord.setText(R.string.device_hold_to_record);
                    presenter.completeRecord();
                    return true;
                default:
                    // Consuming the other events, such as moves, keeps the gesture routed here
                    // until it ends.
                    return true;
            }
        });
        tvListen.setOnClickListener(v -> {
            if (presenter.isPlaying()) {
                presenter.stopPlayRecord();
            } else {
                presenter.playRecord(-1);
            }
        });
        tvUpload.setOnClickListener(v -> {
            presenter.stopPlayRecord();
            presenter.setVoiceMailName(etVoiceName.getText().toString().trim());
            showLoading();
            // The loading indicator stays up until showUploadRecord dismisses it.
            presenter.changeG711u2WAV();
        });
        tvRerecord.setOnClickListener(v -> {
            presenter.stopPlayRecord();
            // Re-recording discards the local take and hides the listen and upload panel.
            presenter.deleteLocalRecord();
            layoutRecordDone.setVisibility(View.GONE);
            showRecordProgress(0);
        });
        layoutRecordDone.setVisibility(View.GONE);
        // The list is first drawn from what the presenter already holds, then redrawn once the
        // remote list arrives in showGetVoiceMailList.
        showVoiceMails();
        showLoading();
        presenter.getVoiceMailList();
    }

    /**
     * Rows past the end of the list are hidden. With two messages, rows 0 and 1 show and row 2 is
     * gone; with none, the empty text shows instead. Entries beyond the three rows are not drawn.
     * It also resets the record button's label and enables the button only while recording is
     * allowed.
     */
    private void showVoiceMails() {
        List<VoiceMailInfo> list = presenter.getCustomVoiceMailList();
        for (int i = 0; i < layoutVoices.size(); i++) {
            if (i < list.size()) {
                layoutVoices.get(i).setVisibility(View.VISIBLE);
                tvVoiceNames.get(i).setText(list.get(i).getVoiceName());
                tvVoiceNames.get(i).setSelected(i == playingPosition);
            } else {
                layoutVoices.get(i).setVisibility(View.GONE);
            }
        }
        tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        btnRecord.setEnabled(presenter.isRecordable());
        btnRecord.setText(R.string.device_hold_to_record);
    }

    private void deleteVoiceMail(int position) {
        List<VoiceMailInfo> list = presenter.getCustomVoiceMailList();
        // A row tapped after its entry has vanished does nothing.
        if (position >= list.size()) {
            return;
        }
        // The id is taken now, so confirming deletes the message that was in this row when it was
        // tapped.
        String voiceId = list.get(position).getVoiceId();
        CommonUtils.showDlg(this, getString(R.string.alert_tips), getString(R.string.alert_delete),
                getString(R.string.com_ok), (dialog, which) -> {
                    dialog.dismiss();
                    // Deleting the row that is playing stops playback first.
                    if (position == playingPosition) {
                        presenter.stopPlayRecord();
                        playingPosition = -1;
                    }
                    showLoading();
                    presenter.deleteVoiceMail(voiceId);
                }, getString(R.string.com_cancel), (dialog, which) -> dialog.dismiss(), true);
    }

    @Override
    public void showRecordProgress(int progress) {
        progressBar.setProgress(progress);
        // The US locale keeps the digits plain. Progress 37 with a 10 s limit shows "3/10s",
        // because the integer division drops the tenths.
        tvRecordTime.setText(String.format(java.util.Locale.US, "%d/%ds", progress / 10, presenter.getVoiceMailDuration()));
    }

    @Override
    public void showCompleteRecord(boolean success, int reason) {
        btnRecord.setText(R.string.device_hold_to_record);
        if (success) {
            // A kept take opens the panel where it can be played back, uploaded or re-recorded.
            layoutRecordDone.setVisibility(View.VISIBLE);
        } else {
            showRecordProgress(0);
            // 0: nothing was recorded; 1: shorter than a second.
            showToast(reason == 1 ? R.string.toast_record_too_short : R.string.device_record_fail);
        }
    }

    @Override
    public void showUploadRecord(boolean success) {
        dismissLoading();
        if (success) {
            // A finished upload clears the take, the name and the progress, and redraws the list.
            layoutRecordDone.setVisibility(View.GONE);
            etVoiceName.setText("");
            showRecordProgress(0);
            showVoiceMails();
            showToast(R.string.toast_set_success);
        } else {
            showToast(R.string.toast_setting_fail);
        }
    }

    @Override
    public void showDeleteRecord(boolean success) {
        dismissLoading();
        // Unlike showDeleteVoiceMail, this does not redraw the list.
        showToast(success ? R.string.toast_delete_success : R.string.toast_fail);
    }

    @Override
    public void showPlayRecord(int position) {
        // A playback ended: the one of the given row, or the fresh recording for -1.
        if (position == playingPosition) {
            playingPosition = -1;
        }
        showVoiceMails();
    }

    @Override
    public void showGetVoiceMailList(boolean success) {
        dismissLoading();
        showVoiceMails();
        if (success) {
            // Local voice mail is checked only after the remote list has come back.
            presenter.checkLocalVoiceMail();
        } else {
            showToast(R.string.device_get_data_failed);
        }
    }

    @Override
    public void showDeleteVoiceMail(boolean success) {
        dismissLoading();
        showVoiceMails();
        showToast(success ? R.string.toast_delete_success : R.string.toast_fail);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback stops when the screen leaves the foreground.
        presenter.stopPlayRecord();
    }
}
