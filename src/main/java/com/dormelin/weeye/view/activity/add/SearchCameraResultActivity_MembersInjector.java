/*
 * Injects the presenter into SearchCameraResultActivity. injectMembers takes a value from the
 * provider on each call and assigns it through injectPresenter. injectPresenter writes the
 * package-private field directly and can also be called on its own with a presenter already in
 * hand.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.SearchCameraResultPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchCameraResultActivity_MembersInjector implements MembersInjector<SearchCameraResultActivity> {
  private final Provider<SearchCameraResultPresenter> presenterProvider;

  public SearchCameraResultActivity_MembersInjector(
      Provider<SearchCameraResultPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchCameraResultActivity> create(
      Provider<SearchCameraResultPresenter> presenterProvider) {
    return new SearchCameraResultActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchCameraResultActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(
      SearchCameraResultActivity instance, SearchCameraResultPresenter presenter) {
    instance.presenter = presenter;
  }
}
