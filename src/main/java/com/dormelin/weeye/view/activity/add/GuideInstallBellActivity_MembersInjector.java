/*
 * Completes injection for GuideInstallBellActivity by assigning its presenter field. The provider
 * given to the constructor or to create is kept. Every injectMembers call takes one get() result
 * from it, and the static injectPresenter writes that into the activity, replacing whatever was
 * there.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.GuideInstallBellPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideInstallBellActivity_MembersInjector implements MembersInjector<GuideInstallBellActivity> {
  private final Provider<GuideInstallBellPresenter> presenterProvider;

  public GuideInstallBellActivity_MembersInjector(Provider<GuideInstallBellPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GuideInstallBellActivity> create(Provider<GuideInstallBellPresenter> presenterProvider) {
    return new GuideInstallBellActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GuideInstallBellActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(GuideInstallBellActivity instance, GuideInstallBellPresenter presenter) {
    instance.presenter = presenter;
  }
}
