/*
 * Puts a WifiSleepPresenter into a WifiSleepActivity's presenter field. injectMembers draws a
 * value from the provider on each call and hands it to the static injectPresenter, which assigns
 * it.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.WifiSleepPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WifiSleepActivity_MembersInjector implements MembersInjector<WifiSleepActivity> {
  private final Provider<WifiSleepPresenter> presenterProvider;

  public WifiSleepActivity_MembersInjector(Provider<WifiSleepPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WifiSleepActivity> create(Provider<WifiSleepPresenter> presenterProvider) {
    return new WifiSleepActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WifiSleepActivity instance) {
    // Each call asks the provider again; the provider's scope decides whether the presenter is
    // new.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WifiSleepActivity instance, WifiSleepPresenter presenter) {
    instance.presenter = presenter;
  }
}
