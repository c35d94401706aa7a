/*
 * Wraps the BasicFeatureContract.View given to the constructor and returns that single instance
 * for every request of this type.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.BasicFeatureContract;

import dagger.Module;
import dagger.Provides;

@Module
public class BasicFeatureModule {

    private final BasicFeatureContract.View mView;

    public BasicFeatureModule(BasicFeatureContract.View view) {
        mView = view;
    }

    @Provides
    public BasicFeatureContract.View provideView() {
        return mView;
    }

}
