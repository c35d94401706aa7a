/*
 * Gives OnvifSettingActivity its presenter through a Dagger MembersInjector. injectMembers fetches
 * a presenter from the provider on every call and passes it to injectPresenter. injectPresenter,
 * which can also be called on its own, assigns the activity's presenter field directly.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.OnvifSettingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnvifSettingActivity_MembersInjector implements MembersInjector<OnvifSettingActivity> {
  private final Provider<OnvifSettingPresenter> presenterProvider;

  public OnvifSettingActivity_MembersInjector(Provider<OnvifSettingPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<OnvifSettingActivity> create(Provider<OnvifSettingPresenter> presenterProvider) {
    return new OnvifSettingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(OnvifSettingActivity instance) {
    // A fresh or shared presenter depends on the provider's scope, since get() runs once per
    // injection.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(OnvifSettingActivity instance, OnvifSettingPresenter presenter) {
    instance.presenter = presenter;
  }
}
