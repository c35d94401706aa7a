/*
 * Supplies the AddSeriesType view from one AddSeriesTypeModule held since creation. get,
 * provideInstance and proxyProvideMainView form one chain ending in the module's provideMainView,
 * which is asked again on each call with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.AddSeriesTypeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddSeriesTypeModule_ProvideMainViewFactory implements Factory<AddSeriesTypeContract.View> {
  private final AddSeriesTypeModule module;

  public AddSeriesTypeModule_ProvideMainViewFactory(AddSeriesTypeModule module) {
    this.module = module;
  }

  @Override
  public AddSeriesTypeContract.View get() {
    return provideInstance(module);
  }

  public static AddSeriesTypeContract.View provideInstance(AddSeriesTypeModule module) {
    return proxyProvideMainView(module);
  }

  public static AddSeriesTypeModule_ProvideMainViewFactory create(AddSeriesTypeModule module) {
    return new AddSeriesTypeModule_ProvideMainViewFactory(module);
  }

  /**
   * When the module holds a null view this throws NullPointerException with the message, so a
   * missing view fails at injection rather than later inside the presenter.
   */
  public static AddSeriesTypeContract.View proxyProvideMainView(AddSeriesTypeModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
