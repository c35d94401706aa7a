/*
 * Supplies the RouterWiFi view from one RouterWiFiModule held since creation. get, provideInstance
 * and proxyProvideMainView form one chain ending in the module's provideMainView, which is asked
 * again on each call with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.RouterWiFiContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RouterWiFiModule_ProvideMainViewFactory implements Factory<RouterWiFiContract.View> {
  private final RouterWiFiModule module;

  public RouterWiFiModule_ProvideMainViewFactory(RouterWiFiModule module) {
    this.module = module;
  }

  @Override
  public RouterWiFiContract.View get() {
    return provideInstance(module);
  }

  public static RouterWiFiContract.View provideInstance(RouterWiFiModule module) {
    return proxyProvideMainView(module);
  }

  public static RouterWiFiModule_ProvideMainViewFactory create(RouterWiFiModule module) {
    return new RouterWiFiModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so a missing view
   * fails at injection rather than later.
   */
  public static RouterWiFiContract.View proxyProvideMainView(RouterWiFiModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
