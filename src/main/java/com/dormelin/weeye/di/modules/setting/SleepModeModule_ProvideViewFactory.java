/*
 * Gives Dagger the SleepModeContract.View kept by a SleepModeModule. get calls provideInstance,
 * which calls proxyProvideView, and that method reads provideView and refuses a null result.
 * create constructs a factory for a module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.SleepModeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SleepModeModule_ProvideViewFactory implements Factory<SleepModeContract.View> {
  private final SleepModeModule module;

  public SleepModeModule_ProvideViewFactory(SleepModeModule module) {
    this.module = module;
  }

  @Override
  public SleepModeContract.View get() {
    return provideInstance(module);
  }

  public static SleepModeContract.View provideInstance(SleepModeModule module) {
    return proxyProvideView(module);
  }

  public static SleepModeModule_ProvideViewFactory create(SleepModeModule module) {
    return new SleepModeModule_ProvideViewFactory(module);
  }

  /**
   * A null from provideView leads to NullPointerException with the message shown.
   */
  public static SleepModeContract.View proxyProvideView(SleepModeModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
