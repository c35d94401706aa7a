/*
 * Dagger MembersInjector for PlaybackSettingActivity: injectMembers gets a
 * PlaybackSettingPresenter from presenterProvider and writes it into the presenter field inherited
 * from SettingResultActivity through the static injectPresenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.PlaybackSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackSettingActivity_MembersInjector implements MembersInjector<PlaybackSettingActivity> {
  private final Provider<PlaybackSettingPresenter> presenterProvider;

  public PlaybackSettingActivity_MembersInjector(Provider<PlaybackSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlaybackSettingActivity> create(Provider<PlaybackSettingPresenter> presenterProvider) {
    return new PlaybackSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlaybackSettingActivity instance) {
    // Called from onCreate before initData, which is why the presenter is usable in initData and
    // initView.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlaybackSettingActivity instance, PlaybackSettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
