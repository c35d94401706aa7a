/*
 * Keeps the login view passed in and returns that same instance from each provideMainView call,
 * with no null check.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.LoginContract;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {

    private final LoginContract.View mView;

    public LoginModule(LoginContract.View view) {
        mView = view;
    }

    @Provides
    public LoginContract.View provideMainView() {
        return mView;
    }

}
