/*
 * Keeps the splash view passed in and returns that same instance from each provideMainView call,
 * with no null check.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.SplashContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SplashModule {

    private final SplashContract.View mView;

    public SplashModule(SplashContract.View view) {
        mView = view;
    }

    @Provides
    public SplashContract.View provideMainView() {
        return mView;
    }

}
