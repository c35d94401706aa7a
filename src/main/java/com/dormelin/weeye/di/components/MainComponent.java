/*
 * Declares a component over MainModule that fills in a MainActivity's members.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.MainModule;
import com.dormelin.weeye.view.activity.MainActivity;

import dagger.Component;

@Component(modules = MainModule.class)
public interface MainComponent {

    void inject(MainActivity mainActivity);
}
