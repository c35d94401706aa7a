/*
 * Keeps the LightDistribution view given to the constructor and returns that same instance from
 * each provideMainView call; the view is not checked for null here.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.LightDistributionContract;

import dagger.Module;
import dagger.Provides;

@Module
public class LightDistributionModule {

    private final LightDistributionContract.View mView;

    public LightDistributionModule(LightDistributionContract.View view) {
        mView = view;
    }

    @Provides
    public LightDistributionContract.View provideMainView() {
        return mView;
    }

}
