/*
 * Fills a DetectionAlarmActivity's presenter field. create wraps a Provider, and injectMembers
 * pulls a presenter from it and passes it to injectPresenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.DetectionAlarmPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetectionAlarmActivity_MembersInjector implements MembersInjector<DetectionAlarmActivity> {
  private final Provider<DetectionAlarmPresenter> presenterProvider;

  public DetectionAlarmActivity_MembersInjector(Provider<DetectionAlarmPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DetectionAlarmActivity> create(Provider<DetectionAlarmPresenter> presenterProvider) {
    return new DetectionAlarmActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(DetectionAlarmActivity instance) {
    // The provider is asked again on every call, and how it was built decides whether that yields
    // a new or a shared presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(DetectionAlarmActivity instance, DetectionAlarmPresenter presenter) {
    // Callers that already hold a presenter can use this without a provider.
    instance.presenter = presenter;
  }
}
