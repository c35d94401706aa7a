/*
 * Dagger factory for SdCardContract.View. get runs through provideInstance to proxyProvideView,
 * which asks the SdCardModule for its view and rejects null. create wraps a module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SdCardContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdCardModule_ProvideViewFactory implements Factory<SdCardContract.View> {
  private final SdCardModule module;

  public SdCardModule_ProvideViewFactory(SdCardModule module) {
    this.module = module;
  }

  @Override
  public SdCardContract.View get() {
    return provideInstance(module);
  }

  public static SdCardContract.View provideInstance(SdCardModule module) {
    return proxyProvideView(module);
  }

  public static SdCardModule_ProvideViewFactory create(SdCardModule module) {
    return new SdCardModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException with this message when provideView yields null.
   */
  public static SdCardContract.View proxyProvideView(SdCardModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
