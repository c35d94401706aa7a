/*
 * Component contract over UpdateDeviceModule, implemented by DaggerUpdateDeviceComponent, that
 * injects an UpdateDeviceActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.UpdateDeviceModule;
import com.dormelin.weeye.view.activity.setting.UpdateDeviceActivity;

import dagger.Component;

@Component(modules = UpdateDeviceModule.class)
public interface UpdateDeviceComponent {

    void inject(UpdateDeviceActivity updateDeviceActivity);
}
