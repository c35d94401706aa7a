/*
 * Dagger factory for OnvifSettingContact.View. get delegates to the static provideInstance, which
 * calls proxyProvideView. That method asks the held OnvifSettingModule for its view and checks the
 * result for null. create builds a factory around a given module.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.OnvifSettingContact;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnvifSettingModule_ProvideViewFactory implements Factory<OnvifSettingContact.View> {
  private final OnvifSettingModule module;

  public OnvifSettingModule_ProvideViewFactory(OnvifSettingModule module) {
    this.module = module;
  }

  @Override
  public OnvifSettingContact.View get() {
    return provideInstance(module);
  }

  public static OnvifSettingContact.View provideInstance(OnvifSettingModule module) {
    return proxyProvideView(module);
  }

  public static OnvifSettingModule_ProvideViewFactory create(OnvifSettingModule module) {
    return new OnvifSettingModule_ProvideViewFactory(module);
  }

  /**
   * Throws NullPointerException carrying this message when the module's provideView yields null.
   */
  public static OnvifSettingContact.View proxyProvideView(OnvifSettingModule instance) {
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
