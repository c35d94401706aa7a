/*
 * Supplies the ApConnect view from one ApConnectModule held since creation. get, provideInstance
 * and proxyProvideMainView form one chain ending in the module's provideMainView, asked again on
 * each call with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.ApConnectContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApConnectModule_ProvideMainViewFactory implements Factory<ApConnectContract.View> {
  private final ApConnectModule module;

  public ApConnectModule_ProvideMainViewFactory(ApConnectModule module) {
    this.module = module;
  }

  @Override
  public ApConnectContract.View get() {
    return provideInstance(module);
  }

  public static ApConnectContract.View provideInstance(ApConnectModule module) {
    return proxyProvideMainView(module);
  }

  public static ApConnectModule_ProvideMainViewFactory create(ApConnectModule module) {
    return new ApConnectModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so a missing view
   * fails at injection rather than later.
   */
  public static ApConnectContract.View proxyProvideMainView(ApConnectModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
