/*
 * Dagger module that returns from provideMainView the RegisterContract.View passed to its
 * constructor, the same instance on each call.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.RegisterContract;

import dagger.Module;
import dagger.Provides;

@Module
public class RegisterModule {

    private final RegisterContract.View mView;

    public RegisterModule(RegisterContract.View view) {
        mView = view;
    }

    @Provides
    public RegisterContract.View provideMainView() {
        return mView;
    }

}
