/*
 * Injects a CameraSettingPresenter into CameraSettingActivity's presenter field. create wraps the
 * provider, and injectMembers asks that provider for a presenter each time it runs, then hands it
 * to the static injectPresenter, which writes the field directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.CameraSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraSettingActivity_MembersInjector implements MembersInjector<CameraSettingActivity> {
  private final Provider<CameraSettingPresenter> presenterProvider;

  public CameraSettingActivity_MembersInjector(Provider<CameraSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CameraSettingActivity> create(Provider<CameraSettingPresenter> presenterProvider) {
    return new CameraSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CameraSettingActivity instance) {
    // get() is called once per injectMembers call, so injecting the same activity twice asks the
    // provider twice; whether both calls return one shared presenter is up to the provider.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CameraSettingActivity instance, CameraSettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
