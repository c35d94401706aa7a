/*
 * Keeps the CameraSquare view given to the constructor and returns that same instance from each
 * provideMainView call, with no null check.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.CameraSquareContract;

import dagger.Module;
import dagger.Provides;

@Module
public class CameraSquareModule {

    private final CameraSquareContract.View mView;

    public CameraSquareModule(CameraSquareContract.View view) {
        mView = view;
    }

    @Provides
    public CameraSquareContract.View provideMainView() {
        return mView;
    }

}
