/*
 * Component built on MotionModule whose one method injects a MotionActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.MotionModule;
import com.dormelin.weeye.view.activity.setting.MotionActivity;

import dagger.Component;

@Component(modules = MotionModule.class)
public interface MotionComponent {

    void inject(MotionActivity motionActivity);
}
