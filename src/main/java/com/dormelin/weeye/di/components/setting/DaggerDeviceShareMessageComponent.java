/*
 * Injects DeviceShareMessageActivity with a DeviceAcceptPresenter, not a presenter named after the
 * activity. The presenter's view comes from DeviceShareMessageModule. The module must be passed to
 * the Builder before build(), which otherwise throws. The stored module then serves every inject
 * call, and each call makes its own presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareMessageModule;
import com.dormelin.weeye.di.modules.setting.DeviceShareMessageModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;
import com.dormelin.weeye.view.activity.device.DeviceShareMessageActivity;
import com.dormelin.weeye.view.activity.device.DeviceShareMessageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceShareMessageComponent implements DeviceShareMessageComponent {
  private DeviceShareMessageModule deviceShareMessageModule;

  private DaggerDeviceShareMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a DeviceAcceptPresenter from the view returned by the module factory's proxy method. A
   * new presenter is made each time and none is kept.
   */
  private DeviceAcceptPresenter getDeviceAcceptPresenter() {
    return new DeviceAcceptPresenter(
        DeviceShareMessageModule_ProvideViewFactory.proxyProvideView(deviceShareMessageModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.deviceShareMessageModule = builder.deviceShareMessageModule;
  }

  /**
   * Forwards to the private helper, which sets the presenter on the activity and returns it. The
   * return value is not used here.
   */
  @Override
  public void inject(DeviceShareMessageActivity activity) {
    injectDeviceShareMessageActivity(activity);
  }

  private DeviceShareMessageActivity injectDeviceShareMessageActivity(
      DeviceShareMessageActivity instance) {
    DeviceShareMessageActivity_MembersInjector.injectPresenter(
        instance, getDeviceAcceptPresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceShareMessageModule deviceShareMessageModule;

    private Builder() {}

    public DeviceShareMessageComponent build() {
      // Without a module, construction stops with IllegalStateException naming
      // DeviceShareMessageModule. The setter has already turned a null argument into
      // NullPointerException.
      if (deviceShareMessageModule == null) {
        throw new IllegalStateException(
            DeviceShareMessageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceShareMessageComponent(this);
    }

    public Builder deviceShareMessageModule(DeviceShareMessageModule deviceShareMessageModule) {
      this.deviceShareMessageModule = Preconditions.checkNotNull(deviceShareMessageModule);
      return this;
    }
  }
}
