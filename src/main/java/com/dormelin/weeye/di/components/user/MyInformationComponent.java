/*
 * Declares the injector for MyInformationActivity, built from MyInformationModule; inject fills
 * that activity's injected members.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.MyInformationModule;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;

import dagger.Component;

@Component(modules = MyInformationModule.class)
public interface MyInformationComponent {

    void inject(MyInformationActivity myInformationActivity);
}
