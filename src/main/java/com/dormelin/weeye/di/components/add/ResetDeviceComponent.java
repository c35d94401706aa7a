/*
 * Declares the component linking ResetDeviceModule with ResetDeviceActivity; its single inject
 * call sets the activity's presenter.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.ResetDeviceModule;
import com.dormelin.weeye.view.activity.add.ResetDeviceActivity;

import dagger.Component;

@Component(modules = ResetDeviceModule.class)
public interface ResetDeviceComponent {

    void inject(ResetDeviceActivity resetDeviceActivity);
}
