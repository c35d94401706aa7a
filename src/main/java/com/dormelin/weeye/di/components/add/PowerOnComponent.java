/*
 * Declares the component tying PowerOnModule to PowerOnActivity; inject supplies the activity's
 * injected members.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.PowerOnModule;
import com.dormelin.weeye.view.activity.add.PowerOnActivity;

import dagger.Component;

@Component(modules = PowerOnModule.class)
public interface PowerOnComponent {

    void inject(PowerOnActivity powerOnActivity);
}
