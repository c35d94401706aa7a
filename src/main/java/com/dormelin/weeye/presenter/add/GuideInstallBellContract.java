/*
 * Extends the sound-playback contract for a bell-install guide; the presenter also prepares the
 * guide's images, title and text arrays and switches sound by index.
 */
package com.dormelin.weeye.presenter.add;

import java.util.List;

public interface GuideInstallBellContract {

    interface View extends AddPlaySoundContract.View {
    }

    interface Presenter extends AddPlaySoundContract.Presenter {

        void initGuideRes();

        List<String> getImgList();

        String[] getDesTitleArray();

        String[] getDesContentArray();

        void switchSoundPlay(int index);
    }
}
