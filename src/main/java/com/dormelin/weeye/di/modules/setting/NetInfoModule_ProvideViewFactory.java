/*
 * Supplies Dagger with the NetInfoContract.View held by a NetInfoModule. get and provideInstance
 * both pass through proxyProvideView, which calls the module's provideView and refuses a null
 * result, and create wraps a module in a new factory.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.NetInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetInfoModule_ProvideViewFactory implements Factory<NetInfoContract.View> {
  private final NetInfoModule module;

  public NetInfoModule_ProvideViewFactory(NetInfoModule module) {
    this.module = module;
  }

  @Override
  public NetInfoContract.View get() {
    return provideInstance(module);
  }

  public static NetInfoContract.View provideInstance(NetInfoModule module) {
    return proxyProvideView(module);
  }

  public static NetInfoModule_ProvideViewFactory create(NetInfoModule module) {
    return new NetInfoModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException with this message if provideView returns null, so get never hands
   * out null.
   */
  public static NetInfoContract.View proxyProvideView(NetInfoModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
