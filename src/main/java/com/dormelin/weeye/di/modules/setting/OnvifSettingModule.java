/*
 * Dagger module whose provideView returns the OnvifSettingContact.View passed to its constructor,
 * giving back the same instance on every call.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.OnvifSettingContact;

import dagger.Module;
import dagger.Provides;

@Module
public class OnvifSettingModule {

    private final OnvifSettingContact.View mView;

    public OnvifSettingModule(OnvifSettingContact.View view) {
        mView = view;
    }

    @Provides
    public OnvifSettingContact.View provideView() {
        return mView;
    }

}
