/*
 * Declares the component linking AdvancedSettingsModule to AdvancedSettingsActivity; its single
 * inject method supplies the activity's presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.AdvancedSettingsModule;
import com.dormelin.weeye.view.activity.setting.AdvancedSettingsActivity;

import dagger.Component;

@Component(modules = AdvancedSettingsModule.class)
public interface AdvancedSettingsComponent {

    void inject(AdvancedSettingsActivity advancedSettingsActivity);
}
