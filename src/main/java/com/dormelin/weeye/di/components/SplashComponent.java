/*
 * Declares a component over SplashModule that fills in a SplashActivity's members.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.SplashModule;
import com.dormelin.weeye.SplashActivity;

import dagger.Component;

@Component(modules = SplashModule.class)
public interface SplashComponent {

    void inject(SplashActivity splashActivity);
}
