/*
 * Keeps the AddNvrResult view given to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.AddNvrResultContract;

import dagger.Module;
import dagger.Provides;

@Module
public class AddNvrResultModule {

    private final AddNvrResultContract.View mView;

    public AddNvrResultModule(AddNvrResultContract.View view) {
        mView = view;
    }

    @Provides
    public AddNvrResultContract.View provideMainView() {
        return mView;
    }

}
