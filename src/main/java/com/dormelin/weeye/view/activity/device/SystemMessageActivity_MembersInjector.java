/*
 * Dagger members injector that sets SystemMessageActivity's @Inject presenter. injectMembers pulls
 * a SystemMessagePresenter from the stored provider and hands it to injectPresenter, which assigns
 * the field.
 */
package com.dormelin.weeye.view.activity.device;

import com.dormelin.weeye.presenter.setting.SystemMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SystemMessageActivity_MembersInjector implements MembersInjector<SystemMessageActivity> {
  private final Provider<SystemMessagePresenter> presenterProvider;

  public SystemMessageActivity_MembersInjector(Provider<SystemMessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SystemMessageActivity> create(Provider<SystemMessagePresenter> presenterProvider) {
    return new SystemMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SystemMessageActivity instance) {
    // This must run before the activity calls presenter.initData in onCreate.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SystemMessageActivity instance, SystemMessagePresenter presenter) {
    instance.presenter = presenter;
  }
}
