/*
 * Sets up an UpdateDeviceActivity with an UpdateDevicePresenter. A Builder carries one
 * UpdateDeviceModule into the component, and build() throws if none was supplied. inject() routes
 * to injectUpdateDeviceActivity, which builds the presenter from the view obtained through
 * UpdateDeviceModule_ProvideViewFactory and writes it into the activity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.UpdateDeviceModule;
import com.dormelin.weeye.di.modules.setting.UpdateDeviceModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.UpdateDevicePresenter;
import com.dormelin.weeye.view.activity.setting.UpdateDeviceActivity;
import com.dormelin.weeye.view.activity.setting.UpdateDeviceActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerUpdateDeviceComponent implements UpdateDeviceComponent {
  /**
   * Set once in initialize and read on every presenter creation.
   */
  private UpdateDeviceModule updateDeviceModule;

  private DaggerUpdateDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A fresh presenter per call; nothing is cached in the component.
   */
  private UpdateDevicePresenter getUpdateDevicePresenter() {
    return new UpdateDevicePresenter(UpdateDeviceModule_ProvideViewFactory.proxyProvideView(updateDeviceModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.updateDeviceModule = builder.updateDeviceModule;
  }

  @Override
  public void inject(UpdateDeviceActivity updateDeviceActivity) {
    injectUpdateDeviceActivity(updateDeviceActivity);
  }

  /**
   * Returns the same activity object after the presenter has been set on it.
   */
  private UpdateDeviceActivity injectUpdateDeviceActivity(UpdateDeviceActivity instance) {
    UpdateDeviceActivity_MembersInjector.injectPresenter(instance, getUpdateDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private UpdateDeviceModule updateDeviceModule;

    private Builder() {}

    public UpdateDeviceComponent build() {
      // Fails at build time instead of leaving the component with a null module.
      if (updateDeviceModule == null) {
        throw new IllegalStateException(UpdateDeviceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpdateDeviceComponent(this);
    }

    public Builder updateDeviceModule(UpdateDeviceModule updateDeviceModule) {
      this.updateDeviceModule = Preconditions.checkNotNull(updateDeviceModule);
      return this;
    }
  }
}
