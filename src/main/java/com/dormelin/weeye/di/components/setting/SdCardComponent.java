/*
 * Component contract over SdCardModule, implemented by DaggerSdCardComponent, that injects an
 * SdCardActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SdCardModule;
import com.dormelin.weeye.view.activity.setting.SdCardActivity;

import dagger.Component;

@Component(modules = SdCardModule.class)
public interface SdCardComponent {

    void inject(SdCardActivity sdCardActivity);
}
