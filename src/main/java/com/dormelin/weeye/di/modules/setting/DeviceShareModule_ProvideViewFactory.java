/*
 * Supplies the view held by DeviceShareModule: get() calls provideInstance, which calls
 * proxyProvideView, which reads the module's provideView() and returns it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceShareContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceShareModule_ProvideViewFactory implements Factory<DeviceShareContract.View> {
  private final DeviceShareModule module;

  public DeviceShareModule_ProvideViewFactory(DeviceShareModule module) {
    this.module = module;
  }

  @Override
  public DeviceShareContract.View get() {
    return provideInstance(module);
  }

  public static DeviceShareContract.View provideInstance(DeviceShareModule module) {
    return proxyProvideView(module);
  }

  public static DeviceShareModule_ProvideViewFactory create(DeviceShareModule module) {
    return new DeviceShareModule_ProvideViewFactory(module);
  }

  public static DeviceShareContract.View proxyProvideView(DeviceShareModule instance) {
    // Throws NullPointerException with the message below if the module was built with a null view,
    // on each get() call.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
