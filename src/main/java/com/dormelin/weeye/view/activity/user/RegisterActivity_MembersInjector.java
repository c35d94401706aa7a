/*
 * Supplies a RegisterActivity with its RegisterPresenter: injectMembers pulls one presenter from
 * the Provider per call and routes it through the static injectPresenter, which does the single
 * field assignment.
 */
package com.dormelin.weeye.view.activity.user;

import com.dormelin.weeye.presenter.user.RegisterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> presenterProvider;

  public RegisterActivity_MembersInjector(Provider<RegisterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(Provider<RegisterPresenter> presenterProvider) {
    return new RegisterActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(RegisterActivity instance, RegisterPresenter presenter) {
    // A second injectMembers call asks the Provider again and replaces whatever presenter was set
    // before.
    instance.presenter = presenter;
  }
}
