/*
 * Declares the component that links GuideInstallBellModule to GuideInstallBellActivity, with one
 * inject method filling the activity's members.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.GuideInstallBellModule;
import com.dormelin.weeye.view.activity.add.GuideInstallBellActivity;

import dagger.Component;

@Component(modules = GuideInstallBellModule.class)
public interface GuideInstallBellComponent {

    void inject(GuideInstallBellActivity guideInstallBellActivity);
}
