/*
 * Keeps the SystemMessageContract.View given to the constructor and hands back that one instance
 * each time the graph requests this view type.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.setting.SystemMessageContract;

import dagger.Module;
import dagger.Provides;

@Module
public class SystemMessageModule {

    private final SystemMessageContract.View mView;

    public SystemMessageModule(SystemMessageContract.View view) {
        mView = view;
    }

    @Provides
    public SystemMessageContract.View provideMainView() {
        return mView;
    }

}
