/*
 * Gives the device-share fragment its presenter. A Builder takes the required DeviceShareModule,
 * and build() refuses to continue without it. inject() then creates a DeviceSharePresenter from
 * the module's view and assigns it to the DeviceShareFragment. Because presenters are not cached,
 * repeated injections produce distinct objects.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DeviceShareModule;
import com.dormelin.weeye.di.modules.setting.DeviceShareModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DeviceSharePresenter;
import com.dormelin.weeye.view.fragment.DeviceShareFragment;
import com.dormelin.weeye.view.fragment.DeviceShareFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDeviceShareComponent implements DeviceShareComponent {
  private DeviceShareModule deviceShareModule;

  private DaggerDeviceShareComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DeviceSharePresenter getDeviceSharePresenter() {
    // A new DeviceSharePresenter is made on every call. Its only constructor input is the view
    // that deviceShareModule supplies through the provide-view factory.
    return new DeviceSharePresenter(DeviceShareModule_ProvideViewFactory.proxyProvideView(deviceShareModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.deviceShareModule = builder.deviceShareModule;
  }

  @Override
  public void inject(DeviceShareFragment deviceShareFragment) {
    injectDeviceShareFragment(deviceShareFragment);
  }

  private DeviceShareFragment injectDeviceShareFragment(DeviceShareFragment instance) {
    DeviceShareFragment_MembersInjector.injectPresenter(instance, getDeviceSharePresenter());
    return instance;
  }

  public static final class Builder {
    private DeviceShareModule deviceShareModule;

    private Builder() {}

    public DeviceShareComponent build() {
      // A null field here means the setter never ran, because the setter itself does not accept
      // null.
      if (deviceShareModule == null) {
        throw new IllegalStateException(DeviceShareModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDeviceShareComponent(this);
    }

    public Builder deviceShareModule(DeviceShareModule deviceShareModule) {
      this.deviceShareModule = Preconditions.checkNotNull(deviceShareModule);
      return this;
    }
  }
}
