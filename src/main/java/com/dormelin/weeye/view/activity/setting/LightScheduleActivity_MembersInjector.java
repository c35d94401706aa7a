/*
 * Gives LightScheduleActivity its presenter through a Dagger MembersInjector. injectMembers takes
 * one presenter from the provider on each call and passes it to injectPresenter, which writes the
 * activity's presenter field directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.LightSchedulePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LightScheduleActivity_MembersInjector implements MembersInjector<LightScheduleActivity> {
  private final Provider<LightSchedulePresenter> presenterProvider;

  public LightScheduleActivity_MembersInjector(Provider<LightSchedulePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LightScheduleActivity> create(Provider<LightSchedulePresenter> presenterProvider) {
    return new LightScheduleActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LightScheduleActivity instance) {
    // get() is called once per injection, so whether two activities share a presenter depends on
    // how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LightScheduleActivity instance, LightSchedulePresenter presenter) {
    instance.presenter = presenter;
  }
}
