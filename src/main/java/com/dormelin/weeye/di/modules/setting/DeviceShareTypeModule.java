/*
 * Keeps the DeviceShareTypeContract.View given at construction and returns that single instance
 * every time the graph asks for this view type.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceShareTypeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceShareTypeModule {

    private final DeviceShareTypeContract.View mView;

    public DeviceShareTypeModule(DeviceShareTypeContract.View view) {
        mView = view;
    }

    @Provides
    public DeviceShareTypeContract.View provideView() {
        return mView;
    }

}
