/*
 * Supplies the view held by BellVolumeModule: get() calls provideInstance, then proxyProvideView,
 * which reads provideView() from the module and returns it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.BellVolumeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BellVolumeModule_ProvideViewFactory implements Factory<BellVolumeContract.View> {
  private final BellVolumeModule module;

  public BellVolumeModule_ProvideViewFactory(BellVolumeModule module) {
    this.module = module;
  }

  @Override
  public BellVolumeContract.View get() {
    return provideInstance(module);
  }

  public static BellVolumeContract.View provideInstance(BellVolumeModule module) {
    return proxyProvideView(module);
  }

  public static BellVolumeModule_ProvideViewFactory create(BellVolumeModule module) {
    return new BellVolumeModule_ProvideViewFactory(module);
  }

  public static BellVolumeContract.View proxyProvideView(BellVolumeModule instance) {
    // If the module holds a null view, this throws NullPointerException with the message below
    // each time get() is called.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
