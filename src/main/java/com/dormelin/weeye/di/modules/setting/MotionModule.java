/*
 * Holds the MotionContract.View given at construction and returns that same instance whenever this
 * view type is requested.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.MotionContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MotionModule {

    private final MotionContract.View mView;

    public MotionModule(MotionContract.View view) {
        mView = view;
    }

    @Provides
    public MotionContract.View provideView() {
        return mView;
    }

}
