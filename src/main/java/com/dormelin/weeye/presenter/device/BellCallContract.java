/*
 * Defines the contract between a call screen and its presenter. The view exposes the video surface
 * and the talk and sound toggle states, and switches between prepare, talking, accept, refresh and
 * reset call layouts. The presenter side adds only a request for the voice-mail list.
 */
package com.dormelin.weeye.presenter.device;

import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.PPSGLSurfaceView;
import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface BellCallContract {

    interface View extends BaseView {

        PPSGLSurfaceView getVideoView();

        boolean isTalkCheck();

        boolean isSoundCheck();

        void closeActivity();

        void showVoiceView(boolean isShow);

        void showPrepareView(boolean isTalkAble, String cmd);

        void showTalkingView(boolean isTalkAble, boolean isPlaying);

        void resetCallView();

        void showAcceptView();

        void showRefreshView();

        void showImageContent(String path);

        void hideLoadingView();

        void hideVideoLoadingView();

        void updateSpeakTime(String time);

        void showReceiveAgain(BaseJSONObject jsonMsg);

        @Override
        void showLoading();
    }

    interface Presenter extends BasePresenter{

        void getVoiceMailList();
    }
}
