/*
 * Dagger module that hands out the SleepModeContract.View passed to its constructor, the same
 * reference on each provideView call.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SleepModeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SleepModeModule {

    private final SleepModeContract.View mView;

    public SleepModeModule(SleepModeContract.View view) {
        mView = view;
    }

    @Provides
    public SleepModeContract.View provideView() {
        return mView;
    }

}
