/*
 * Supplies the GuideInstallBell view from one GuideInstallBellModule held since creation. get,
 * provideInstance and proxyProvideMainView form one chain ending in the module's provideMainView,
 * which is asked again on every call with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.GuideInstallBellContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GuideInstallBellModule_ProvideMainViewFactory implements Factory<GuideInstallBellContract.View> {
  private final GuideInstallBellModule module;

  public GuideInstallBellModule_ProvideMainViewFactory(GuideInstallBellModule module) {
    this.module = module;
  }

  @Override
  public GuideInstallBellContract.View get() {
    return provideInstance(module);
  }

  public static GuideInstallBellContract.View provideInstance(GuideInstallBellModule module) {
    return proxyProvideMainView(module);
  }

  public static GuideInstallBellModule_ProvideMainViewFactory create(GuideInstallBellModule module) {
    return new GuideInstallBellModule_ProvideMainViewFactory(module);
  }

  /**
   * When the module holds a null view this throws NullPointerException with the message, so a
   * missing view fails at injection rather than later inside the presenter.
   */
  public static GuideInstallBellContract.View proxyProvideMainView(GuideInstallBellModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
