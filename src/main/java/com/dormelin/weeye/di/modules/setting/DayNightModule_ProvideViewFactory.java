/*
 * Supplies the view held by DayNightModule: get() calls provideInstance, then proxyProvideView,
 * which reads provideView() from the module and returns it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DayNightContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DayNightModule_ProvideViewFactory implements Factory<DayNightContract.View> {
  private final DayNightModule module;

  public DayNightModule_ProvideViewFactory(DayNightModule module) {
    this.module = module;
  }

  @Override
  public DayNightContract.View get() {
    return provideInstance(module);
  }

  public static DayNightContract.View provideInstance(DayNightModule module) {
    return proxyProvideView(module);
  }

  public static DayNightModule_ProvideViewFactory create(DayNightModule module) {
    return new DayNightModule_ProvideViewFactory(module);
  }

  public static DayNightContract.View proxyProvideView(DayNightModule instance) {
    // Throws NullPointerException with the message below if the module holds a null view, checked
    // on each get().
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
