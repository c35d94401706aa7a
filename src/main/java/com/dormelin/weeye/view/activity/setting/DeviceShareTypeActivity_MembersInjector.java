/*
 * Sets DeviceShareTypeActivity's presenter field. injectMembers obtains a presenter from the
 * provider on each call and assigns it through the static injectPresenter, which can also be
 * called directly with an existing presenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DeviceShareTypePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceShareTypeActivity_MembersInjector
    implements MembersInjector<DeviceShareTypeActivity> {
  private final Provider<DeviceShareTypePresenter> presenterProvider;

  public DeviceShareTypeActivity_MembersInjector(
      Provider<DeviceShareTypePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceShareTypeActivity> create(
      Provider<DeviceShareTypePresenter> presenterProvider) {
    return new DeviceShareTypeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceShareTypeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      DeviceShareTypeActivity instance, DeviceShareTypePresenter presenter) {
    instance.presenter = presenter;
  }
}
