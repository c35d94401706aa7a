/*
 * Supplies the view held by DecibelAlarmModule: get() passes through provideInstance to
 * proxyProvideView, which calls the module's provideView() and returns it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DecibelAlarmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DecibelAlarmModule_ProvideViewFactory implements Factory<DecibelAlarmContract.View> {
  private final DecibelAlarmModule module;

  public DecibelAlarmModule_ProvideViewFactory(DecibelAlarmModule module) {
    this.module = module;
  }

  @Override
  public DecibelAlarmContract.View get() {
    return provideInstance(module);
  }

  public static DecibelAlarmContract.View provideInstance(DecibelAlarmModule module) {
    return proxyProvideView(module);
  }

  public static DecibelAlarmModule_ProvideViewFactory create(DecibelAlarmModule module) {
    return new DecibelAlarmModule_ProvideViewFactory(module);
  }

  public static DecibelAlarmContract.View proxyProvideView(DecibelAlarmModule instance) {
    // A null view stored in the module makes this throw NullPointerException with the message
    // below on each get() call, not at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
