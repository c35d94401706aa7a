/*
 * Supplies the view stored in DeviceSettingShareModule: get() goes through provideInstance to
 * proxyProvideView, which calls the module's provideView() and returns that result unchanged.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceSettingShareContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceSettingShareModule_ProvideViewFactory implements Factory<DeviceSettingShareContract.View> {
  private final DeviceSettingShareModule module;

  public DeviceSettingShareModule_ProvideViewFactory(DeviceSettingShareModule module) {
    this.module = module;
  }

  @Override
  public DeviceSettingShareContract.View get() {
    return provideInstance(module);
  }

  public static DeviceSettingShareContract.View provideInstance(DeviceSettingShareModule module) {
    return proxyProvideView(module);
  }

  public static DeviceSettingShareModule_ProvideViewFactory create(DeviceSettingShareModule module) {
    return new DeviceSettingShareModule_ProvideViewFactory(module);
  }

  public static DeviceSettingShareContract.View proxyProvideView(DeviceSettingShareModule instance) {
    // A module constructed with a null view makes this throw NullPointerException with the message
    // below, at injection time rather than when the module is built.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
