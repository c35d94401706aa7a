/*
 * Supplies the view stored in SingleVideoPlayModule: get() goes through provideInstance to
 * proxyProvideMainView, which calls provideMainView() on the module and returns its result
 * unchanged.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.SingleVideoPlayContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SingleVideoPlayModule_ProvideMainViewFactory implements Factory<SingleVideoPlayContract.View> {
  private final SingleVideoPlayModule module;

  public SingleVideoPlayModule_ProvideMainViewFactory(SingleVideoPlayModule module) {
    this.module = module;
  }

  @Override
  public SingleVideoPlayContract.View get() {
    return provideInstance(module);
  }

  public static SingleVideoPlayContract.View provideInstance(SingleVideoPlayModule module) {
    return proxyProvideMainView(module);
  }

  public static SingleVideoPlayModule_ProvideMainViewFactory create(SingleVideoPlayModule module) {
    return new SingleVideoPlayModule_ProvideMainViewFactory(module);
  }

  public static SingleVideoPlayContract.View proxyProvideMainView(SingleVideoPlayModule instance) {
    // A module constructed with a null view makes this throw NullPointerException with the message
    // below, at injection time rather than at module construction.
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
