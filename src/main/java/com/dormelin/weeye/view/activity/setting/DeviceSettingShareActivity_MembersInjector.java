/*
 * Sets the presenter field of a DeviceSettingShareActivity through Dagger's MembersInjector
 * contract. injectMembers asks the provider for a presenter on each call and assigns it, and the
 * static injectPresenter does the assignment alone. The direct assignment works because the field
 * is package-private and this class shares the activity's package.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DeviceSettingSharePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceSettingShareActivity_MembersInjector
    implements MembersInjector<DeviceSettingShareActivity> {
  private final Provider<DeviceSettingSharePresenter> presenterProvider;

  public DeviceSettingShareActivity_MembersInjector(
      Provider<DeviceSettingSharePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DeviceSettingShareActivity> create(
      Provider<DeviceSettingSharePresenter> presenterProvider) {
    return new DeviceSettingShareActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DeviceSettingShareActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DeviceSettingShareActivity instance,
      DeviceSettingSharePresenter presenter) {
    instance.presenter = presenter;
  }
}
