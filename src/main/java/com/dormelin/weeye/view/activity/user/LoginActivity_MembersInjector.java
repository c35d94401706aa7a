/*
 * Dagger member injection for LoginActivity: injectMembers asks the provider for a LoginPresenter
 * on each call and hands it to injectPresenter, which writes it into the activity's presenter
 * field.
 */
package com.dormelin.weeye.view.activity.user;

import com.dormelin.weeye.presenter.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public LoginActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new LoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LoginActivity instance, LoginPresenter presenter) {
    // A plain field write, so presenter has to be reachable from this package; until this runs,
    // the field holds whatever it had before.
    instance.presenter = presenter;
  }
}
