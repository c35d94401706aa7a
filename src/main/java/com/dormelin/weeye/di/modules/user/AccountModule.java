/*
 * Dagger module that returns from provideMainView the AccountContract.View passed to its
 * constructor, the same instance every time.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.AccountContract;

import dagger.Module;
import dagger.Provides;

@Module
public class AccountModule {

    private final AccountContract.View mView;

    public AccountModule(AccountContract.View view) {
        mView = view;
    }

    @Provides
    public AccountContract.View provideMainView() {
        return mView;
    }

}
