/*
 * Holds the LightPirContract.View passed at construction and returns that one instance whenever
 * this view type is requested.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.LightPirContract;

import dagger.Module;
import dagger.Provides;

@Module
public class LightPirModule {

    private final LightPirContract.View mView;

    public LightPirModule(LightPirContract.View view) {
        mView = view;
    }

    @Provides
    public LightPirContract.View provideView() {
        return mView;
    }

}
