/*
 * Stores the LeaveMessageContract.View received at construction and returns that same instance
 * whenever the graph requests this view.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.LeaveMessageContract;

import dagger.Module;
import dagger.Provides;

@Module
public class LeaveMessageModule {

    private final LeaveMessageContract.View mView;

    public LeaveMessageModule(LeaveMessageContract.View view) {
        mView = view;
    }

    @Provides
    public LeaveMessageContract.View provideView() {
        return mView;
    }

}
