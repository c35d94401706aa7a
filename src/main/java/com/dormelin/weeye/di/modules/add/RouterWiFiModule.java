/*
 * Keeps the RouterWiFi view passed to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.RouterWiFiContract;

import dagger.Module;
import dagger.Provides;

@Module
public class RouterWiFiModule {

    private final RouterWiFiContract.View mView;

    public RouterWiFiModule(RouterWiFiContract.View view) {
        mView = view;
    }

    @Provides
    public RouterWiFiContract.View provideMainView() {
        return mView;
    }

}
