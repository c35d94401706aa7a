/*
 * Dagger factory that supplies the WirelessChimeSettingContract.View from a
 * WirelessChimeSettingModule. get delegates to provideInstance, which calls proxyProvideView. That
 * method asks the module for its view and checks the result for null. create builds a factory
 * around a given module, and the static methods need no factory object.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.WirelessChimeSettingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WirelessChimeSettingModule_ProvideViewFactory implements Factory<WirelessChimeSettingContract.View> {
  private final WirelessChimeSettingModule module;

  public WirelessChimeSettingModule_ProvideViewFactory(WirelessChimeSettingModule module) {
    this.module = module;
  }

  @Override
  public WirelessChimeSettingContract.View get() {
    return provideInstance(module);
  }

  public static WirelessChimeSettingContract.View provideInstance(WirelessChimeSettingModule module) {
    return proxyProvideView(module);
  }

  public static WirelessChimeSettingModule_ProvideViewFactory create(WirelessChimeSettingModule module) {
    return new WirelessChimeSettingModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException carrying the message below when the module's provideView returns
   * null.
   */
  public static WirelessChimeSettingContract.View proxyProvideView(WirelessChimeSettingModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
