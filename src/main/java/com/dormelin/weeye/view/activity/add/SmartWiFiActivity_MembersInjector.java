/*
 * Dagger members injector for SmartWiFiActivity. create wraps a presenter provider, and each
 * injectMembers call takes one presenter from it and passes it to injectPresenter, which writes
 * the activity's presenter field.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.SmartWiFiPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SmartWiFiActivity_MembersInjector implements MembersInjector<SmartWiFiActivity> {
  private final Provider<SmartWiFiPresenter> presenterProvider;

  public SmartWiFiActivity_MembersInjector(Provider<SmartWiFiPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmartWiFiActivity> create(Provider<SmartWiFiPresenter> presenterProvider) {
    return new SmartWiFiActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SmartWiFiActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so a caller that already holds a presenter can set the field without a provider.
   */
  public static void injectPresenter(SmartWiFiActivity instance, SmartWiFiPresenter presenter) {
    instance.presenter = presenter;
  }
}
