/*
 * Fills in SearchDeviceActivity's presenter field. injectMembers requests a presenter from the
 * provider on each call and hands it to injectPresenter, whose only job is the assignment. The
 * provider decides whether the same presenter is reused across activities.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.SearchDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchDeviceActivity_MembersInjector implements MembersInjector<SearchDeviceActivity> {
  private final Provider<SearchDevicePresenter> presenterProvider;

  public SearchDeviceActivity_MembersInjector(Provider<SearchDevicePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchDeviceActivity> create(Provider<SearchDevicePresenter> presenterProvider) {
    return new SearchDeviceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchDeviceActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SearchDeviceActivity instance, SearchDevicePresenter presenter) {
    instance.presenter = presenter;
  }
}
