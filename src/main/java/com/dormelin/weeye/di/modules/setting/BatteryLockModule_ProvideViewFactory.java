/*
 * Supplies the view held by BatteryLockModule: get() calls provideInstance, which calls
 * proxyProvideView, which reads the module's provideView() and returns it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.BatteryLockContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BatteryLockModule_ProvideViewFactory implements Factory<BatteryLockContract.View> {
  private final BatteryLockModule module;

  public BatteryLockModule_ProvideViewFactory(BatteryLockModule module) {
    this.module = module;
  }

  @Override
  public BatteryLockContract.View get() {
    return provideInstance(module);
  }

  public static BatteryLockContract.View provideInstance(BatteryLockModule module) {
    return proxyProvideView(module);
  }

  public static BatteryLockModule_ProvideViewFactory create(BatteryLockModule module) {
    return new BatteryLockModule_ProvideViewFactory(module);
  }

  public static BatteryLockContract.View proxyProvideView(BatteryLockModule instance) {
    // A null view stored in the module makes this throw NullPointerException with the message
    // below on every get() call.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
