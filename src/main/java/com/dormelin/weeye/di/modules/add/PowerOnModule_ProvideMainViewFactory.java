/*
 * Supplies the PowerOn view from one PowerOnModule held since creation. get, provideInstance and
 * proxyProvideMainView form one chain ending in the module's provideMainView, asked again on each
 * call with no caching.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.PowerOnContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PowerOnModule_ProvideMainViewFactory implements Factory<PowerOnContract.View> {
  private final PowerOnModule module;

  public PowerOnModule_ProvideMainViewFactory(PowerOnModule module) {
    this.module = module;
  }

  @Override
  public PowerOnContract.View get() {
    return provideInstance(module);
  }

  public static PowerOnContract.View provideInstance(PowerOnModule module) {
    return proxyProvideMainView(module);
  }

  public static PowerOnModule_ProvideMainViewFactory create(PowerOnModule module) {
    return new PowerOnModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so a missing view
   * fails at injection.
   */
  public static PowerOnContract.View proxyProvideMainView(PowerOnModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
