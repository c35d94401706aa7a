/*
 * Supplies the BellCall view from one BellCallModule held since creation. get, provideInstance and
 * proxyProvideMainView form one chain ending in the module's provideMainView, asked again on each
 * call with no caching.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.BellCallContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BellCallModule_ProvideMainViewFactory implements Factory<BellCallContract.View> {
  private final BellCallModule module;

  public BellCallModule_ProvideMainViewFactory(BellCallModule module) {
    this.module = module;
  }

  @Override
  public BellCallContract.View get() {
    return provideInstance(module);
  }

  public static BellCallContract.View provideInstance(BellCallModule module) {
    return proxyProvideMainView(module);
  }

  public static BellCallModule_ProvideMainViewFactory create(BellCallModule module) {
    return new BellCallModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so a missing view
   * fails at injection rather than later.
   */
  public static BellCallContract.View proxyProvideMainView(BellCallModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
