/*
 * Keeps the DecibelAlarmContract.View passed to the constructor and returns that single instance
 * whenever the graph requests this view.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DecibelAlarmContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DecibelAlarmModule {

    private final DecibelAlarmContract.View mView;

    public DecibelAlarmModule(DecibelAlarmContract.View view) {
        mView = view;
    }

    @Provides
    public DecibelAlarmContract.View provideView() {
        return mView;
    }

}
