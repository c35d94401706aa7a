/*
 * Keeps the DeviceInfoContract.View given to the constructor and returns that one instance
 * whenever the graph requests this view.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceInfoModule {

    private final DeviceInfoContract.View mView;

    public DeviceInfoModule(DeviceInfoContract.View view) {
        mView = view;
    }

    @Provides
    public DeviceInfoContract.View provideView() {
        return mView;
    }

}
