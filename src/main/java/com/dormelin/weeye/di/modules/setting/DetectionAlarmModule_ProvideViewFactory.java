/*
 * Supplies the view held by DetectionAlarmModule: get() delegates to provideInstance, then to
 * proxyProvideView, which calls the module's provideView() and returns it as is.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.DetectionAlarmContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetectionAlarmModule_ProvideViewFactory implements Factory<DetectionAlarmContract.View> {
  private final DetectionAlarmModule module;

  public DetectionAlarmModule_ProvideViewFactory(DetectionAlarmModule module) {
    this.module = module;
  }

  @Override
  public DetectionAlarmContract.View get() {
    return provideInstance(module);
  }

  public static DetectionAlarmContract.View provideInstance(DetectionAlarmModule module) {
    return proxyProvideView(module);
  }

  public static DetectionAlarmModule_ProvideViewFactory create(DetectionAlarmModule module) {
    return new DetectionAlarmModule_ProvideViewFactory(module);
  }

  public static DetectionAlarmContract.View proxyProvideView(DetectionAlarmModule instance) {
    // If the module was built with a null view, this throws NullPointerException with the message
    // below when injection happens rather than at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
