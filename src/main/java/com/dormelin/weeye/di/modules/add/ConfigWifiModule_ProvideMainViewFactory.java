/*
 * Supplies the ConfigWifi view from one ConfigWifiModule held since creation. get, provideInstance
 * and proxyProvideMainView form one chain ending in the module's provideMainView, which is asked
 * again on each call with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ConfigWifiContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigWifiModule_ProvideMainViewFactory implements Factory<ConfigWifiContract.View> {
  private final ConfigWifiModule module;

  public ConfigWifiModule_ProvideMainViewFactory(ConfigWifiModule module) {
    this.module = module;
  }

  @Override
  public ConfigWifiContract.View get() {
    return provideInstance(module);
  }

  public static ConfigWifiContract.View provideInstance(ConfigWifiModule module) {
    return proxyProvideMainView(module);
  }

  public static ConfigWifiModule_ProvideMainViewFactory create(ConfigWifiModule module) {
    return new ConfigWifiModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so a missing view
   * fails at injection rather than later.
   */
  public static ConfigWifiContract.View proxyProvideMainView(ConfigWifiModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
