/*
 * Writes a PowerOnPresenter into PowerOnActivity's presenter field, which PowerOnActivity inherits
 * from AddPlaySoundActivity as type P. injectMembers takes one presenter from the provider per
 * call and hands it to injectPresenter.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.PowerOnPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PowerOnActivity_MembersInjector implements MembersInjector<PowerOnActivity> {
  private final Provider<PowerOnPresenter> presenterProvider;

  public PowerOnActivity_MembersInjector(Provider<PowerOnPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PowerOnActivity> create(Provider<PowerOnPresenter> presenterProvider) {
    return new PowerOnActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PowerOnActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PowerOnActivity instance, PowerOnPresenter presenter) {
    instance.presenter = presenter;
  }
}
