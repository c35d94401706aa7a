/*
 * Puts an AddSeriesTypePresenter into AddSeriesTypeActivity. The constructor and create both keep
 * the provider, and injectMembers asks it for a presenter each time it runs. It then writes the
 * activity's presenter field through injectPresenter, which needs that field to be reachable from
 * this package.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.AddSeriesTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddSeriesTypeActivity_MembersInjector implements MembersInjector<AddSeriesTypeActivity> {
  private final Provider<AddSeriesTypePresenter> presenterProvider;

  public AddSeriesTypeActivity_MembersInjector(Provider<AddSeriesTypePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddSeriesTypeActivity> create(Provider<AddSeriesTypePresenter> presenterProvider) {
    return new AddSeriesTypeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddSeriesTypeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddSeriesTypeActivity instance, AddSeriesTypePresenter presenter) {
    instance.presenter = presenter;
  }
}
