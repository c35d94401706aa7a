/*
 * Declares a component over RegionModule that fills in the members of a RegionActivity.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.RegionModule;
import com.dormelin.weeye.view.activity.user.RegionActivity;

import dagger.Component;

@Component(modules = RegionModule.class)
public interface RegionComponent {

    void inject(RegionActivity regionActivity);
}
