/*
 * Keeps the SearchDevice view given to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SearchDeviceContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchDeviceModule {

    private final SearchDeviceContract.View mView;

    public SearchDeviceModule(SearchDeviceContract.View view) {
        mView = view;
    }

    @Provides
    public SearchDeviceContract.View provideMainView() {
        return mView;
    }

}
