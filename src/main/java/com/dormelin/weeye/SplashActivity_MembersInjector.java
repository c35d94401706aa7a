/*
 * Puts a SplashPresenter into SplashActivity's presenter field. injectMembers pulls one from the
 * stored provider and passes it to the static injectPresenter, which DaggerSplashComponent also
 * calls directly with a presenter it built itself.
 */
package com.dormelin.weeye;

import com.dormelin.weeye.presenter.SplashPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<SplashPresenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<SplashPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<SplashPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SplashActivity instance, SplashPresenter presenter) {
    // This is a direct field write, so the activity's presenter field cannot be private.
    instance.presenter = presenter;
  }
}
