/*
 * Dagger module that holds the MyInformationContract.View given at construction and returns that
 * same reference from provideMainView.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.MyInformationContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MyInformationModule {

    private final MyInformationContract.View mView;

    public MyInformationModule(MyInformationContract.View view) {
        mView = view;
    }

    @Provides
    public MyInformationContract.View provideMainView() {
        return mView;
    }

}
