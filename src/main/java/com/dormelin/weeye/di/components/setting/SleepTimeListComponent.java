/*
 * Component contract over SleepTimeListModule, implemented by DaggerSleepTimeListComponent, whose
 * one method injects a SleepTimeListActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SleepTimeListModule;
import com.dormelin.weeye.view.activity.setting.SleepTimeListActivity;

import dagger.Component;

@Component(modules = SleepTimeListModule.class)
public interface SleepTimeListComponent {

    void inject(SleepTimeListActivity sleepTimeListActivity);
}
