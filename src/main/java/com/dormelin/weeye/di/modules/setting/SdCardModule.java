/*
 * Dagger module that stores an SdCardContract.View at construction and returns that one instance
 * from provideView.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SdCardContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SdCardModule {

    private final SdCardContract.View mView;

    public SdCardModule(SdCardContract.View view) {
        mView = view;
    }

    @Provides
    public SdCardContract.View provideView() {
        return mView;
    }

}
