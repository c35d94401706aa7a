/*
 * Keeps the GuideInstallBell view given to the constructor and returns that same instance from
 * each provideMainView call; the view is not checked for null here.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.GuideInstallBellContract;

import dagger.Module;
import dagger.Provides;

@Module
public class GuideInstallBellModule {

    private final GuideInstallBellContract.View mView;

    public GuideInstallBellModule(GuideInstallBellContract.View view) {
        mView = view;
    }

    @Provides
    public GuideInstallBellContract.View provideMainView() {
        return mView;
    }

}
