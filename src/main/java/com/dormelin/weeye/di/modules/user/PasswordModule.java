/*
 * Dagger module that stores a PasswordContract.View at construction and hands that one instance
 * back from provideMainView.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.PasswordContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PasswordModule {

    private final PasswordContract.View mView;

    public PasswordModule(PasswordContract.View view) {
        mView = view;
    }

    @Provides
    public PasswordContract.View provideMainView() {
        return mView;
    }

}
