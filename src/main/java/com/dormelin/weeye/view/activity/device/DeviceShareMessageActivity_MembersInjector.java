/*
 * Sets DeviceShareMessageActivity's presenter field from a Provider. create wraps the provider,
 * and injectMembers takes one instance from it per call and passes it to injectPresenter, which
 * writes the package-visible field directly. Whether repeated calls yield the same presenter
 * depends on the provider's scope.
 */
package com.dormelin.weeye.view.activity.device;

import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceShareMessageActivity_MembersInjector implements MembersInjector<DeviceShareMessageActivity> {
  private final Provider<DeviceAcceptPresenter> presenterProvider;

  public DeviceShareMessageActivity_MembersInjector(
      Provider<DeviceAcceptPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceShareMessageActivity> create(
      Provider<DeviceAcceptPresenter> presenterProvider) {
    return new DeviceShareMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceShareMessageActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceShareMessageActivity instance,
      DeviceAcceptPresenter presenter) {
    instance.presenter = presenter;
  }
}
