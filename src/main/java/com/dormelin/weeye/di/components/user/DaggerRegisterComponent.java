/*
 * Builds the injector for RegisterActivity. The Builder must receive a RegisterModule before
 * build; the component keeps that module for its whole life. Each inject call creates a new
 * RegisterPresenter from the module's view and stores it into the activity.
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.RegisterModule;
import com.dormelin.weeye.di.modules.user.RegisterModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.RegisterPresenter;
import com.dormelin.weeye.view.activity.user.RegisterActivity;
import com.dormelin.weeye.view.activity.user.RegisterActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRegisterComponent implements RegisterComponent {
  private RegisterModule registerModule;

  private DaggerRegisterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A fresh presenter is made on every call, so two inject calls give two separate presenters. The
   * view comes from the module through its factory's static proxy.
   */
  private RegisterPresenter getRegisterPresenter() {
    return new RegisterPresenter(RegisterModule_ProvideMainViewFactory.proxyProvideMainView(registerModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.registerModule = builder.registerModule;
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    injectRegisterActivity(registerActivity);
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    RegisterActivity_MembersInjector.injectPresenter(instance, getRegisterPresenter());
    return instance;
  }

  public static final class Builder {
    private RegisterModule registerModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when registerModule was never called, so no component can exist
     * without a module.
     */
    public RegisterComponent build() {
      if (registerModule == null) {
        throw new IllegalStateException(RegisterModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    public Builder registerModule(RegisterModule registerModule) {
      // A null module fails here through checkNotNull rather than at build, so build's own check
      // only catches a module that was never set.
      this.registerModule = Preconditions.checkNotNull(registerModule);
      return this;
    }
  }
}
