/*
 * Dagger module that holds the search-result View passed in at construction and supplies that same
 * instance wherever the View is injected.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SearchCameraResultContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SearchCameraResultModule {

    private final SearchCameraResultContract.View mView;

    public SearchCameraResultModule(SearchCameraResultContract.View view) {
        mView = view;
    }

    @Provides
    public SearchCameraResultContract.View provideMainView() {
        return mView;
    }

}
