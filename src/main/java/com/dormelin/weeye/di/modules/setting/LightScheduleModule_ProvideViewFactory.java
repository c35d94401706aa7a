/*
 * Supplies the view held by LightScheduleModule: get() goes through provideInstance to
 * proxyProvideView, which calls the module's provideView() and returns it unchanged.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.LightScheduleContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LightScheduleModule_ProvideViewFactory implements Factory<LightScheduleContract.View> {
  private final LightScheduleModule module;

  public LightScheduleModule_ProvideViewFactory(LightScheduleModule module) {
    this.module = module;
  }

  @Override
  public LightScheduleContract.View get() {
    return provideInstance(module);
  }

  public static LightScheduleContract.View provideInstance(LightScheduleModule module) {
    return proxyProvideView(module);
  }

  public static LightScheduleModule_ProvideViewFactory create(LightScheduleModule module) {
    return new LightScheduleModule_ProvideViewFactory(module);
  }

  public static LightScheduleContract.View proxyProvideView(LightScheduleModule instance) {
    // A module built with a null view makes this throw NullPointerException with the message
    // below, at injection time rather than at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
