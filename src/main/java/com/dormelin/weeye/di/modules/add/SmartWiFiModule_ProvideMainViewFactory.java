/*
 * Supplies the SmartWiFi view from one SmartWiFiModule held since creation. get, provideInstance
 * and proxyProvideMainView form one chain ending in the module's provideMainView, asked again on
 * each call with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SmartWiFiContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SmartWiFiModule_ProvideMainViewFactory implements Factory<SmartWiFiContract.View> {
  private final SmartWiFiModule module;

  public SmartWiFiModule_ProvideMainViewFactory(SmartWiFiModule module) {
    this.module = module;
  }

  @Override
  public SmartWiFiContract.View get() {
    return provideInstance(module);
  }

  public static SmartWiFiContract.View provideInstance(SmartWiFiModule module) {
    return proxyProvideMainView(module);
  }

  public static SmartWiFiModule_ProvideMainViewFactory create(SmartWiFiModule module) {
    return new SmartWiFiModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so a missing view
   * fails at injection rather than later.
   */
  public static SmartWiFiContract.View proxyProvideMainView(SmartWiFiModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
