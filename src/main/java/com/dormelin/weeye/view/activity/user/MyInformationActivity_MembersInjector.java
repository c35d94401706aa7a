/*
 * Sets the presenter of a MyInformationActivity through Dagger's MembersInjector. The Provider
 * kept at construction is asked for a presenter on each injectMembers call. The static
 * injectPresenter does the assignment, so it can also be called on its own with a presenter
 * already in hand.
 */
package com.dormelin.weeye.view.activity.user;

import com.dormelin.weeye.presenter.user.MyInformationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyInformationActivity_MembersInjector implements MembersInjector<MyInformationActivity> {
  private final Provider<MyInformationPresenter> presenterProvider;

  public MyInformationActivity_MembersInjector(Provider<MyInformationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyInformationActivity> create(Provider<MyInformationPresenter> presenterProvider) {
    return new MyInformationActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyInformationActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MyInformationActivity instance, MyInformationPresenter presenter) {
    instance.presenter = presenter;
  }
}
