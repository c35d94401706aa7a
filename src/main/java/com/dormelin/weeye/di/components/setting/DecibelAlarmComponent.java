/*
 * Component interface using DecibelAlarmModule; its one method fills the injectable fields of a
 * DecibelAlarmActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DecibelAlarmModule;
import com.dormelin.weeye.view.activity.setting.DecibelAlarmActivity;

import dagger.Component;

@Component(modules = DecibelAlarmModule.class)
public interface DecibelAlarmComponent {

    void inject(DecibelAlarmActivity decibelAlarmActivity);
}
