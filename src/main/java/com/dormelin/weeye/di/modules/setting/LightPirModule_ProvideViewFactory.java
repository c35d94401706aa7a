/*
 * Supplies the view held by LightPirModule: get() calls provideInstance, then proxyProvideView,
 * which reads provideView() from the module and returns it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.LightPirContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LightPirModule_ProvideViewFactory implements Factory<LightPirContract.View> {
  private final LightPirModule module;

  public LightPirModule_ProvideViewFactory(LightPirModule module) {
    this.module = module;
  }

  @Override
  public LightPirContract.View get() {
    return provideInstance(module);
  }

  public static LightPirContract.View provideInstance(LightPirModule module) {
    return proxyProvideView(module);
  }

  public static LightPirModule_ProvideViewFactory create(LightPirModule module) {
    return new LightPirModule_ProvideViewFactory(module);
  }

  public static LightPirContract.View proxyProvideView(LightPirModule instance) {
    // Throws NullPointerException with the message below if the module holds a null view, checked
    // on each get().
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
