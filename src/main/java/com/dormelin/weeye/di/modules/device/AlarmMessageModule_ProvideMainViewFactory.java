/*
 * Supplies the AlarmMessage view from one AlarmMessageModule held since creation. get,
 * provideInstance and proxyProvideMainView form one chain ending in the module's provideMainView,
 * asked again each time with no caching.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.setting.AlarmMessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlarmMessageModule_ProvideMainViewFactory implements Factory<AlarmMessageContract.View> {
  private final AlarmMessageModule module;

  public AlarmMessageModule_ProvideMainViewFactory(AlarmMessageModule module) {
    this.module = module;
  }

  @Override
  public AlarmMessageContract.View get() {
    return provideInstance(module);
  }

  public static AlarmMessageContract.View provideInstance(AlarmMessageModule module) {
    return proxyProvideMainView(module);
  }

  public static AlarmMessageModule_ProvideMainViewFactory create(AlarmMessageModule module) {
    return new AlarmMessageModule_ProvideMainViewFactory(module);
  }

  /**
   * When the module holds a null view this throws NullPointerException with the message, so a
   * missing view fails at injection rather than later inside the presenter.
   */
  public static AlarmMessageContract.View proxyProvideMainView(AlarmMessageModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
