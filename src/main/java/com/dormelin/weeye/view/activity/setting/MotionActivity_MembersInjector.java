/*
 * Gives MotionActivity its presenter through a Dagger MembersInjector. injectMembers asks the
 * provider for a presenter on each call and injectPresenter assigns it straight to the activity's
 * presenter field, which therefore cannot be private.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.MotionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MotionActivity_MembersInjector implements MembersInjector<MotionActivity> {
  private final Provider<MotionPresenter> presenterProvider;

  public MotionActivity_MembersInjector(Provider<MotionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MotionActivity> create(Provider<MotionPresenter> presenterProvider) {
    return new MotionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MotionActivity instance) {
    // One get() per injection, so the provider's scope decides whether activities share a
    // presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MotionActivity instance, MotionPresenter presenter) {
    instance.presenter = presenter;
  }
}
