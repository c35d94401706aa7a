/*
 * Keeps the BatteryLockContract.View passed at construction and returns that same instance
 * whenever the graph asks for this view.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.BatteryLockContract;

import dagger.Module;
import dagger.Provides;

@Module
public class BatteryLockModule {

    private final BatteryLockContract.View mView;

    public BatteryLockModule(BatteryLockContract.View view) {
        mView = view;
    }

    @Provides
    public BatteryLockContract.View provideView() {
        return mView;
    }

}
