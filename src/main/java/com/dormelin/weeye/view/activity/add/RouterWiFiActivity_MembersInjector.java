/*
 * Assigns RouterWiFiActivity's presenter. injectMembers pulls a presenter from the provider each
 * time it runs and passes it to injectPresenter, which only writes the field. Whether activities
 * share an instance is set by the provider's scope.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.RouterWiFiPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouterWiFiActivity_MembersInjector implements MembersInjector<RouterWiFiActivity> {
  private final Provider<RouterWiFiPresenter> presenterProvider;

  public RouterWiFiActivity_MembersInjector(Provider<RouterWiFiPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RouterWiFiActivity> create(Provider<RouterWiFiPresenter> presenterProvider) {
    return new RouterWiFiActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RouterWiFiActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RouterWiFiActivity instance, RouterWiFiPresenter presenter) {
    instance.presenter = presenter;
  }
}
