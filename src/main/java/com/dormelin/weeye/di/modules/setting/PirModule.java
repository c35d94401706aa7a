/*
 * Dagger module that stores the PirContract.View given at construction and returns that same
 * instance from provideView.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PirContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PirModule {

    private final PirContract.View mView;

    public PirModule(PirContract.View view) {
        mView = view;
    }

    @Provides
    public PirContract.View provideView() {
        return mView;
    }

}
