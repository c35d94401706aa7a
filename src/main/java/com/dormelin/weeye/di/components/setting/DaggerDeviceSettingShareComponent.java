/*
 * Gives DeviceSettingShareActivity a DeviceSettingSharePresenter made from the view that
 * DeviceSettingShareModule provides. A Builder collects the module, checks it for null when it is
 * set and again for absence in build(). It then passes it to the component's constructor. From
 * then on, each inject call makes a new presenter from that module and sets it on the activity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceSettingShareModule;
import com.dormelin.weeye.di.modules.setting.DeviceSettingShareModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceSettingSharePresenter;
import com.dormelin.weeye.view.activity.setting.DeviceSettingShareActivity;
import com.dormelin.weeye.view.activity.setting.DeviceSettingShareActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceSettingShareComponent implements DeviceSettingShareComponent {
  private DeviceSettingShareModule deviceSettingShareModule;

  private DaggerDeviceSettingShareComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call gets a new view from the module's factory proxy and a new presenter, so repeated
   * injections do not share a presenter.
   */
  private DeviceSettingSharePresenter getDeviceSettingSharePresenter() {
    return new DeviceSettingSharePresenter(
        DeviceSettingShareModule_ProvideViewFactory.proxyProvideView(deviceSettingShareModule));
  }

  /**
   * Copies the builder's module into this component. This is all the setup the component does.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.deviceSettingShareModule = builder.deviceSettingShareModule;
  }

  @Override
  public void inject(DeviceSettingShareActivity activity) {
    injectDeviceSettingShareActivity(activity);
  }

  /**
   * Sets the presenter on the activity and returns that activity. inject discards the result.
   */
  private DeviceSettingShareActivity injectDeviceSettingShareActivity(
      DeviceSettingShareActivity instance) {
    DeviceSettingShareActivity_MembersInjector.injectPresenter(
        instance, getDeviceSettingSharePresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceSettingShareModule deviceSettingShareModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming DeviceSettingShareModule if the module was never
     * given to this Builder.
     */
    public DeviceSettingShareComponent build() {
      if (deviceSettingShareModule == null) {
        throw new IllegalStateException(
            DeviceSettingShareModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceSettingShareComponent(this);
    }

    /**
     * Passing null throws NullPointerException through Preconditions.checkNotNull. A second call
     * replaces the earlier module before build().
     */
    public Builder deviceSettingShareModule(DeviceSettingShareModule deviceSettingShareModule) {
      this.deviceSettingShareModule = Preconditions.checkNotNull(deviceSettingShareModule);
      return this;
    }
  }
}
