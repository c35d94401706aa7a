/*
 * Holds the DayNightContract.View given at construction and returns that same instance whenever
 * this view type is requested.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DayNightContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DayNightModule {

    private final DayNightContract.View mView;

    public DayNightModule(DayNightContract.View view) {
        mView = view;
    }

    @Provides
    public DayNightContract.View provideView() {
        return mView;
    }

}
