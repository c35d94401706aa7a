/*
 * Declares injection for DeviceSettingShareActivity. Its implementation needs a
 * DeviceSettingShareModule supplying the view for the presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceSettingShareModule;
import com.dormelin.weeye.view.activity.setting.DeviceSettingShareActivity;

import dagger.Component;

@Component(modules = DeviceSettingShareModule.class)
public interface DeviceSettingShareComponent {

    void inject(DeviceSettingShareActivity activity);
}
