/*
 * Supplies the view stored in AdvancedSettingsModule: get() delegates to provideInstance, then to
 * proxyProvideView, which calls the module's provideView() and returns the result as is.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.AdvancedSettingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdvancedSettingsModule_ProvideViewFactory implements Factory<AdvancedSettingsContract.View> {
  private final AdvancedSettingsModule module;

  public AdvancedSettingsModule_ProvideViewFactory(AdvancedSettingsModule module) {
    this.module = module;
  }

  @Override
  public AdvancedSettingsContract.View get() {
    return provideInstance(module);
  }

  public static AdvancedSettingsContract.View provideInstance(AdvancedSettingsModule module) {
    return proxyProvideView(module);
  }

  public static AdvancedSettingsModule_ProvideViewFactory create(AdvancedSettingsModule module) {
    return new AdvancedSettingsModule_ProvideViewFactory(module);
  }

  public static AdvancedSettingsContract.View proxyProvideView(AdvancedSettingsModule instance) {
    // A module created with a null view makes this throw NullPointerException with the message
    // below, so the failure shows up at injection time.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
