/*
 * Builds the presenter for ConfigWifiActivity. The Builder holds a ConfigWifiModule, and build
 * checks it and copies it into the component. inject makes a new ConfigWifiPresenter from the
 * module's view and places it in the activity through ConfigWifiActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.ConfigWifiModule;
import com.dormelin.weeye.di.modules.add.ConfigWifiModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.ConfigWifiPresenter;
import com.dormelin.weeye.view.activity.add.ConfigWifiActivity;
import com.dormelin.weeye.view.activity.add.ConfigWifiActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerConfigWifiComponent implements ConfigWifiComponent {
  private ConfigWifiModule configWifiModule;

  private DaggerConfigWifiComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private ConfigWifiPresenter getConfigWifiPresenter() {
    // Nothing is scoped, so injecting two ConfigWifiActivity instances gives them separate
    // presenters.
    return new ConfigWifiPresenter(ConfigWifiModule_ProvideMainViewFactory.proxyProvideMainView(configWifiModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // After this copy the Builder can be discarded; the component keeps its own module reference.
    this.configWifiModule = builder.configWifiModule;
  }

  @Override
  public void inject(ConfigWifiActivity configWifiActivity) {
    injectConfigWifiActivity(configWifiActivity);
  }

  private ConfigWifiActivity injectConfigWifiActivity(ConfigWifiActivity instance) {
    ConfigWifiActivity_MembersInjector.injectPresenter(instance, getConfigWifiPresenter());
    return instance;
  }

  public static final class Builder {
    private ConfigWifiModule configWifiModule;

    private Builder() {}

    public ConfigWifiComponent build() {
      if (configWifiModule == null) {
        // build without configWifiModule throws IllegalStateException.
        throw new IllegalStateException(ConfigWifiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerConfigWifiComponent(this);
    }

    public Builder configWifiModule(ConfigWifiModule configWifiModule) {
      // Null fails fast with NullPointerException, and chaining returns the same Builder.
      this.configWifiModule = Preconditions.checkNotNull(configWifiModule);
      return this;
    }
  }
}
