/*
 * Keeps the main view passed in and returns that same instance from each provideMainView call,
 * with no null check.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.MainContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {

    private final MainContract.View mView;

    public MainModule(MainContract.View view) {
        mView = view;
    }

    @Provides
    public MainContract.View provideMainView() {
        return mView;
    }

}
