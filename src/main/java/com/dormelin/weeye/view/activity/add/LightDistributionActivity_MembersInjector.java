/*
 * Sets the LightDistributionPresenter on a LightDistributionActivity. The provider arrives through
 * the constructor or create and stays final. injectMembers calls get() on it once per call and
 * passes the result to injectPresenter, a static method that only assigns the activity's
 * package-visible presenter field.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.LightDistributionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LightDistributionActivity_MembersInjector implements MembersInjector<LightDistributionActivity> {
  private final Provider<LightDistributionPresenter> presenterProvider;

  public LightDistributionActivity_MembersInjector(Provider<LightDistributionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LightDistributionActivity> create(Provider<LightDistributionPresenter> presenterProvider) {
    return new LightDistributionActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LightDistributionActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LightDistributionActivity instance, LightDistributionPresenter presenter) {
    instance.presenter = presenter;
  }
}
