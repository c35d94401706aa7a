/*
 * Dagger module that returns, from provideView, the RadioSignalContract.View passed to its
 * constructor, the same instance on every call.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.RadioSignalContract;

import dagger.Module;
import dagger.Provides;

@Module
public class RadioSignalModule {

    private final RadioSignalContract.View mView;

    public RadioSignalModule(RadioSignalContract.View view) {
        mView = view;
    }

    @Provides
    public RadioSignalContract.View provideView() {
        return mView;
    }

}
