/*
 * Supplies the splash view from one SplashModule fixed at creation or by create. get and
 * provideInstance both end in proxyProvideMainView, which asks the module on every call and caches
 * nothing.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.SplashContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SplashModule_ProvideMainViewFactory implements Factory<SplashContract.View> {
  private final SplashModule module;

  public SplashModule_ProvideMainViewFactory(SplashModule module) {
    this.module = module;
  }

  @Override
  public SplashContract.View get() {
    return provideInstance(module);
  }

  public static SplashContract.View provideInstance(SplashModule module) {
    return proxyProvideMainView(module);
  }

  public static SplashModule_ProvideMainViewFactory create(SplashModule module) {
    return new SplashModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so the failure
   * shows at injection.
   */
  public static SplashContract.View proxyProvideMainView(SplashModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
