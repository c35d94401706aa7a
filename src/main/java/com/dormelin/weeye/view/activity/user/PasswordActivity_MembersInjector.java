/*
 * Gives a PasswordActivity its presenter: create wraps the Provider in a new injector, and each
 * injectMembers call takes one presenter from it and hands it to injectPresenter.
 */
package com.dormelin.weeye.view.activity.user;

import com.dormelin.weeye.presenter.user.PasswordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PasswordActivity_MembersInjector implements MembersInjector<PasswordActivity> {
  private final Provider<PasswordPresenter> presenterProvider;

  public PasswordActivity_MembersInjector(Provider<PasswordPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PasswordActivity> create(Provider<PasswordPresenter> presenterProvider) {
    return new PasswordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PasswordActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PasswordActivity instance, PasswordPresenter presenter) {
    // A plain field write with no check, so a null from the Provider is stored as is and any
    // earlier presenter is replaced.
    instance.presenter = presenter;
  }
}
