/*
 * Component over DetectionAlarmModule whose single inject method supplies dependencies to a
 * DetectionAlarmActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule;
import com.dormelin.weeye.view.activity.setting.DetectionAlarmActivity;

import dagger.Component;

@Component(modules = DetectionAlarmModule.class)
public interface DetectionAlarmComponent {

    void inject(DetectionAlarmActivity detectionAlarmActivity);
}
