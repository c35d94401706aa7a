/*
 * Gives a PasswordActivity its PasswordPresenter. The Builder holds one PasswordModule and build()
 * refuses to create the component without it. After that, every inject() builds a presenter around
 * the main view obtained from the module and assigns it through PasswordActivity_MembersInjector.
 * Order: builder(), passwordModule(...), build(), inject(activity).
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.PasswordModule;
import com.dormelin.weeye.di.modules.user.PasswordModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.PasswordPresenter;
import com.dormelin.weeye.view.activity.user.PasswordActivity;
import com.dormelin.weeye.view.activity.user.PasswordActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPasswordComponent implements PasswordComponent {
  private PasswordModule passwordModule;

  private DaggerPasswordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructed on demand for each injection; the component stores only the module.
   */
  private PasswordPresenter getPasswordPresenter() {
    return new PasswordPresenter(PasswordModule_ProvideMainViewFactory.proxyProvideMainView(passwordModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.passwordModule = builder.passwordModule;
  }

  @Override
  public void inject(PasswordActivity passwordActivity) {
    injectPasswordActivity(passwordActivity);
  }

  /**
   * Returns the activity it was given once the presenter is set.
   */
  private PasswordActivity injectPasswordActivity(PasswordActivity instance) {
    PasswordActivity_MembersInjector.injectPresenter(instance, getPasswordPresenter());
    return instance;
  }

  public static final class Builder {
    private PasswordModule passwordModule;

    private Builder() {}

    public PasswordComponent build() {
      // Catches a Builder whose setter was skipped, naming the module class in the message.
      if (passwordModule == null) {
        throw new IllegalStateException(PasswordModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPasswordComponent(this);
    }

    public Builder passwordModule(PasswordModule passwordModule) {
      this.passwordModule = Preconditions.checkNotNull(passwordModule);
      return this;
    }
  }
}
