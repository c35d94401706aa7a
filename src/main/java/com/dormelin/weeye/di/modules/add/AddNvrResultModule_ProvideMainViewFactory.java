/*
 * Supplies the AddNvrResult view from one AddNvrResultModule held since creation. get,
 * provideInstance and proxyProvideMainView form one chain that ends in the module's
 * provideMainView, asked again each time with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.AddNvrResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddNvrResultModule_ProvideMainViewFactory implements Factory<AddNvrResultContract.View> {
  private final AddNvrResultModule module;

  public AddNvrResultModule_ProvideMainViewFactory(AddNvrResultModule module) {
    this.module = module;
  }

  @Override
  public AddNvrResultContract.View get() {
    return provideInstance(module);
  }

  public static AddNvrResultContract.View provideInstance(AddNvrResultModule module) {
    return proxyProvideMainView(module);
  }

  public static AddNvrResultModule_ProvideMainViewFactory create(AddNvrResultModule module) {
    return new AddNvrResultModule_ProvideMainViewFactory(module);
  }

  /**
   * When the module holds a null view this throws NullPointerException with the message, so a
   * missing view fails at injection rather than later inside the presenter.
   */
  public static AddNvrResultContract.View proxyProvideMainView(AddNvrResultModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
