/*
 * Supplies the view held by LeaveMessageModule: get() delegates to provideInstance, then to
 * proxyProvideView, which calls the module's provideView() and returns it.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.LeaveMessageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LeaveMessageModule_ProvideViewFactory implements Factory<LeaveMessageContract.View> {
  private final LeaveMessageModule module;

  public LeaveMessageModule_ProvideViewFactory(LeaveMessageModule module) {
    this.module = module;
  }

  @Override
  public LeaveMessageContract.View get() {
    return provideInstance(module);
  }

  public static LeaveMessageContract.View provideInstance(LeaveMessageModule module) {
    return proxyProvideView(module);
  }

  public static LeaveMessageModule_ProvideViewFactory create(LeaveMessageModule module) {
    return new LeaveMessageModule_ProvideViewFactory(module);
  }

  public static LeaveMessageContract.View proxyProvideView(LeaveMessageModule instance) {
    // A null view stored in the module makes this throw NullPointerException with the message
    // below on each get() call, not at construction.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
