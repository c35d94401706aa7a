/*
 * Component built from DeviceShareModule that injects the dependencies of a DeviceShareFragment,
 * not an activity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareModule;
import com.dormelin.weeye.view.fragment.DeviceShareFragment;

import dagger.Component;

@Component(modules = DeviceShareModule.class)
public interface DeviceShareComponent {

    void inject(DeviceShareFragment deviceShareFragment);
}
