/*
 * Dagger members injector that fills BellVolumeActivity's presenter field. It keeps the provider
 * it was built with, and on injectMembers it gets a BellVolumePresenter and passes it to
 * injectPresenter for assignment.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.BellVolumePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BellVolumeActivity_MembersInjector implements MembersInjector<BellVolumeActivity> {
  private final Provider<BellVolumePresenter> presenterProvider;

  public BellVolumeActivity_MembersInjector(Provider<BellVolumePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BellVolumeActivity> create(Provider<BellVolumePresenter> presenterProvider) {
    return new BellVolumeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BellVolumeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BellVolumeActivity instance, BellVolumePresenter presenter) {
    // Assigns the field directly and replaces any earlier presenter.
    instance.presenter = presenter;
  }
}
