/*
 * Dagger factory that wraps the module's provideMainView. Both get and provideInstance go through
 * proxyProvideMainView, which calls the module and rejects a null result.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SearchCameraResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchCameraResultModule_ProvideMainViewFactory implements Factory<SearchCameraResultContract.View> {
  private final SearchCameraResultModule module;

  public SearchCameraResultModule_ProvideMainViewFactory(SearchCameraResultModule module) {
    this.module = module;
  }

  @Override
  public SearchCameraResultContract.View get() {
    return provideInstance(module);
  }

  public static SearchCameraResultContract.View provideInstance(SearchCameraResultModule module) {
    return proxyProvideMainView(module);
  }

  public static SearchCameraResultModule_ProvideMainViewFactory create(SearchCameraResultModule module) {
    return new SearchCameraResultModule_ProvideMainViewFactory(module);
  }

  public static SearchCameraResultContract.View proxyProvideMainView(SearchCameraResultModule instance) {
    // A null View makes this throw NullPointerException with this message, so the module must be
    // built with a non-null view.
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
