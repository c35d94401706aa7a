/*
 * Holds the DeviceShareContract.View passed to the constructor and returns that same instance
 * whenever this view type is requested.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceShareContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceShareModule {

    private final DeviceShareContract.View mView;

    public DeviceShareModule(DeviceShareContract.View view) {
        mView = view;
    }

    @Provides
    public DeviceShareContract.View provideView() {
        return mView;
    }

}
