/*
 * Component using PirModule; its inject method fills a PirActivity's dependencies.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.PirModule;
import com.dormelin.weeye.view.activity.setting.PirActivity;

import dagger.Component;

@Component(modules = PirModule.class)
public interface PirComponent {

    void inject(PirActivity pirActivity);
}
