/*
 * Keeps the ResetDevice view given to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ResetDeviceContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ResetDeviceModule {

    private final ResetDeviceContract.View mView;

    public ResetDeviceModule(ResetDeviceContract.View view) {
        mView = view;
    }

    @Provides
    public ResetDeviceContract.View provideMainView() {
        return mView;
    }

}
