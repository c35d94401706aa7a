/*
 * Injects a RegionPresenter into a RegionActivity; injectMembers gets the presenter from the
 * stored Provider at call time, not when the injector is built, and writes it through
 * injectPresenter.
 */
package com.dormelin.weeye.view.activity.user;

import com.dormelin.weeye.presenter.RegionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegionActivity_MembersInjector implements MembersInjector<RegionActivity> {
  private final Provider<RegionPresenter> presenterProvider;

  public RegionActivity_MembersInjector(Provider<RegionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegionActivity> create(Provider<RegionPresenter> presenterProvider) {
    return new RegionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RegionActivity instance, RegionPresenter presenter) {
    // Assigns the activity's field directly, which works only because that field is not private.
    instance.presenter = presenter;
  }
}
