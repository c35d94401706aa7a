/*
 * Supplies RegisterContract.View to Dagger from a held RegisterModule. get, provideInstance and
 * proxyProvideMainView chain into one provideMainView call followed by a null check. create wraps
 * a given module.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.RegisterContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterModule_ProvideMainViewFactory implements Factory<RegisterContract.View> {
  private final RegisterModule module;

  public RegisterModule_ProvideMainViewFactory(RegisterModule module) {
    this.module = module;
  }

  @Override
  public RegisterContract.View get() {
    return provideInstance(module);
  }

  public static RegisterContract.View provideInstance(RegisterModule module) {
    return proxyProvideMainView(module);
  }

  public static RegisterModule_ProvideMainViewFactory create(RegisterModule module) {
    return new RegisterModule_ProvideMainViewFactory(module);
  }

  /**
   * Throws NullPointerException with the message below if provideMainView yields null.
   */
  public static RegisterContract.View proxyProvideMainView(RegisterModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
