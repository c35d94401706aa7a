/*
 * Gives a DeviceShareFragment its presenter as a Dagger MembersInjector. injectMembers asks the
 * provider for a presenter each time it runs and stores it through injectPresenter. That static
 * method can also be used on its own with a presenter already in hand.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.setting.DeviceSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceShareFragment_MembersInjector implements MembersInjector<DeviceShareFragment> {
  private final Provider<DeviceSharePresenter> presenterProvider;

  public DeviceShareFragment_MembersInjector(Provider<DeviceSharePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceShareFragment> create(Provider<DeviceSharePresenter> presenterProvider) {
    return new DeviceShareFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceShareFragment instance) {
    // The provider decides whether this yields a new presenter or a shared one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceShareFragment instance, DeviceSharePresenter presenter) {
    instance.presenter = presenter;
  }
}
