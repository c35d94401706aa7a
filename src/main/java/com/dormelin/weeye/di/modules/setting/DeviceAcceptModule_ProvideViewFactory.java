/*
 * Supplies the view held by DeviceAcceptModule: get() calls provideInstance, which calls
 * proxyProvideView, which reads the module's provideView() and returns the result.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceAcceptModule_ProvideViewFactory implements Factory<DeviceAcceptContract.View> {
  private final DeviceAcceptModule module;

  public DeviceAcceptModule_ProvideViewFactory(DeviceAcceptModule module) {
    this.module = module;
  }

  @Override
  public DeviceAcceptContract.View get() {
    return provideInstance(module);
  }

  public static DeviceAcceptContract.View provideInstance(DeviceAcceptModule module) {
    return proxyProvideView(module);
  }

  public static DeviceAcceptModule_ProvideViewFactory create(DeviceAcceptModule module) {
    return new DeviceAcceptModule_ProvideViewFactory(module);
  }

  public static DeviceAcceptContract.View proxyProvideView(DeviceAcceptModule instance) {
    // A module holding a null view makes this throw NullPointerException with the message below
    // each time get() runs, not at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
