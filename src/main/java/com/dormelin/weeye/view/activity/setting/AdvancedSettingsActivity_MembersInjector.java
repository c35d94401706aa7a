/*
 * Supplies AdvancedSettingsActivity with its presenter for Dagger. create or the constructor
 * stores the provider, and injectMembers draws one AdvancedSettingsPresenter from it and writes it
 * into the activity's presenter field through injectPresenter.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.AdvancedSettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AdvancedSettingsActivity_MembersInjector implements MembersInjector<AdvancedSettingsActivity> {
  private final Provider<AdvancedSettingsPresenter> presenterProvider;

  public AdvancedSettingsActivity_MembersInjector(Provider<AdvancedSettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AdvancedSettingsActivity> create(Provider<AdvancedSettingsPresenter> presenterProvider) {
    return new AdvancedSettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AdvancedSettingsActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AdvancedSettingsActivity instance, AdvancedSettingsPresenter presenter) {
    // Direct assignment that overwrites any presenter already set on the instance.
    instance.presenter = presenter;
  }
}
