/*
 * Supplies the view stored in SystemMessageModule: get() passes through provideInstance to
 * proxyProvideMainView, which calls the module's provideMainView() and returns what it gets.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.setting.SystemMessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SystemMessageModule_ProvideMainViewFactory implements Factory<SystemMessageContract.View> {
  private final SystemMessageModule module;

  public SystemMessageModule_ProvideMainViewFactory(SystemMessageModule module) {
    this.module = module;
  }

  @Override
  public SystemMessageContract.View get() {
    return provideInstance(module);
  }

  public static SystemMessageContract.View provideInstance(SystemMessageModule module) {
    return proxyProvideMainView(module);
  }

  public static SystemMessageModule_ProvideMainViewFactory create(SystemMessageModule module) {
    return new SystemMessageModule_ProvideMainViewFactory(module);
  }

  public static SystemMessageContract.View proxyProvideMainView(SystemMessageModule instance) {
    // If the module was built with a null view, this throws NullPointerException with the message
    // below when injection happens, not when the module is created.
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
