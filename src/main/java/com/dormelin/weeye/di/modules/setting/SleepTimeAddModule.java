/*
 * Dagger module that holds the SleepTimeAddContract.View given at construction and returns that
 * same instance from every provideView call.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SleepTimeAddContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SleepTimeAddModule {

    private final SleepTimeAddContract.View mView;

    public SleepTimeAddModule(SleepTimeAddContract.View view) {
        mView = view;
    }

    @Provides
    public SleepTimeAddContract.View provideView() {
        return mView;
    }

}
