/*
 * Dagger module that stores the WifiSleepContract.View passed at construction and returns that
 * same reference from provideView.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.WifiSleepContract;

import dagger.Module;
import dagger.Provides;

@Module
public class WifiSleepModule {

    private final WifiSleepContract.View mView;

    public WifiSleepModule(WifiSleepContract.View view) {
        mView = view;
    }

    @Provides
    public WifiSleepContract.View provideView() {
        return mView;
    }

}
