/*
 * Fills AlarmMessageActivity's presenter field. injectMembers takes one presenter from the
 * Provider on each call and passes it to the static injectPresenter, which writes the
 * package-visible field directly. Whether repeated calls return the same presenter depends on the
 * Provider's scope.
 */
package com.dormelin.weeye.view.activity.device;

import com.dormelin.weeye.presenter.setting.AlarmMessagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmMessageActivity_MembersInjector implements MembersInjector<AlarmMessageActivity> {
  private final Provider<AlarmMessagePresenter> presenterProvider;

  public AlarmMessageActivity_MembersInjector(Provider<AlarmMessagePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AlarmMessageActivity> create(
      Provider<AlarmMessagePresenter> presenterProvider) {
    return new AlarmMessageActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AlarmMessageActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AlarmMessageActivity instance,
      AlarmMessagePresenter presenter) {
    instance.presenter = presenter;
  }
}
