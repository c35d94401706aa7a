/*
 * Dagger module that holds the PowerManagerContract.View given at construction and hands back that
 * same reference from provideView.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PowerManagerContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PowerManageModule {

    private final PowerManagerContract.View mView;

    public PowerManageModule(PowerManagerContract.View view) {
        mView = view;
    }

    @Provides
    public PowerManagerContract.View provideView() {
        return mView;
    }

}
