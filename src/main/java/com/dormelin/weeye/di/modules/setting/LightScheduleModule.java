/*
 * Keeps the LightScheduleContract.View given to the constructor and returns that same instance
 * each time the graph asks for this view.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.LightScheduleContract;

import dagger.Module;
import dagger.Provides;

@Module
public class LightScheduleModule {

    private final LightScheduleContract.View mView;

    public LightScheduleModule(LightScheduleContract.View view) {
        mView = view;
    }

    @Provides
    public LightScheduleContract.View provideView() {
        return mView;
    }

}
