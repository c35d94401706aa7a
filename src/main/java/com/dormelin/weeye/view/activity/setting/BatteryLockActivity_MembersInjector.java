/*
 * Gives BatteryLockActivity its presenter on Dagger's behalf. The provider stored at creation is
 * asked for a BatteryLockPresenter on each injectMembers call, and injectPresenter writes that
 * presenter into the activity's presenter field.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.BatteryLockPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BatteryLockActivity_MembersInjector implements MembersInjector<BatteryLockActivity> {
  private final Provider<BatteryLockPresenter> presenterProvider;

  public BatteryLockActivity_MembersInjector(Provider<BatteryLockPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BatteryLockActivity> create(Provider<BatteryLockPresenter> presenterProvider) {
    return new BatteryLockActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BatteryLockActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BatteryLockActivity instance, BatteryLockPresenter presenter) {
    // The static setter can also be called directly with a presenter already at hand.
    instance.presenter = presenter;
  }
}
