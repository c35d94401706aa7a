/*
 * Supplies a WirelessChimeSettingActivity with its presenter. create wraps a Provider, and
 * injectMembers pulls one WirelessChimeSettingPresenter from it and stores it through
 * injectPresenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.WirelessChimeSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WirelessChimeSettingActivity_MembersInjector implements MembersInjector<WirelessChimeSettingActivity> {
  private final Provider<WirelessChimeSettingPresenter> presenterProvider;

  public WirelessChimeSettingActivity_MembersInjector(Provider<WirelessChimeSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WirelessChimeSettingActivity> create(Provider<WirelessChimeSettingPresenter> presenterProvider) {
    return new WirelessChimeSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WirelessChimeSettingActivity instance) {
    // The provider is queried at injection time, not when the injector is built.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so the activity's presenter field cannot be private; passing null
   * stores null.
   */
  public static void injectPresenter(WirelessChimeSettingActivity instance, WirelessChimeSettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
