/*
 * Supplies the ResetDevice view from one ResetDeviceModule held since creation. get,
 * provideInstance and proxyProvideMainView form one chain ending in the module's provideMainView,
 * which is asked again on each call with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ResetDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResetDeviceModule_ProvideMainViewFactory implements Factory<ResetDeviceContract.View> {
  private final ResetDeviceModule module;

  public ResetDeviceModule_ProvideMainViewFactory(ResetDeviceModule module) {
    this.module = module;
  }

  @Override
  public ResetDeviceContract.View get() {
    return provideInstance(module);
  }

  public static ResetDeviceContract.View provideInstance(ResetDeviceModule module) {
    return proxyProvideMainView(module);
  }

  public static ResetDeviceModule_ProvideMainViewFactory create(ResetDeviceModule module) {
    return new ResetDeviceModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so a missing view
   * fails at injection rather than later.
   */
  public static ResetDeviceContract.View proxyProvideMainView(ResetDeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
