/*
 * Puts a DecibelAlarmPresenter into a DecibelAlarmActivity's presenter field: create wraps a
 * Provider, and injectMembers takes one presenter from it per call and hands it to
 * injectPresenter, which writes the field.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DecibelAlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DecibelAlarmActivity_MembersInjector implements MembersInjector<DecibelAlarmActivity> {
  private final Provider<DecibelAlarmPresenter> presenterProvider;

  public DecibelAlarmActivity_MembersInjector(Provider<DecibelAlarmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DecibelAlarmActivity> create(Provider<DecibelAlarmPresenter> presenterProvider) {
    return new DecibelAlarmActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DecibelAlarmActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DecibelAlarmActivity instance, DecibelAlarmPresenter presenter) {
    // A plain field write, so the activity's presenter field must be visible from this package,
    // and a null presenter is stored as given.
    instance.presenter = presenter;
  }
}
