/*
 * Declares the component for BellCallActivity, built from BellCallModule; inject supplies the
 * activity's presenter.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.BellCallModule;
import com.dormelin.weeye.view.activity.device.BellCallActivity;

import dagger.Component;

@Component(modules = BellCallModule.class)
public interface BellCallComponent {

    void inject(BellCallActivity bellCallActivity);
}
