/*
 * Gives NetInfoActivity its presenter through a Dagger MembersInjector. injectMembers asks the
 * provider for a presenter each time it runs, and injectPresenter writes it directly into the
 * activity's presenter field.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.NetInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NetInfoActivity_MembersInjector implements MembersInjector<NetInfoActivity> {
  private final Provider<NetInfoPresenter> presenterProvider;

  public NetInfoActivity_MembersInjector(Provider<NetInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NetInfoActivity> create(Provider<NetInfoPresenter> presenterProvider) {
    return new NetInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NetInfoActivity instance) {
    // Each injection calls get() once, so sharing between activities depends on the provider's
    // scope.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NetInfoActivity instance, NetInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
