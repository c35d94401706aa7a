/*
 * Stores the NetInfoContract.View passed to the constructor and returns that single instance
 * whenever the graph requests this view.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.NetInfoContract;

import dagger.Module;
import dagger.Provides;

@Module
public class NetInfoModule {

    private final NetInfoContract.View mView;

    public NetInfoModule(NetInfoContract.View view) {
        mView = view;
    }

    @Provides
    public NetInfoContract.View provideView() {
        return mView;
    }

}
