/*
 * Declares injection for DeviceShareTypeActivity. Its implementation needs a DeviceShareTypeModule
 * supplying the view for its presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareTypeModule;
import com.dormelin.weeye.view.activity.setting.DeviceShareTypeActivity;

import dagger.Component;

@Component(modules = DeviceShareTypeModule.class)
public interface DeviceShareTypeComponent {

    void inject(DeviceShareTypeActivity activity);
}
