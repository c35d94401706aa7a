/*
 * Holds the SingleVideoPlayContract.View passed in at construction and returns that same instance
 * whenever the graph asks for this view type.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SingleVideoPlayModule {

    private final SingleVideoPlayContract.View mView;

    public SingleVideoPlayModule(SingleVideoPlayContract.View view) {
        mView = view;
    }

    @Provides
    public SingleVideoPlayContract.View provideMainView() {
        return mView;
    }

}
