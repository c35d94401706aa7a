/*
 * Supplies the device-accept fragment with its presenter. Unlike most settings screens, the
 * injection target here is a DeviceAcceptFragment rather than an activity. A Builder must receive
 * a non-null DeviceAcceptModule before build(). Each inject call builds a new
 * DeviceAcceptPresenter from that module's view.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceAcceptModule;
import com.dormelin.weeye.di.modules.setting.DeviceAcceptModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceAcceptPresenter;
import com.dormelin.weeye.view.fragment.DeviceAcceptFragment;
import com.dormelin.weeye.view.fragment.DeviceAcceptFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceAcceptComponent implements DeviceAcceptComponent {
  private DeviceAcceptModule deviceAcceptModule;

  private DaggerDeviceAcceptComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DeviceAcceptPresenter getDeviceAcceptPresenter() {
    return new DeviceAcceptPresenter(DeviceAcceptModule_ProvideViewFactory.proxyProvideView(deviceAcceptModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.deviceAcceptModule = builder.deviceAcceptModule;
  }

  @Override
  public void inject(DeviceAcceptFragment deviceAcceptFragment) {
    injectDeviceAcceptFragment(deviceAcceptFragment);
  }

  private DeviceAcceptFragment injectDeviceAcceptFragment(DeviceAcceptFragment instance) {
    // The presenter is created first, taking its view from deviceAcceptModule, and is then written
    // into the fragment by its members injector. The fragment is returned, but inject() ignores
    // that return value.
    DeviceAcceptFragment_MembersInjector.injectPresenter(instance, getDeviceAcceptPresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceAcceptModule deviceAcceptModule;

    private Builder() {}

    public DeviceAcceptComponent build() {
      if (deviceAcceptModule == null) {
        // Raised when deviceAcceptModule(...) was not called before build().
        throw new IllegalStateException(DeviceAcceptModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceAcceptComponent(this);
    }

    public Builder deviceAcceptModule(DeviceAcceptModule deviceAcceptModule) {
      this.deviceAcceptModule = Preconditions.checkNotNull(deviceAcceptModule);
      return this;
    }
  }
}
