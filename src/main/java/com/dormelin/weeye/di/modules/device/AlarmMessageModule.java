/*
 * Keeps the AlarmMessage view given to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.setting.AlarmMessageContract;

import dagger.Module;
import dagger.Provides;

@Module
public class AlarmMessageModule {

    private final AlarmMessageContract.View mView;

    public AlarmMessageModule(AlarmMessageContract.View view) {
        mView = view;
    }

    @Provides
    public AlarmMessageContract.View provideMainView() {
        return mView;
    }

}
