/*
 * Provides PirContract.View to Dagger. Every path, whether get, provideInstance or
 * proxyProvideView, ends in one call to the held PirModule's provideView followed by a null check.
 * create makes a new factory for a module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.PirContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PirModule_ProvideViewFactory implements Factory<PirContract.View> {
  private final PirModule module;

  public PirModule_ProvideViewFactory(PirModule module) {
    this.module = module;
  }

  @Override
  public PirContract.View get() {
    return provideInstance(module);
  }

  public static PirContract.View provideInstance(PirModule module) {
    return proxyProvideView(module);
  }

  public static PirModule_ProvideViewFactory create(PirModule module) {
    return new PirModule_ProvideViewFactory(module);
  }

  /**
   * A null from provideView raises NullPointerException with the message below.
   */
  public static PirContract.View proxyProvideView(PirModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
