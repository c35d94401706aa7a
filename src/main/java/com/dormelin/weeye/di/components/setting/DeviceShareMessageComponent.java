/*
 * Declares injection for DeviceShareMessageActivity. Its implementation sets a
 * DeviceAcceptPresenter built from DeviceShareMessageModule's view.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareMessageModule;
import com.dormelin.weeye.view.activity.device.DeviceShareMessageActivity;

import dagger.Component;

@Component(modules = DeviceShareMessageModule.class)
public interface DeviceShareMessageComponent {

    void inject(DeviceShareMessageActivity activity);
}
