/*
 * Dagger module that keeps the WirelessChimeSettingContract.View given to its constructor and
 * hands back that one instance from every provideView call.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.WirelessChimeSettingContract;

import dagger.Module;
import dagger.Provides;

@Module
public class WirelessChimeSettingModule {

    private final WirelessChimeSettingContract.View mView;

    public WirelessChimeSettingModule(WirelessChimeSettingContract.View view) {
        mView = view;
    }

    @Provides
    public WirelessChimeSettingContract.View provideView() {
        return mView;
    }

}
