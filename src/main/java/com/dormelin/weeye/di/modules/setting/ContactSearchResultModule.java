/*
 * Keeps the ContactSearchResultContract.View passed in at construction and returns that exact
 * instance every time the graph asks for this view type.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.ContactSearchResultContract;

import dagger.Module;
import dagger.Provides;

@Module
public class ContactSearchResultModule {

    private final ContactSearchResultContract.View mView;

    public ContactSearchResultModule(ContactSearchResultContract.View view) {
        mView = view;
    }

    @Provides
    public ContactSearchResultContract.View provideView() {
        return mView;
    }

}
