/*
 * Supplies the view held by BasicFeatureModule: get() runs provideInstance, which runs
 * proxyProvideView, which reads provideView() from the module and returns it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.BasicFeatureContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BasicFeatureModule_ProvideViewFactory implements Factory<BasicFeatureContract.View> {
  private final BasicFeatureModule module;

  public BasicFeatureModule_ProvideViewFactory(BasicFeatureModule module) {
    this.module = module;
  }

  @Override
  public BasicFeatureContract.View get() {
    return provideInstance(module);
  }

  public static BasicFeatureContract.View provideInstance(BasicFeatureModule module) {
    return proxyProvideView(module);
  }

  public static BasicFeatureModule_ProvideViewFactory create(BasicFeatureModule module) {
    return new BasicFeatureModule_ProvideViewFactory(module);
  }

  public static BasicFeatureContract.View proxyProvideView(BasicFeatureModule instance) {
    // Throws NullPointerException with the message below when the module holds a null view; the
    // check runs on each get(), not at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
