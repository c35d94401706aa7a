/*
 * Declares the component joining RouterWiFiModule to RouterWiFiActivity; inject hands the activity
 * its presenter.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.RouterWiFiModule;
import com.dormelin.weeye.view.activity.add.RouterWiFiActivity;

import dagger.Component;

@Component(modules = RouterWiFiModule.class)
public interface RouterWiFiComponent {

    void inject(RouterWiFiActivity routerWiFiActivity);
}
