/*
 * Stores the DeviceSettingShareContract.View passed in at construction and returns that exact
 * instance every time the graph asks for this view type.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceSettingShareContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DeviceSettingShareModule {

    private final DeviceSettingShareContract.View mView;

    public DeviceSettingShareModule(DeviceSettingShareContract.View view) {
        mView = view;
    }

    @Provides
    public DeviceSettingShareContract.View provideView() {
        return mView;
    }

}
