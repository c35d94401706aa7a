/*
 * Dagger MembersInjector for PowerManageActivity: injectMembers fetches a PowerManagerPresenter
 * from presenterProvider and stores it, through the static injectPresenter, in the presenter field
 * that SettingResultActivity declares.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.PowerManagerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PowerManageActivity_MembersInjector implements MembersInjector<PowerManageActivity> {
  private final Provider<PowerManagerPresenter> presenterProvider;

  public PowerManageActivity_MembersInjector(Provider<PowerManagerPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PowerManageActivity> create(Provider<PowerManagerPresenter> presenterProvider) {
    return new PowerManageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PowerManageActivity instance) {
    // presenterProvider.get() runs once per injection; whether it yields a new or shared presenter
    // is up to the component.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PowerManageActivity instance, PowerManagerPresenter presenter) {
    instance.presenter = presenter;
  }
}
