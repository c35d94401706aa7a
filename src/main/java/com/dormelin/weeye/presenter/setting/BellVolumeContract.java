/*
 * Declares the bell volume request, in plain and Iot forms, and the one view callback that reports
 * whether it worked.
 */
package com.dormelin.weeye.presenter.setting;

import com.dormelin.weeye.presenter.BaseView;

public interface BellVolumeContract {
    interface View extends BaseView{
        void showSetBellVolume(boolean success);
    }
    interface Presenter{
        void setBellVolume(int bellVolume);
        void setBellVolumeIot(int bellVolume);
    }
}
