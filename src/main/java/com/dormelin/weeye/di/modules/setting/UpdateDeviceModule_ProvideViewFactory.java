/*
 * Dagger factory for UpdateDeviceContract.View. get goes through provideInstance to
 * proxyProvideView, which calls the held UpdateDeviceModule's provideView and rejects null. create
 * wraps a given module in a new factory instance.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.UpdateDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UpdateDeviceModule_ProvideViewFactory implements Factory<UpdateDeviceContract.View> {
  private final UpdateDeviceModule module;

  public UpdateDeviceModule_ProvideViewFactory(UpdateDeviceModule module) {
    this.module = module;
  }

  @Override
  public UpdateDeviceContract.View get() {
    return provideInstance(module);
  }

  public static UpdateDeviceContract.View provideInstance(UpdateDeviceModule module) {
    return proxyProvideView(module);
  }

  public static UpdateDeviceModule_ProvideViewFactory create(UpdateDeviceModule module) {
    return new UpdateDeviceModule_ProvideViewFactory(module);
  }

  /**
   * A null result from provideView makes this throw NullPointerException with the message shown.
   */
  public static UpdateDeviceContract.View proxyProvideView(UpdateDeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
