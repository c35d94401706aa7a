/*
 * Keeps the PowerOn view passed to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.PowerOnContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PowerOnModule {

    private final PowerOnContract.View mView;

    public PowerOnModule(PowerOnContract.View view) {
        mView = view;
    }

    @Provides
    public PowerOnContract.View provideMainView() {
        return mView;
    }

}
