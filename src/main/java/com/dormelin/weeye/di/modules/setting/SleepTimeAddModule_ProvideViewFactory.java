/*
 * Dagger factory yielding the SleepTimeAddContract.View from a SleepTimeAddModule. get,
 * provideInstance and proxyProvideView chain into a single provideView call on the held module,
 * followed by a null check. create makes a new factory around a given module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SleepTimeAddContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SleepTimeAddModule_ProvideViewFactory implements Factory<SleepTimeAddContract.View> {
  private final SleepTimeAddModule module;

  public SleepTimeAddModule_ProvideViewFactory(SleepTimeAddModule module) {
    this.module = module;
  }

  @Override
  public SleepTimeAddContract.View get() {
    return provideInstance(module);
  }

  public static SleepTimeAddContract.View provideInstance(SleepTimeAddModule module) {
    return proxyProvideView(module);
  }

  public static SleepTimeAddModule_ProvideViewFactory create(SleepTimeAddModule module) {
    return new SleepTimeAddModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException with this text if the module's provideView returns null.
   */
  public static SleepTimeAddContract.View proxyProvideView(SleepTimeAddModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
