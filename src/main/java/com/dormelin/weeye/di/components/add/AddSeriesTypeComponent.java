/*
 * Declares a component over AddSeriesTypeModule that fills in the members of an
 * AddSeriesTypeActivity.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.AddSeriesTypeModule;
import com.dormelin.weeye.view.activity.add.AddSeriesTypeActivity;

import dagger.Component;

@Component(modules = AddSeriesTypeModule.class)
public interface AddSeriesTypeComponent {

    void inject(AddSeriesTypeActivity addSeriesTypeActivity);
}
