/*
 * Declares the component that ties BatteryLockModule to BatteryLockActivity through one inject
 * method.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.BatteryLockModule;
import com.dormelin.weeye.view.activity.setting.BatteryLockActivity;

import dagger.Component;

@Component(modules = BatteryLockModule.class)
public interface BatteryLockComponent {

    void inject(BatteryLockActivity batteryLockActivity);
}
