/*
 * Supplies the view held by DeviceInfoModule: get() calls provideInstance, then proxyProvideView,
 * which reads provideView() from the module and returns it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceInfoModule_ProvideViewFactory implements Factory<DeviceInfoContract.View> {
  private final DeviceInfoModule module;

  public DeviceInfoModule_ProvideViewFactory(DeviceInfoModule module) {
    this.module = module;
  }

  @Override
  public DeviceInfoContract.View get() {
    return provideInstance(module);
  }

  public static DeviceInfoContract.View provideInstance(DeviceInfoModule module) {
    return proxyProvideView(module);
  }

  public static DeviceInfoModule_ProvideViewFactory create(DeviceInfoModule module) {
    return new DeviceInfoModule_ProvideViewFactory(module);
  }

  public static DeviceInfoContract.View proxyProvideView(DeviceInfoModule instance) {
    // Throws NullPointerException with the message below when the module holds a null view,
    // checked on every get() call.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
