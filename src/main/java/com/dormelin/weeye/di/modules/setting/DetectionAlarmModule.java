/*
 * Stores the DetectionAlarmContract.View received at construction and returns that same instance
 * each time the graph asks for this view type.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DetectionAlarmContract;

import dagger.Module;
import dagger.Provides;

@Module
public class DetectionAlarmModule {

    private final DetectionAlarmContract.View mView;

    public DetectionAlarmModule(DetectionAlarmContract.View view) {
        mView = view;
    }

    @Provides
    public DetectionAlarmContract.View provideView() {
        return mView;
    }

}
