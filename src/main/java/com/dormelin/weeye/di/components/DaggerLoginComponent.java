/*
 * Wires the login screen. A Builder takes a LoginModule and build checks that it was given. Each
 * inject call then makes a fresh LoginPresenter from the module's view and stores it in
 * LoginActivity through its members injector.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.LoginModule;
import com.dormelin.weeye.di.modules.LoginModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.LoginPresenter;
import com.dormelin.weeye.view.activity.user.LoginActivity;
import com.dormelin.weeye.view.activity.user.LoginActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {
  private LoginModule loginModule;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private LoginPresenter getLoginPresenter() {
    // Nothing is cached: every call builds a new presenter, so injecting the same activity twice
    // replaces its presenter.
    return new LoginPresenter(LoginModule_ProvideMainViewFactory.proxyProvideMainView(loginModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The module reference is copied out so the component no longer depends on the Builder
    // afterwards.
    this.loginModule = builder.loginModule;
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    LoginActivity_MembersInjector.injectPresenter(instance, getLoginPresenter());
    return instance;
  }

  public static final class Builder {
    private LoginModule loginModule;

    private Builder() {}

    public LoginComponent build() {
      if (loginModule == null) {
        // Calling build before loginModule throws instead of creating a component with a null
        // module.
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }
}
