/*
 * Declares the component binding LightDistributionModule to LightDistributionActivity; inject
 * fills that activity's injected members.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.LightDistributionModule;
import com.dormelin.weeye.view.activity.add.LightDistributionActivity;

import dagger.Component;

@Component(modules = LightDistributionModule.class)
public interface LightDistributionComponent {

    void inject(LightDistributionActivity lightDistributionActivity);
}
