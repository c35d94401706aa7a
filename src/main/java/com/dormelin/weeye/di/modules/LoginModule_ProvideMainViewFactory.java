/*
 * Supplies the login view from one LoginModule fixed at creation. get and provideInstance both
 * route through proxyProvideMainView, which asks the module each time and caches nothing.
 */
package com.dormelin.weeye.di.modules;

import com.dormelin.weeye.presenter.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideMainViewFactory implements Factory<LoginContract.View> {
  private final LoginModule module;

  public LoginModule_ProvideMainViewFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public LoginContract.View get() {
    return provideInstance(module);
  }

  public static LoginContract.View provideInstance(LoginModule module) {
    return proxyProvideMainView(module);
  }

  public static LoginModule_ProvideMainViewFactory create(LoginModule module) {
    return new LoginModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so the failure
   * shows up at injection.
   */
  public static LoginContract.View proxyProvideMainView(LoginModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
