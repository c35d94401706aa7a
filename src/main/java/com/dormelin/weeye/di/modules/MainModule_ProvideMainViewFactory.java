/*
 * Supplies the main view from one MainModule fixed at creation. get and provideInstance both route
 * through proxyProvideMainView, which asks the module on every call and caches nothing.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.MainContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideMainViewFactory implements Factory<MainContract.View> {
  private final MainModule module;

  public MainModule_ProvideMainViewFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public MainContract.View get() {
    return provideInstance(module);
  }

  public static MainContract.View provideInstance(MainModule module) {
    return proxyProvideMainView(module);
  }

  public static MainModule_ProvideMainViewFactory create(MainModule module) {
    return new MainModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message at injection time.
   */
  public static MainContract.View proxyProvideMainView(MainModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
