/*
 * Supplies the region view from one RegionModule fixed at creation or by create. get and
 * provideInstance both end in proxyProvideMainView, which asks the module on every call and caches
 * nothing.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.RegionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegionModule_ProvideMainViewFactory implements Factory<RegionContract.View> {
  private final RegionModule module;

  public RegionModule_ProvideMainViewFactory(RegionModule module) {
    this.module = module;
  }

  @Override
  public RegionContract.View get() {
    return provideInstance(module);
  }

  public static RegionContract.View provideInstance(RegionModule module) {
    return proxyProvideMainView(module);
  }

  public static RegionModule_ProvideMainViewFactory create(RegionModule module) {
    return new RegionModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so the failure
   * shows at injection.
   */
  public static RegionContract.View proxyProvideMainView(RegionModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
