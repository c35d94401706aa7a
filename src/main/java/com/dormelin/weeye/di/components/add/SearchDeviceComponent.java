/*
 * Declares the component that binds SearchDeviceModule to SearchDeviceActivity, with inject
 * supplying the activity's presenter.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SearchDeviceModule;
import com.dormelin.weeye.view.activity.add.SearchDeviceActivity;

import dagger.Component;

@Component(modules = SearchDeviceModule.class)
public interface SearchDeviceComponent {

    void inject(SearchDeviceActivity searchDeviceActivity);
}
