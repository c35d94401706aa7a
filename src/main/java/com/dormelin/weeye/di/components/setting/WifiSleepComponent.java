/*
 * Component contract over WifiSleepModule, implemented by DaggerWifiSleepComponent, that injects a
 * WifiSleepActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.WifiSleepModule;
import com.dormelin.weeye.view.activity.setting.WifiSleepActivity;

import dagger.Component;

@Component(modules = WifiSleepModule.class)
public interface WifiSleepComponent {

    void inject(WifiSleepActivity wifiSleepActivity);
}
