/*
 * Dagger MembersInjector for SleepModeActivity: injectMembers gets a SleepModePresenter from
 * presenterProvider and writes it into the activity's presenter field through the static
 * injectPresenter, usable on its own as well.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.SleepModePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepModeActivity_MembersInjector implements MembersInjector<SleepModeActivity> {
  private final Provider<SleepModePresenter> presenterProvider;

  public SleepModeActivity_MembersInjector(Provider<SleepModePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SleepModeActivity> create(Provider<SleepModePresenter> presenterProvider) {
    return new SleepModeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SleepModeActivity instance) {
    // The provider is queried on every injectMembers call; sharing of the result depends on the
    // component's binding.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SleepModeActivity instance, SleepModePresenter presenter) {
    instance.presenter = presenter;
  }
}
