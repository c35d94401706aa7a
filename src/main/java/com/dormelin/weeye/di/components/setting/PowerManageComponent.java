/*
 * Component contract over PowerManageModule, implemented by DaggerPowerManageComponent, that
 * injects a PowerManageActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.PowerManageModule;
import com.dormelin.weeye.view.activity.setting.PowerManageActivity;

import dagger.Component;

@Component(modules = PowerManageModule.class)
public interface PowerManageComponent {

    void inject(PowerManageActivity powerManageActivity);
}
