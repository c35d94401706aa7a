/*
 * Injects a DayNightPresenter into DayNightActivity's presenter field. Each injectMembers call
 * draws a presenter from the wrapped provider and passes it to injectPresenter, which assigns the
 * field directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DayNightPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DayNightActivity_MembersInjector implements MembersInjector<DayNightActivity> {
  private final Provider<DayNightPresenter> presenterProvider;

  public DayNightActivity_MembersInjector(Provider<DayNightPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DayNightActivity> create(Provider<DayNightPresenter> presenterProvider) {
    return new DayNightActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DayNightActivity instance) {
    // The provider is asked once on every call, so repeated injection can replace the presenter
    // the activity already holds.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DayNightActivity instance, DayNightPresenter presenter) {
    instance.presenter = presenter;
  }
}
