/*
 * Dagger MembersInjector for SleepTimeAddActivity: injectMembers takes a SleepTimeAddPresenter
 * from presenterProvider and stores it in the activity's presenter field through the static
 * injectPresenter, which also accepts a presenter supplied directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.SleepTimeAddPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepTimeAddActivity_MembersInjector implements MembersInjector<SleepTimeAddActivity> {
  private final Provider<SleepTimeAddPresenter> presenterProvider;

  public SleepTimeAddActivity_MembersInjector(Provider<SleepTimeAddPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SleepTimeAddActivity> create(Provider<SleepTimeAddPresenter> presenterProvider) {
    return new SleepTimeAddActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SleepTimeAddActivity instance) {
    // get() is called for every injection; the component binding decides whether it returns a new
    // or a shared presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SleepTimeAddActivity instance, SleepTimeAddPresenter presenter) {
    instance.presenter = presenter;
  }
}
