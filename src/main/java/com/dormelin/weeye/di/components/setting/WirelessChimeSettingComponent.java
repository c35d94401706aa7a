/*
 * Component contract over WirelessChimeSettingModule, implemented by
 * DaggerWirelessChimeSettingComponent, whose single method injects a WirelessChimeSettingActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.WirelessChimeSettingModule;
import com.dormelin.weeye.view.activity.setting.WirelessChimeSettingActivity;

import dagger.Component;

@Component(modules = WirelessChimeSettingModule.class)
public interface WirelessChimeSettingComponent {

    void inject(WirelessChimeSettingActivity wirelessChimeSettingActivity);
}
