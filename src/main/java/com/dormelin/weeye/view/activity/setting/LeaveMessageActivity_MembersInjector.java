/*
 * Sets LeaveMessageActivity's presenter. On each injectMembers call, the provider supplies a
 * presenter and injectPresenter only writes it into the field. Whether several activities end up
 * with one shared presenter depends on the provider.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.LeaveMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeaveMessageActivity_MembersInjector implements MembersInjector<LeaveMessageActivity> {
  private final Provider<LeaveMessagePresenter> presenterProvider;

  public LeaveMessageActivity_MembersInjector(Provider<LeaveMessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LeaveMessageActivity> create(Provider<LeaveMessagePresenter> presenterProvider) {
    return new LeaveMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LeaveMessageActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(LeaveMessageActivity instance, LeaveMessagePresenter presenter) {
    instance.presenter = presenter;
  }
}
