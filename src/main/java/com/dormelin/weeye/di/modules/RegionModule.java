/*
 * Keeps the region view passed in and returns that same instance from each provideMainView call,
 * with no null check.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.RegionContract;

import dagger.Module;
import dagger.Provides;

@Module
public class RegionModule {

    private final RegionContract.View mView;

    public RegionModule(RegionContract.View view) {
        mView = view;
    }

    @Provides
    public RegionContract.View provideMainView() {
        return mView;
    }

}
