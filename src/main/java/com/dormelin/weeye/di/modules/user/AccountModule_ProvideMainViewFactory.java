/*
 * Provides AccountContract.View to Dagger. get runs through provideInstance to
 * proxyProvideMainView, which calls the held AccountModule's provideMainView and rejects null.
 * create wraps a module in a new factory.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.AccountContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountModule_ProvideMainViewFactory implements Factory<AccountContract.View> {
  private final AccountModule module;

  public AccountModule_ProvideMainViewFactory(AccountModule module) {
    this.module = module;
  }

  @Override
  public AccountContract.View get() {
    return provideInstance(module);
  }

  public static AccountContract.View provideInstance(AccountModule module) {
    return proxyProvideMainView(module);
  }

  public static AccountModule_ProvideMainViewFactory create(AccountModule module) {
    return new AccountModule_ProvideMainViewFactory(module);
  }

  /**
   * Throws NullPointerException with this message if provideMainView returns null.
   */
  public static AccountContract.View proxyProvideMainView(AccountModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
