/*
 * Gives an AccountFragment its presenter as a Dagger MembersInjector. injectMembers takes a
 * presenter from the provider on each call and stores it through injectPresenter, which can also
 * be called directly with a presenter already in hand. The fragment's presenter field must be
 * reachable from this package.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.user.AccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<AccountPresenter> presenterProvider;

  public AccountFragment_MembersInjector(Provider<AccountPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AccountFragment> create(Provider<AccountPresenter> presenterProvider) {
    return new AccountFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // Whether each call yields a fresh or a shared presenter depends on the provider, not on this
    // class.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AccountFragment instance, AccountPresenter presenter) {
    instance.presenter = presenter;
  }
}
