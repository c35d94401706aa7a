/*
 * Dagger MembersInjector for SdCardActivity: injectMembers pulls an SdCardPresenter from
 * presenterProvider and sets the activity's presenter field through the static injectPresenter,
 * which also serves callers holding a presenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.SdCardPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SdCardActivity_MembersInjector implements MembersInjector<SdCardActivity> {
  private final Provider<SdCardPresenter> presenterProvider;

  public SdCardActivity_MembersInjector(Provider<SdCardPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SdCardActivity> create(Provider<SdCardPresenter> presenterProvider) {
    return new SdCardActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SdCardActivity instance) {
    // Each call asks the provider again; the binding, not this class, decides whether that
    // instance is shared.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SdCardActivity instance, SdCardPresenter presenter) {
    instance.presenter = presenter;
  }
}
