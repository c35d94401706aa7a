/*
 * Fills the presenter field of ContactSearchResultActivity from a Provider. injectMembers asks the
 * provider for a presenter on each call. The static injectPresenter lets a caller assign a
 * presenter directly, without a provider.
 */
package com.dormelin.weeye.view.activity.setting;

import com.dormelin.weeye.presenter.setting.ContactSearchResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactSearchResultActivity_MembersInjector implements MembersInjector<ContactSearchResultActivity> {
  /**
   * Queried on every injection; the presenter itself is not stored here.
   */
  private final Provider<ContactSearchResultPresenter> presenterProvider;

  public ContactSearchResultActivity_MembersInjector(
      Provider<ContactSearchResultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ContactSearchResultActivity> create(
      Provider<ContactSearchResultPresenter> presenterProvider) {
    return new ContactSearchResultActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ContactSearchResultActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(ContactSearchResultActivity instance,
      ContactSearchResultPresenter presenter) {
    instance.presenter = presenter;
  }
}
