/*
 * Holds the BellVolumeContract.View passed to the constructor and returns that one instance
 * whenever this view type is requested.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.BellVolumeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class BellVolumeModule {

    private final BellVolumeContract.View mView;

    public BellVolumeModule(BellVolumeContract.View view) {
        mView = view;
    }

    @Provides
    public BellVolumeContract.View provideView() {
        return mView;
    }

}
