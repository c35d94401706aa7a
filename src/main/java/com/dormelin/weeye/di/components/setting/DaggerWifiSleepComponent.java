/*
 * Gives a WifiSleepActivity its WifiSleepPresenter. The Builder stores a non-null WifiSleepModule,
 * build() checks it and creates the component, and each inject() call builds a presenter from the
 * view the module supplies and assigns it to the activity. The module must be set before build().
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.WifiSleepModule;
import com.dormelin.weeye.di.modules.setting.WifiSleepModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.WifiSleepPresenter;
import com.dormelin.weeye.view.activity.setting.WifiSleepActivity;
import com.dormelin.weeye.view.activity.setting.WifiSleepActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerWifiSleepComponent implements WifiSleepComponent {
  private WifiSleepModule wifiSleepModule;

  private DaggerWifiSleepComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Runs on each injection, so presenters are never reused across calls.
   */
  private WifiSleepPresenter getWifiSleepPresenter() {
    return new WifiSleepPresenter(WifiSleepModule_ProvideViewFactory.proxyProvideView(wifiSleepModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.wifiSleepModule = builder.wifiSleepModule;
  }

  @Override
  public void inject(WifiSleepActivity wifiSleepActivity) {
    injectWifiSleepActivity(wifiSleepActivity);
  }

  private WifiSleepActivity injectWifiSleepActivity(WifiSleepActivity instance) {
    WifiSleepActivity_MembersInjector.injectPresenter(instance, getWifiSleepPresenter());
    return instance;
  }

  public static final class Builder {
    private WifiSleepModule wifiSleepModule;

    private Builder() {}

    public WifiSleepComponent build() {
      // The message is the module's canonical class name followed by " must be set".
      if (wifiSleepModule == null) {
        throw new IllegalStateException(WifiSleepModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerWifiSleepComponent(this);
    }

    public Builder wifiSleepModule(WifiSleepModule wifiSleepModule) {
      // Null is refused here, so a later build() only fails when this setter was never called.
      this.wifiSleepModule = Preconditions.checkNotNull(wifiSleepModule);
      return this;
    }
  }
}
