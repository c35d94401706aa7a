/*
 * Sets AddNvrResultActivity's presenter. create wraps the provider, and injectMembers pulls one
 * presenter per call and stores it through the static injectPresenter, which other code can also
 * call to set the field without a provider.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.AddNvrResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddNvrResultActivity_MembersInjector implements MembersInjector<AddNvrResultActivity> {
  private final Provider<AddNvrResultPresenter> presenterProvider;

  public AddNvrResultActivity_MembersInjector(Provider<AddNvrResultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddNvrResultActivity> create(Provider<AddNvrResultPresenter> presenterProvider) {
    return new AddNvrResultActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddNvrResultActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(AddNvrResultActivity instance, AddNvrResultPresenter presenter) {
    instance.presenter = presenter;
  }
}
