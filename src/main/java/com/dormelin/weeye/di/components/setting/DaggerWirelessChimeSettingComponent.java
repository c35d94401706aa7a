/*
 * Connects a WirelessChimeSettingActivity with a WirelessChimeSettingPresenter. The only
 * dependency is a WirelessChimeSettingModule, passed through the Builder and verified in build();
 * initialize then copies it into the component, which keeps it for its lifetime. Each
 * inject(activity) asks the module, through WirelessChimeSettingModule_ProvideViewFactory, for a
 * view, wraps it in a new presenter, and sets it on the activity via
 * WirelessChimeSettingActivity_MembersInjector. Callers use builder(),
 * wirelessChimeSettingModule(...), build(), inject(...).
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.WirelessChimeSettingModule;
import com.dormelin.weeye.di.modules.setting.WirelessChimeSettingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.WirelessChimeSettingPresenter;
import com.dormelin.weeye.view.activity.setting.WirelessChimeSettingActivity;
import com.dormelin.weeye.view.activity.setting.WirelessChimeSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerWirelessChimeSettingComponent implements WirelessChimeSettingComponent {
  private WirelessChimeSettingModule wirelessChimeSettingModule;

  private DaggerWirelessChimeSettingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * New presenter every time; the component holds no presenter field.
   */
  private WirelessChimeSettingPresenter getWirelessChimeSettingPresenter() {
    return new WirelessChimeSettingPresenter(WirelessChimeSettingModule_ProvideViewFactory.proxyProvideView(wirelessChimeSettingModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.wirelessChimeSettingModule = builder.wirelessChimeSettingModule;
  }

  @Override
  public void inject(WirelessChimeSettingActivity wirelessChimeSettingActivity) {
    injectWirelessChimeSettingActivity(wirelessChimeSettingActivity);
  }

  private WirelessChimeSettingActivity injectWirelessChimeSettingActivity(WirelessChimeSettingActivity instance) {
    WirelessChimeSettingActivity_MembersInjector.injectPresenter(instance, getWirelessChimeSettingPresenter());
    return instance;
  }

  public static final class Builder {
    private WirelessChimeSettingModule wirelessChimeSettingModule;

    private Builder() {}

    public WirelessChimeSettingComponent build() {
      // Throws IllegalStateException when the setter was skipped, before any component exists.
      if (wirelessChimeSettingModule == null) {
        throw new IllegalStateException(WirelessChimeSettingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerWirelessChimeSettingComponent(this);
    }

    public Builder wirelessChimeSettingModule(WirelessChimeSettingModule wirelessChimeSettingModule) {
      // Null arguments fail here; returns this so calls can be chained.
      this.wirelessChimeSettingModule = Preconditions.checkNotNull(wirelessChimeSettingModule);
      return this;
    }
  }
}
