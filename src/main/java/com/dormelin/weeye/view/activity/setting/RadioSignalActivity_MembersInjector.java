/*
 * Dagger MembersInjector for RadioSignalActivity: injectMembers obtains a RadioSignalPresenter
 * from presenterProvider and assigns it to the activity's presenter field through the static
 * injectPresenter, which can also be called with a presenter already at hand.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.RadioSignalPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RadioSignalActivity_MembersInjector implements MembersInjector<RadioSignalActivity> {
  private final Provider<RadioSignalPresenter> presenterProvider;

  public RadioSignalActivity_MembersInjector(Provider<RadioSignalPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RadioSignalActivity> create(Provider<RadioSignalPresenter> presenterProvider) {
    return new RadioSignalActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RadioSignalActivity instance) {
    // A fresh get() happens on every injection; the component's binding decides whether that is a
    // new presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RadioSignalActivity instance, RadioSignalPresenter presenter) {
    instance.presenter = presenter;
  }
}
