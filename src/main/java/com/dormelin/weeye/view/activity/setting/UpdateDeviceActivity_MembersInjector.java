/*
 * Dagger MembersInjector for UpdateDeviceActivity: injectMembers fetches an UpdateDevicePresenter
 * from presenterProvider and puts it into the activity's presenter field through the static
 * injectPresenter, which can also be called directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.UpdateDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateDeviceActivity_MembersInjector implements MembersInjector<UpdateDeviceActivity> {
  private final Provider<UpdateDevicePresenter> presenterProvider;

  public UpdateDeviceActivity_MembersInjector(Provider<UpdateDevicePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UpdateDeviceActivity> create(Provider<UpdateDevicePresenter> presenterProvider) {
    return new UpdateDeviceActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UpdateDeviceActivity instance) {
    // get() runs once per injection; the component's binding decides whether the presenter is new
    // or shared.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(UpdateDeviceActivity instance, UpdateDevicePresenter presenter) {
    instance.presenter = presenter;
  }
}
