/*
 * Supplies ConfigWifiActivity with a ConfigWifiPresenter. create is a static shortcut for the
 * constructor. injectMembers fetches a presenter from the stored provider and passes it to
 * injectPresenter, which sets the field directly with no null check, so a null from the provider
 * is stored as it is.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.ConfigWifiPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigWifiActivity_MembersInjector implements MembersInjector<ConfigWifiActivity> {
  private final Provider<ConfigWifiPresenter> presenterProvider;

  public ConfigWifiActivity_MembersInjector(Provider<ConfigWifiPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConfigWifiActivity> create(Provider<ConfigWifiPresenter> presenterProvider) {
    return new ConfigWifiActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ConfigWifiActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ConfigWifiActivity instance, ConfigWifiPresenter presenter) {
    instance.presenter = presenter;
  }
}
