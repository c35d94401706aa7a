/*
 * Gives Dagger the PasswordContract.View kept by a PasswordModule. get calls provideInstance,
 * which calls proxyProvideMainView, and that method reads provideMainView and refuses a null
 * result. create builds a factory around a module.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.PasswordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PasswordModule_ProvideMainViewFactory implements Factory<PasswordContract.View> {
  private final PasswordModule module;

  public PasswordModule_ProvideMainViewFactory(PasswordModule module) {
    this.module = module;
  }

  @Override
  public PasswordContract.View get() {
    return provideInstance(module);
  }

  public static PasswordContract.View provideInstance(PasswordModule module) {
    return proxyProvideMainView(module);
  }

  public static PasswordModule_ProvideMainViewFactory create(PasswordModule module) {
    return new PasswordModule_ProvideMainViewFactory(module);
  }

  /**
   * Throws NullPointerException with this text when provideMainView returns null.
   */
  public static PasswordContract.View proxyProvideMainView(PasswordModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
