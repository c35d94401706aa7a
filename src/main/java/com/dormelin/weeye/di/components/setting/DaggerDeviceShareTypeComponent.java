/*
 * Gives DeviceShareTypeActivity a DeviceShareTypePresenter. It uses the same builder-then-inject
 * sequence as the other components: set DeviceShareTypeModule, call build(), then call inject.
 * Each injection asks the stored module for the view again and makes a new presenter around it.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareTypeModule;
import com.dormelin.weeye.di.modules.setting.DeviceShareTypeModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceShareTypePresenter;
import com.dormelin.weeye.view.activity.setting.DeviceShareTypeActivity;
import com.dormelin.weeye.view.activity.setting.DeviceShareTypeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceShareTypeComponent implements DeviceShareTypeComponent {
  /**
   * Set once from the Builder and read each time a presenter is made. It is never null after
   * build() succeeds.
   */
  private DeviceShareTypeModule deviceShareTypeModule;

  private DaggerDeviceShareTypeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new presenter for every call, so injecting the same activity twice replaces its
   * presenter with a different instance.
   */
  private DeviceShareTypePresenter getDeviceShareTypePresenter() {
    return new DeviceShareTypePresenter(
        DeviceShareTypeModule_ProvideViewFactory.proxyProvideView(deviceShareTypeModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.deviceShareTypeModule = builder.deviceShareTypeModule;
  }

  @Override
  public void inject(DeviceShareTypeActivity activity) {
    injectDeviceShareTypeActivity(activity);
  }

  /**
   * Sets the presenter on the activity through the members injector and returns the same instance.
   */
  private DeviceShareTypeActivity injectDeviceShareTypeActivity(DeviceShareTypeActivity instance) {
    DeviceShareTypeActivity_MembersInjector.injectPresenter(
        instance, getDeviceShareTypePresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceShareTypeModule deviceShareTypeModule;

    private Builder() {}

    public DeviceShareTypeComponent build() {
      if (deviceShareTypeModule == null) {
        throw new IllegalStateException(
            DeviceShareTypeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceShareTypeComponent(this);
    }

    /**
     * Rejects null through Preconditions.checkNotNull and returns the Builder for chaining.
     * Calling it again replaces the module before build().
     */
    public Builder deviceShareTypeModule(DeviceShareTypeModule deviceShareTypeModule) {
      this.deviceShareTypeModule = Preconditions.checkNotNull(deviceShareTypeModule);
      return this;
    }
  }
}
