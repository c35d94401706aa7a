/*
 * Stores the AdvancedSettingsContract.View received at construction and returns that same instance
 * whenever the graph needs this view type.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.AdvancedSettingsContract;

import dagger.Module;
import dagger.Provides;

@Module
public class AdvancedSettingsModule {

    private final AdvancedSettingsContract.View mView;

    public AdvancedSettingsModule(AdvancedSettingsContract.View view) {
        mView = view;
    }

    @Provides
    public AdvancedSettingsContract.View provideView() {
        return mView;
    }

}
