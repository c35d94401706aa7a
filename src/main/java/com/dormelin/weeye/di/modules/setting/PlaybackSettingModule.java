/*
 * Dagger module that keeps the PlaybackSettingContract.View passed to its constructor and returns
 * that one instance each time provideView is called.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PlaybackSettingContract;

import dagger.Module;
import dagger.Provides;

@Module
public class PlaybackSettingModule {

    private final PlaybackSettingContract.View mView;

    public PlaybackSettingModule(PlaybackSettingContract.View view) {
        mView = view;
    }

    @Provides
    public PlaybackSettingContract.View provideView() {
        return mView;
    }

}
