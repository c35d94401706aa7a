/*
 * Supplies RadioSignalContract.View to Dagger from a held RadioSignalModule. get delegates to
 * provideInstance, then to proxyProvideView, which calls provideView and fails on null. create
 * builds a factory around a module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.RadioSignalContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RadioSignalModule_ProvideViewFactory implements Factory<RadioSignalContract.View> {
  private final RadioSignalModule module;

  public RadioSignalModule_ProvideViewFactory(RadioSignalModule module) {
    this.module = module;
  }

  @Override
  public RadioSignalContract.View get() {
    return provideInstance(module);
  }

  public static RadioSignalContract.View provideInstance(RadioSignalModule module) {
    return proxyProvideView(module);
  }

  public static RadioSignalModule_ProvideViewFactory create(RadioSignalModule module) {
    return new RadioSignalModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if provideView returns null.
   */
  public static RadioSignalContract.View proxyProvideView(RadioSignalModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
