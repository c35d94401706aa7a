/*
 * Supplies the SearchDevice view from one SearchDeviceModule held since creation. get,
 * provideInstance and proxyProvideMainView form one chain ending in the module's provideMainView,
 * asked again each time with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.SearchDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchDeviceModule_ProvideMainViewFactory implements Factory<SearchDeviceContract.View> {
  private final SearchDeviceModule module;

  public SearchDeviceModule_ProvideMainViewFactory(SearchDeviceModule module) {
    this.module = module;
  }

  @Override
  public SearchDeviceContract.View get() {
    return provideInstance(module);
  }

  public static SearchDeviceContract.View provideInstance(SearchDeviceModule module) {
    return proxyProvideMainView(module);
  }

  public static SearchDeviceModule_ProvideMainViewFactory create(SearchDeviceModule module) {
    return new SearchDeviceModule_ProvideMainViewFactory(module);
  }

  /**
   * When the module holds a null view this throws NullPointerException with the message, so a
   * missing view fails at injection rather than later inside the presenter.
   */
  public static SearchDeviceContract.View proxyProvideMainView(SearchDeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
