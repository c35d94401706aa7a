/*
 * Dagger factory for MyInformationContract.View. get delegates to the static provideInstance,
 * which calls proxyProvideMainView. That method asks the held MyInformationModule for its view and
 * checks it for null. create makes a new factory for a module.
 */
package com.dormelin.weeye.di.modules.user;

import com.dormelin.weeye.presenter.user.MyInformationContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyInformationModule_ProvideMainViewFactory implements Factory<MyInformationContract.View> {
  private final MyInformationModule module;

  public MyInformationModule_ProvideMainViewFactory(MyInformationModule module) {
    this.module = module;
  }

  @Override
  public MyInformationContract.View get() {
    return provideInstance(module);
  }

  public static MyInformationContract.View provideInstance(MyInformationModule module) {
    return proxyProvideMainView(module);
  }

  public static MyInformationModule_ProvideMainViewFactory create(MyInformationModule module) {
    return new MyInformationModule_ProvideMainViewFactory(module);
  }

  /**
   * A null from provideMainView makes this throw NullPointerException with the message shown.
   */
  public static MyInformationContract.View proxyProvideMainView(MyInformationModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
