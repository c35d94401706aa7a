/*
 * Supplies the view held by MotionModule: get() calls provideInstance, then proxyProvideView,
 * which reads provideView() from the module and returns it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.MotionContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MotionModule_ProvideViewFactory implements Factory<MotionContract.View> {
  private final MotionModule module;

  public MotionModule_ProvideViewFactory(MotionModule module) {
    this.module = module;
  }

  @Override
  public MotionContract.View get() {
    return provideInstance(module);
  }

  public static MotionContract.View provideInstance(MotionModule module) {
    return proxyProvideView(module);
  }

  public static MotionModule_ProvideViewFactory create(MotionModule module) {
    return new MotionModule_ProvideViewFactory(module);
  }

  public static MotionContract.View proxyProvideView(MotionModule instance) {
    // Throws NullPointerException with the message below when the module holds a null view, on
    // each get().
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
