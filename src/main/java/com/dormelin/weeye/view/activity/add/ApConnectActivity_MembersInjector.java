/*
 * Injects ApConnectActivity's presenter. The provider is held from construction, and each
 * injectMembers call gets one ApConnectPresenter from it. It hands that presenter to the static
 * injectPresenter, a plain field write that replaces any presenter already set.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.ApConnectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApConnectActivity_MembersInjector implements MembersInjector<ApConnectActivity> {
  private final Provider<ApConnectPresenter> presenterProvider;

  public ApConnectActivity_MembersInjector(Provider<ApConnectPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ApConnectActivity> create(Provider<ApConnectPresenter> presenterProvider) {
    return new ApConnectActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ApConnectActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ApConnectActivity instance, ApConnectPresenter presenter) {
    instance.presenter = presenter;
  }
}
