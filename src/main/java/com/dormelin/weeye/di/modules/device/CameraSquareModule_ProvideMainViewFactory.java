/*
 * Supplies the CameraSquare view from one CameraSquareModule held since creation. get,
 * provideInstance and proxyProvideMainView form one chain ending in the module's provideMainView,
 * asked again each time with no caching.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.CameraSquareContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSquareModule_ProvideMainViewFactory implements Factory<CameraSquareContract.View> {
  private final CameraSquareModule module;

  public CameraSquareModule_ProvideMainViewFactory(CameraSquareModule module) {
    this.module = module;
  }

  @Override
  public CameraSquareContract.View get() {
    return provideInstance(module);
  }

  public static CameraSquareContract.View provideInstance(CameraSquareModule module) {
    return proxyProvideMainView(module);
  }

  public static CameraSquareModule_ProvideMainViewFactory create(CameraSquareModule module) {
    return new CameraSquareModule_ProvideMainViewFactory(module);
  }

  /**
   * When the module holds a null view this throws NullPointerException with the message, so a
   * missing view fails at injection rather than later inside the presenter.
   */
  public static CameraSquareContract.View proxyProvideMainView(CameraSquareModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
