/*
 * Gives a DeviceAcceptFragment its presenter as a Dagger MembersInjector. injectMembers asks the
 * provider for a presenter each time it runs and stores it through injectPresenter. That static
 * method can also be used on its own with a presenter already in hand.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceAcceptFragment_MembersInjector implements MembersInjector<DeviceAcceptFragment> {
  private final Provider<DeviceAcceptPresenter> presenterProvider;

  public DeviceAcceptFragment_MembersInjector(Provider<DeviceAcceptPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceAcceptFragment> create(Provider<DeviceAcceptPresenter> presenterProvider) {
    return new DeviceAcceptFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceAcceptFragment instance) {
    // The provider decides whether this yields a new presenter or a shared one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceAcceptFragment instance, DeviceAcceptPresenter presenter) {
    instance.presenter = presenter;
  }
}
