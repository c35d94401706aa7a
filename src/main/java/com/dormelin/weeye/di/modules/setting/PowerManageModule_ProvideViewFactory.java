/*
 * Factory that gives Dagger the PowerManagerContract.View from a PowerManageModule. get,
 * provideInstance and proxyProvideView form one chain that ends in the module's provideView plus a
 * null check. create wraps a given module in a new factory.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PowerManagerContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PowerManageModule_ProvideViewFactory implements Factory<PowerManagerContract.View> {
  private final PowerManageModule module;

  public PowerManageModule_ProvideViewFactory(PowerManageModule module) {
    this.module = module;
  }

  @Override
  public PowerManagerContract.View get() {
    return provideInstance(module);
  }

  public static PowerManagerContract.View provideInstance(PowerManageModule module) {
    return proxyProvideView(module);
  }

  public static PowerManageModule_ProvideViewFactory create(PowerManageModule module) {
    return new PowerManageModule_ProvideViewFactory(module);
  }

  /**
   * A null view from the module makes this throw NullPointerException with the message shown.
   */
  public static PowerManagerContract.View proxyProvideView(PowerManageModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
