/*
 * Declares the injector for RegisterActivity; DaggerRegisterComponent implements it and needs a
 * RegisterModule before build.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.RegisterModule;
import com.dormelin.weeye.view.activity.user.RegisterActivity;

import dagger.Component;

@Component(modules = RegisterModule.class)
public interface RegisterComponent {

    void inject(RegisterActivity registerActivity);
}
