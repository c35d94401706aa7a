/*
 * Keeps the BellCall view passed to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.BellCallContract;

import dagger.Module;
import dagger.Provides;

@Module
public class BellCallModule {

    private final BellCallContract.View mView;

    public BellCallModule(BellCallContract.View view) {
        mView = view;
    }

    @Provides
    public BellCallContract.View provideMainView() {
        return mView;
    }

}
