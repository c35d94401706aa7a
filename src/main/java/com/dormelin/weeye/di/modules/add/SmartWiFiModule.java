/*
 * Keeps the SmartWiFi view passed to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SmartWiFiContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SmartWiFiModule {

    private final SmartWiFiContract.View mView;

    public SmartWiFiModule(SmartWiFiContract.View view) {
        mView = view;
    }

    @Provides
    public SmartWiFiContract.View provideMainView() {
        return mView;
    }

}
