/*
 * Holds the DeviceAcceptContract.View passed in at construction and returns that same instance
 * whenever this view type is requested.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceAcceptModule {

    private final DeviceAcceptContract.View mView;

    public DeviceAcceptModule(DeviceAcceptContract.View view) {
        mView = view;
    }

    @Provides
    public DeviceAcceptContract.View provideView() {
        return mView;
    }

}
