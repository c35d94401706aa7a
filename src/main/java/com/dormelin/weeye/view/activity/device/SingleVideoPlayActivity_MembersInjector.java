/*
 * Injects the presenter into SingleVideoPlayActivity for Dagger. The provider passed to create is
 * stored, each injectMembers call asks it for a SingleVideoPlayPresenter, and injectPresenter
 * assigns the result to the activity's presenter field, replacing any earlier value.
 */
package com.dormelin.weeye.view.activity.device;

import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SingleVideoPlayActivity_MembersInjector implements MembersInjector<SingleVideoPlayActivity> {
  private final Provider<SingleVideoPlayPresenter> presenterProvider;

  public SingleVideoPlayActivity_MembersInjector(Provider<SingleVideoPlayPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SingleVideoPlayActivity> create(Provider<SingleVideoPlayPresenter> presenterProvider) {
    return new SingleVideoPlayActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SingleVideoPlayActivity instance) {
    // get is called once per injected instance.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(SingleVideoPlayActivity instance, SingleVideoPlayPresenter presenter) {
    instance.presenter = presenter;
  }
}
