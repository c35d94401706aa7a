/*
 * Keeps the AddSeriesType view given to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.AddSeriesTypeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class AddSeriesTypeModule {

    private final AddSeriesTypeContract.View mView;

    public AddSeriesTypeModule(AddSeriesTypeContract.View view) {
        mView = view;
    }

    @Provides
    public AddSeriesTypeContract.View provideMainView() {
        return mView;
    }

}
