/*
 * Declares the component that binds CameraSettingModule to CameraSettingActivity; inject fills
 * that activity's injected members.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.CameraSettingModule;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;

import dagger.Component;

@Component(modules = CameraSettingModule.class)
public interface CameraSettingComponent {

    void inject(CameraSettingActivity cameraSettingActivity);
}
