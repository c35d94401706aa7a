/*
 * Gives ApConnectActivity an ApConnectPresenter. Build a component with
 * builder().apConnectModule(module).build(); the module is mandatory. Each inject call creates a
 * new presenter on the view that ApConnectModule_ProvideMainViewFactory obtains from the module
 * and stores it through ApConnectActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.ApConnectModule;
import com.dormelin.weeye.di.modules.add.ApConnectModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.ApConnectPresenter;
import com.dormelin.weeye.view.activity.add.ApConnectActivity;
import com.dormelin.weeye.view.activity.add.ApConnectActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerApConnectComponent implements ApConnectComponent {
  private ApConnectModule apConnectModule;

  private DaggerApConnectComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private ApConnectPresenter getApConnectPresenter() {
    // The module is read again on every call, so each presenter is built from the same module.
    return new ApConnectPresenter(ApConnectModule_ProvideMainViewFactory.proxyProvideMainView(apConnectModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.apConnectModule = builder.apConnectModule;
  }

  @Override
  public void inject(ApConnectActivity apConnectActivity) {
    injectApConnectActivity(apConnectActivity);
  }

  private ApConnectActivity injectApConnectActivity(ApConnectActivity instance) {
    // Delegates the field write to the members injector's static method.
    ApConnectActivity_MembersInjector.injectPresenter(instance, getApConnectPresenter());
    return instance;
  }

  public static final class Builder {
    private ApConnectModule apConnectModule;

    private Builder() {}

    public ApConnectComponent build() {
      // Guards against building without a module; the exception text names ApConnectModule.
      if (apConnectModule == null) {
        throw new IllegalStateException(ApConnectModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerApConnectComponent(this);
    }

    public Builder apConnectModule(ApConnectModule apConnectModule) {
      // Null is rejected here, before build runs.
      this.apConnectModule = Preconditions.checkNotNull(apConnectModule);
      return this;
    }
  }
}
