/*
 * Stores the CameraSettingContract.View received at construction and returns that same instance
 * each time the graph requests this view.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.CameraSettingContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CameraSettingModule {

    private final CameraSettingContract.View mView;

    public CameraSettingModule(CameraSettingContract.View view) {
        mView = view;
    }

    @Provides
    public CameraSettingContract.View provideView() {
        return mView;
    }

}
