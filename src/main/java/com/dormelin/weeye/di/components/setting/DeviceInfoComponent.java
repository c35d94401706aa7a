/*
 * Component over DeviceInfoModule; calling inject fills the dependencies of a DeviceInfoActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceInfoModule;
import com.dormelin.weeye.view.activity.setting.DeviceInfoActivity;

import dagger.Component;

@Component(modules = DeviceInfoModule.class)
public interface DeviceInfoComponent {

    void inject(DeviceInfoActivity deviceInfoActivity);
}
