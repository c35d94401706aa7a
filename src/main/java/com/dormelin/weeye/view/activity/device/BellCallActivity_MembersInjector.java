/*
 * Fills BellCallActivity's presenter field for Dagger. The injector keeps the provider given to
 * create or to the constructor, and on injectMembers it fetches a presenter and assigns it through
 * the static injectPresenter.
 */
package com.dormelin.weeye.view.activity.device;

import com.dormelin.weeye.presenter.device.BellCallPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BellCallActivity_MembersInjector implements MembersInjector<BellCallActivity> {
  private final Provider<BellCallPresenter> presenterProvider;

  public BellCallActivity_MembersInjector(Provider<BellCallPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BellCallActivity> create(Provider<BellCallPresenter> presenterProvider) {
    return new BellCallActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BellCallActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BellCallActivity instance, BellCallPresenter presenter) {
    // Plain field assignment, which works because the field is not private and the activity is in
    // this package.
    instance.presenter = presenter;
  }
}
