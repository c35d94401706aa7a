/*
 * Declares a sound-playback pair: the presenter prepares, toggles and releases the sound, and the
 * view switches its icon between playing and stopped.
 */
package com.dormelin.weeye.presenter.add;

import com.dormelin.weeye.presenter.BasePresenter;
import com.dormelin.weeye.presenter.BaseView;

public interface AddPlaySoundContract {

    interface View extends BaseView {

        void switchSoundIcon(boolean isPlay);
    }

    interface Presenter extends BasePresenter {

        void initSoundPlay();

        void initSoundIcon();

        void clickSoundIcon();

        void releasePool();
    }
}
