/*
 * Declares the component binding BasicFeatureModule to BasicFeatureActivity, whose inject method
 * supplies the activity's presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.BasicFeatureModule;
import com.dormelin.weeye.view.activity.setting.BasicFeatureActivity;

import dagger.Component;

@Component(modules = BasicFeatureModule.class)
public interface BasicFeatureComponent {

    void inject(BasicFeatureActivity basicFeatureActivity);
}
