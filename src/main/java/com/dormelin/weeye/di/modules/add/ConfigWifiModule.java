/*
 * Keeps the ConfigWifi view passed to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ConfigWifiContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ConfigWifiModule {

    private final ConfigWifiContract.View mView;

    public ConfigWifiModule(ConfigWifiContract.View view) {
        mView = view;
    }

    @Provides
    public ConfigWifiContract.View provideMainView() {
        return mView;
    }

}
