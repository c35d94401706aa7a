/*
 * Dagger MembersInjector for PirActivity: injectMembers takes a PirPresenter from
 * presenterProvider and writes it into the activity's presenter field through the static
 * injectPresenter, which callers holding a presenter can also use directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.PirPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PirActivity_MembersInjector implements MembersInjector<PirActivity> {
  private final Provider<PirPresenter> presenterProvider;

  public PirActivity_MembersInjector(Provider<PirPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PirActivity> create(Provider<PirPresenter> presenterProvider) {
    return new PirActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PirActivity instance) {
    // get() runs on every injection, so the component's binding decides whether a new or a shared
    // presenter arrives.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PirActivity instance, PirPresenter presenter) {
    instance.presenter = presenter;
  }
}
