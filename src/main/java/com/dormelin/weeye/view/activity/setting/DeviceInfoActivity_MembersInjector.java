/*
 * Sets a DeviceInfoActivity's presenter from a Provider of DeviceInfoPresenter. create builds the
 * injector, and each injectMembers call takes one presenter and writes it through injectPresenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DeviceInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceInfoActivity_MembersInjector implements MembersInjector<DeviceInfoActivity> {
  private final Provider<DeviceInfoPresenter> presenterProvider;

  public DeviceInfoActivity_MembersInjector(Provider<DeviceInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceInfoActivity> create(Provider<DeviceInfoPresenter> presenterProvider) {
    return new DeviceInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceInfoActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceInfoActivity instance, DeviceInfoPresenter presenter) {
    // Direct assignment, so the field cannot be private, and whatever is passed, null included, is
    // stored.
    instance.presenter = presenter;
  }
}
