/*
 * Voice message recording: the presenter records, completes, converts, uploads, deletes and plays
 * a local recording, and also fetches voice mails, plays them by position and deletes them by id.
 * The view gets one callback per step, carrying progress, success, a reason code or the played
 * position.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface LeaveMessageContract {

    interface View extends BaseView {

        void showRecordProgress(int progress);

        void showCompleteRecord(boolean success, int reason);

        void showUploadRecord(boolean success);

        void showDeleteRecord(boolean success);

        void showPlayRecord(int position);

        void showGetVoiceMailList(boolean success);

        void showDeleteVoiceMail(boolean success);
    }

    interface Presenter {

        void startRecord();

        void stopRecord();

        void completeRecord();

        void changeG711u2WAV();

        void uploadRecord();

        void deleteRecord();

        void deleteLocalRecord();

        boolean isPlaying();

        void playRecord(int currentPlayPosition);

        void playVoiceMail(int position);

        void stopPlayRecord();

        void getVoiceMailList();

        void deleteVoiceMail(String voiceId);

        void checkLocalVoiceMail();
    }
}
