/*
 * Component contract over RadioSignalModule, implemented by DaggerRadioSignalComponent, that
 * injects a RadioSignalActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.RadioSignalModule;
import com.dormelin.weeye.view.activity.setting.RadioSignalActivity;

import dagger.Component;

@Component(modules = RadioSignalModule.class)
public interface RadioSignalComponent {

    void inject(RadioSignalActivity radioSignalActivity);
}
