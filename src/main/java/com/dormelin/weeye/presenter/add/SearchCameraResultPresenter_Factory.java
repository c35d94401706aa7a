/*
 * Supplies SearchCameraResultPresenter instances for Dagger injection, taking a fresh view from
 * the Provider on each get call; static helpers build either the factory or a presenter directly.
 */
package com.dormelin.weeye.presenter.add;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchCameraResultPresenter_Factory implements Factory<SearchCameraResultPresenter> {
  private final Provider<SearchCameraResultContract.View> viewProvider;

  public SearchCameraResultPresenter_Factory(
      Provider<SearchCameraResultContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public SearchCameraResultPresenter get() {
    return provideInstance(viewProvider);
  }

  public static SearchCameraResultPresenter provideInstance(
      Provider<SearchCameraResultContract.View> viewProvider) {
    return new SearchCameraResultPresenter(viewProvider.get());
  }

  public static SearchCameraResultPresenter_Factory create(
      Provider<SearchCameraResultContract.View> viewProvider) {
    return new SearchCameraResultPresenter_Factory(viewProvider);
  }

  public static SearchCameraResultPresenter newSearchCameraResultPresenter(
      SearchCameraResultContract.View view) {
    return new SearchCameraResultPresenter(view);
  }
}
