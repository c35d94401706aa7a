/*
 * Dagger members injector for BasicFeatureActivity. It holds a BasicFeaturePresenter provider, and
 * on each injectMembers call it fetches one presenter and hands it to the static injectPresenter,
 * which stores it in the activity's field.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.BasicFeaturePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasicFeatureActivity_MembersInjector implements MembersInjector<BasicFeatureActivity> {
  private final Provider<BasicFeaturePresenter> presenterProvider;

  public BasicFeatureActivity_MembersInjector(Provider<BasicFeaturePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BasicFeatureActivity> create(Provider<BasicFeaturePresenter> presenterProvider) {
    return new BasicFeatureActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BasicFeatureActivity instance) {
    // One provider get per injection call.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BasicFeatureActivity instance, BasicFeaturePresenter presenter) {
    instance.presenter = presenter;
  }
}
