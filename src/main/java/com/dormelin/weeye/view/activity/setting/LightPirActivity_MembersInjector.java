/*
 * Sets a LightPirActivity's presenter. create wraps a Provider of LightPirPresenter, and
 * injectMembers takes one presenter from it and assigns it through injectPresenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.LightPirPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LightPirActivity_MembersInjector implements MembersInjector<LightPirActivity> {
  private final Provider<LightPirPresenter> presenterProvider;

  public LightPirActivity_MembersInjector(Provider<LightPirPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LightPirActivity> create(Provider<LightPirPresenter> presenterProvider) {
    return new LightPirActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LightPirActivity instance) {
    // Each call asks the provider anew.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LightPirActivity instance, LightPirPresenter presenter) {
    // A plain field write, and a null presenter is stored as given.
    instance.presenter = presenter;
  }
}
