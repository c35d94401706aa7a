/*
 * Injects a BatteryLockActivity with a BatteryLockPresenter created from the view that
 * BatteryLockModule provides. A caller builds the component through builder() with the module,
 * then calls inject. The presenter is created during inject, not when the component is built.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.BatteryLockModule;
import com.dormelin.weeye.di.modules.setting.BatteryLockModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.BatteryLockPresenter;
import com.dormelin.weeye.view.activity.setting.BatteryLockActivity;
import com.dormelin.weeye.view.activity.setting.BatteryLockActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBatteryLockComponent implements BatteryLockComponent {
  private BatteryLockModule batteryLockModule;

  private DaggerBatteryLockComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private BatteryLockPresenter getBatteryLockPresenter() {
    // Goes through the module's view factory on every call, so each injected activity gets its own
    // presenter and view lookup.
    return new BatteryLockPresenter(BatteryLockModule_ProvideViewFactory.proxyProvideView(batteryLockModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.batteryLockModule = builder.batteryLockModule;
  }

  @Override
  public void inject(BatteryLockActivity batteryLockActivity) {
    injectBatteryLockActivity(batteryLockActivity);
  }

  private BatteryLockActivity injectBatteryLockActivity(BatteryLockActivity instance) {
    BatteryLockActivity_MembersInjector.injectPresenter(instance, getBatteryLockPresenter());
    return instance;
  }

  public static final class Builder {
    private BatteryLockModule batteryLockModule;

    private Builder() {}

    public BatteryLockComponent build() {
      // For example, builder().build() with no module set throws IllegalStateException whose
      // message ends in " must be set".
      if (batteryLockModule == null) {
        throw new IllegalStateException(BatteryLockModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBatteryLockComponent(this);
    }

    public Builder batteryLockModule(BatteryLockModule batteryLockModule) {
      // Rejects null at once with NullPointerException and returns this for chaining.
      this.batteryLockModule = Preconditions.checkNotNull(batteryLockModule);
      return this;
    }
  }
}
