/*
 * Component using LightPirModule; its inject method supplies the fields of a LightPirActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.LightPirModule;
import com.dormelin.weeye.view.activity.setting.LightPirActivity;

import dagger.Component;

@Component(modules = LightPirModule.class)
public interface LightPirComponent {

    void inject(LightPirActivity lightPirActivity);
}
