/*
 * Supplies the view held by DeviceShareTypeModule: get() passes through provideInstance to
 * proxyProvideView, which calls the module's provideView() and returns the result unchanged.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceShareTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceShareTypeModule_ProvideViewFactory implements Factory<DeviceShareTypeContract.View> {
  private final DeviceShareTypeModule module;

  public DeviceShareTypeModule_ProvideViewFactory(DeviceShareTypeModule module) {
    this.module = module;
  }

  @Override
  public DeviceShareTypeContract.View get() {
    return provideInstance(module);
  }

  public static DeviceShareTypeContract.View provideInstance(DeviceShareTypeModule module) {
    return proxyProvideView(module);
  }

  public static DeviceShareTypeModule_ProvideViewFactory create(DeviceShareTypeModule module) {
    return new DeviceShareTypeModule_ProvideViewFactory(module);
  }

  public static DeviceShareTypeContract.View proxyProvideView(DeviceShareTypeModule instance) {
    // A module constructed with a null view makes this throw NullPointerException with the message
    // below at injection time rather than at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
