/*
 * Dagger module that returns from provideView the UpdateDeviceContract.View given to its
 * constructor, the same instance on every call.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.UpdateDeviceContract;

import dagger.Module;
import dagger.Provides;

@Module
public class UpdateDeviceModule {

    private final UpdateDeviceContract.View mView;

    public UpdateDeviceModule(UpdateDeviceContract.View view) {
        mView = view;
    }

    @Provides
    public UpdateDeviceContract.View provideView() {
        return mView;
    }

}
