/*
 * Supplies SleepTimeListContract.View to Dagger. get delegates to the static provideInstance,
 * which calls proxyProvideView. That method asks the held SleepTimeListModule for its view and
 * checks it for null. create builds a factory from a module, and the static methods also work
 * without one.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SleepTimeListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SleepTimeListModule_ProvideViewFactory implements Factory<SleepTimeListContract.View> {
  private final SleepTimeListModule module;

  public SleepTimeListModule_ProvideViewFactory(SleepTimeListModule module) {
    this.module = module;
  }

  @Override
  public SleepTimeListContract.View get() {
    return provideInstance(module);
  }

  public static SleepTimeListContract.View provideInstance(SleepTimeListModule module) {
    return proxyProvideView(module);
  }

  public static SleepTimeListModule_ProvideViewFactory create(SleepTimeListModule module) {
    return new SleepTimeListModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException with the message below when provideView returns null.
   */
  public static SleepTimeListContract.View proxyProvideView(SleepTimeListModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
