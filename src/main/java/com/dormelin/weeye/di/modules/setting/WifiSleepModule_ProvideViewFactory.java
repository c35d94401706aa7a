/*
 * Gives Dagger the WifiSleepContract.View held by a WifiSleepModule. get calls provideInstance,
 * which calls proxyProvideView, and that method reads the module's provideView and refuses null.
 * create makes a factory for a module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.WifiSleepContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WifiSleepModule_ProvideViewFactory implements Factory<WifiSleepContract.View> {
  private final WifiSleepModule module;

  public WifiSleepModule_ProvideViewFactory(WifiSleepModule module) {
    this.module = module;
  }

  @Override
  public WifiSleepContract.View get() {
    return provideInstance(module);
  }

  public static WifiSleepContract.View provideInstance(WifiSleepModule module) {
    return proxyProvideView(module);
  }

  public static WifiSleepModule_ProvideViewFactory create(WifiSleepModule module) {
    return new WifiSleepModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException with this message if provideView returns null.
   */
  public static WifiSleepContract.View proxyProvideView(WifiSleepModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
