/*
 * Keeps the ApConnect view passed to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ApConnectContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ApConnectModule {

    private final ApConnectContract.View mView;

    public ApConnectModule(ApConnectContract.View view) {
        mView = view;
    }

    @Provides
    public ApConnectContract.View provideMainView() {
        return mView;
    }

}
