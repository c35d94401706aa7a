/*
 * Supplies the DeviceAcceptContract.View held by DeviceShareMessageModule: get() runs
 * provideInstance, then proxyProvideView, which calls the module's provideView() and returns it
 * unchanged.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DeviceAcceptContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceShareMessageModule_ProvideViewFactory implements Factory<DeviceAcceptContract.View> {
  private final DeviceShareMessageModule module;

  public DeviceShareMessageModule_ProvideViewFactory(DeviceShareMessageModule module) {
    this.module = module;
  }

  @Override
  public DeviceAcceptContract.View get() {
    return provideInstance(module);
  }

  public static DeviceAcceptContract.View provideInstance(DeviceShareMessageModule module) {
    return proxyProvideView(module);
  }

  public static DeviceShareMessageModule_ProvideViewFactory create(DeviceShareMessageModule module) {
    return new DeviceShareMessageModule_ProvideViewFactory(module);
  }

  public static DeviceAcceptContract.View proxyProvideView(DeviceShareMessageModule instance) {
    // If the module holds a null view, this throws NullPointerException with the message below
    // when injection happens, not at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
