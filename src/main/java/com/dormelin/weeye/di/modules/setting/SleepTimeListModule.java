/*
 * Dagger module that keeps the SleepTimeListContract.View passed to its constructor and returns
 * that one instance from provideView.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SleepTimeListContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SleepTimeListModule {

    private final SleepTimeListContract.View mView;

    public SleepTimeListModule(SleepTimeListContract.View view) {
        mView = view;
    }

    @Provides
    public SleepTimeListContract.View provideView() {
        return mView;
    }

}
