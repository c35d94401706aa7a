/*
 * Declares the injector for PasswordActivity, built from PasswordModule; inject fills that
 * activity's injected members.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.PasswordModule;
import com.dormelin.weeye.view.activity.user.PasswordActivity;

import dagger.Component;

@Component(modules = PasswordModule.class)
public interface PasswordComponent {

    void inject(PasswordActivity passwordActivity);
}
