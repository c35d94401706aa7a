/*
 * Supplies the view held by CameraSettingModule: get() delegates to provideInstance, then to
 * proxyProvideView, which calls the module's provideView() and returns it unchanged.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.CameraSettingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CameraSettingModule_ProvideViewFactory implements Factory<CameraSettingContract.View> {
  private final CameraSettingModule module;

  public CameraSettingModule_ProvideViewFactory(CameraSettingModule module) {
    this.module = module;
  }

  @Override
  public CameraSettingContract.View get() {
    return provideInstance(module);
  }

  public static CameraSettingContract.View provideInstance(CameraSettingModule module) {
    return proxyProvideView(module);
  }

  public static CameraSettingModule_ProvideViewFactory create(CameraSettingModule module) {
    return new CameraSettingModule_ProvideViewFactory(module);
  }

  public static CameraSettingContract.View proxyProvideView(CameraSettingModule instance) {
    // A module built with a null view makes this throw NullPointerException with the message
    // below, at injection time rather than at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
