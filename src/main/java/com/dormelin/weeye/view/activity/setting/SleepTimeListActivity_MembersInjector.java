/*
 * Dagger MembersInjector for SleepTimeListActivity: injectMembers takes a SleepTimeListPresenter
 * from presenterProvider and assigns it to the activity's presenter field through the static
 * injectPresenter, which callers with a presenter in hand can also use.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.SleepTimeListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SleepTimeListActivity_MembersInjector implements MembersInjector<SleepTimeListActivity> {
  private final Provider<SleepTimeListPresenter> presenterProvider;

  public SleepTimeListActivity_MembersInjector(Provider<SleepTimeListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SleepTimeListActivity> create(Provider<SleepTimeListPresenter> presenterProvider) {
    return new SleepTimeListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SleepTimeListActivity instance) {
    // The provider is asked anew on each call; whether that gives the same presenter twice is
    // decided by the component.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SleepTimeListActivity instance, SleepTimeListPresenter presenter) {
    instance.presenter = presenter;
  }
}
