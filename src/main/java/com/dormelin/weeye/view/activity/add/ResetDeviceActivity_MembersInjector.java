/*
 * Gives a ResetDeviceActivity its presenter. injectMembers takes a fresh value from the provider
 * on each call and hands it to injectPresenter, which only sets the field. Whether two activities
 * get the same presenter is up to the provider.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.ResetDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetDeviceActivity_MembersInjector implements MembersInjector<ResetDeviceActivity> {
  private final Provider<ResetDevicePresenter> presenterProvider;

  public ResetDeviceActivity_MembersInjector(Provider<ResetDevicePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetDeviceActivity> create(Provider<ResetDevicePresenter> presenterProvider) {
    return new ResetDeviceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResetDeviceActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ResetDeviceActivity instance, ResetDevicePresenter presenter) {
    instance.presenter = presenter;
  }
}
