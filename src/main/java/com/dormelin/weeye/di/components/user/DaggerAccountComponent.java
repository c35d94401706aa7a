/*
 * Supplies an AccountFragment with an AccountPresenter. The Builder takes one AccountModule,
 * build() throws IllegalStateException if it was never set, and the component keeps it. inject()
 * then builds a presenter from the main view the module provides through
 * AccountModule_ProvideMainViewFactory and sets it on the fragment. Call order is builder(),
 * accountModule(...), build(), inject(fragment).
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.AccountModule;
import com.dormelin.weeye.di.modules.user.AccountModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.AccountPresenter;
import com.dormelin.weeye.view.fragment.AccountFragment;
import com.dormelin.weeye.view.fragment.AccountFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAccountComponent implements AccountComponent {
  private AccountModule accountModule;

  private DaggerAccountComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Unlike the setting components, the view comes from the module's main-view provider; a new
   * presenter is made per call.
   */
  private AccountPresenter getAccountPresenter() {
    return new AccountPresenter(AccountModule_ProvideMainViewFactory.proxyProvideMainView(accountModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.accountModule = builder.accountModule;
  }

  @Override
  public void inject(AccountFragment accountFragment) {
    injectAccountFragment(accountFragment);
  }

  private AccountFragment injectAccountFragment(AccountFragment instance) {
    AccountFragment_MembersInjector.injectPresenter(instance, getAccountPresenter());
    return instance;
  }

  public static final class Builder {
    private AccountModule accountModule;

    private Builder() {}

    public AccountComponent build() {
      if (accountModule == null) {
        throw new IllegalStateException(AccountModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountComponent(this);
    }

    public Builder accountModule(AccountModule accountModule) {
      // Null is rejected immediately, so build() only fails when this was never called.
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }
  }
}
