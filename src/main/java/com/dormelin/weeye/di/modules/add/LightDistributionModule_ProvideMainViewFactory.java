/*
 * Supplies the LightDistribution view from one LightDistributionModule held since creation. get,
 * provideInstance and proxyProvideMainView form one chain ending in the module's provideMainView,
 * which is asked again on every call with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.LightDistributionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LightDistributionModule_ProvideMainViewFactory implements Factory<LightDistributionContract.View> {
  private final LightDistributionModule module;

  public LightDistributionModule_ProvideMainViewFactory(LightDistributionModule module) {
    this.module = module;
  }

  @Override
  public LightDistributionContract.View get() {
    return provideInstance(module);
  }

  public static LightDistributionContract.View provideInstance(LightDistributionModule module) {
    return proxyProvideMainView(module);
  }

  public static LightDistributionModule_ProvideMainViewFactory create(LightDistributionModule module) {
    return new LightDistributionModule_ProvideMainViewFactory(module);
  }

  /**
   * When the module holds a null view this throws NullPointerException with the message, so a
   * missing view fails at injection rather than later inside the presenter.
   */
  public static LightDistributionContract.View proxyProvideMainView(LightDistributionModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
