/*
 * Connects the device-info screen to its presenter. The path runs from builder(), to
 * deviceInfoModule(...) with a non-null module, to build(), and then to inject(). On each
 * injection, a new DeviceInfoPresenter is built around the module's view and set on the
 * DeviceInfoActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceInfoModule;
import com.dormelin.weeye.di.modules.setting.DeviceInfoModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceInfoPresenter;
import com.dormelin.weeye.view.activity.setting.DeviceInfoActivity;
import com.dormelin.weeye.view.activity.setting.DeviceInfoActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceInfoComponent implements DeviceInfoComponent {
  /**
   * Holds the only state of the component. It is assigned once during construction and is then
   * used as the source of the view for each new presenter.
   */
  private DeviceInfoModule deviceInfoModule;

  private DaggerDeviceInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DeviceInfoPresenter getDeviceInfoPresenter() {
    return new DeviceInfoPresenter(DeviceInfoModule_ProvideViewFactory.proxyProvideView(deviceInfoModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.deviceInfoModule = builder.deviceInfoModule;
  }

  @Override
  public void inject(DeviceInfoActivity deviceInfoActivity) {
    injectDeviceInfoActivity(deviceInfoActivity);
  }

  private DeviceInfoActivity injectDeviceInfoActivity(DeviceInfoActivity instance) {
    DeviceInfoActivity_MembersInjector.injectPresenter(instance, getDeviceInfoPresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceInfoModule deviceInfoModule;

    private Builder() {}

    public DeviceInfoComponent build() {
      if (deviceInfoModule == null) {
        throw new IllegalStateException(DeviceInfoModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceInfoComponent(this);
    }

    public Builder deviceInfoModule(DeviceInfoModule deviceInfoModule) {
      // Rejects null immediately and returns the same builder, so calls can be chained straight
      // into build().
      this.deviceInfoModule = Preconditions.checkNotNull(deviceInfoModule);
      return this;
    }
  }
}
