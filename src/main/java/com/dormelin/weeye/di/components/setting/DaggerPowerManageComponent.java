/*
 * Wires a PowerManageActivity to its presenter: a Builder collects the one PowerManageModule,
 * build() turns it into a component, and inject() hands the activity a PowerManagerPresenter. The
 * presenter is built around the view that the module supplies through
 * PowerManageModule_ProvideViewFactory, so the module must be given before build(). Callers go
 * builder(), powerManageModule(...), build(), then inject(activity).
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.PowerManageModule;
import com.dormelin.weeye.di.modules.setting.PowerManageModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.PowerManagerPresenter;
import com.dormelin.weeye.view.activity.setting.PowerManageActivity;
import com.dormelin.weeye.view.activity.setting.PowerManageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPowerManageComponent implements PowerManageComponent {
  private PowerManageModule powerManageModule;

  private DaggerPowerManageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a fresh presenter on every call, so each inject gets its own instance rather than a
   * shared one.
   */
  private PowerManagerPresenter getPowerManagerPresenter() {
    return new PowerManagerPresenter(PowerManageModule_ProvideViewFactory.proxyProvideView(powerManageModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.powerManageModule = builder.powerManageModule;
  }

  @Override
  public void inject(PowerManageActivity powerManageActivity) {
    injectPowerManageActivity(powerManageActivity);
  }

  private PowerManageActivity injectPowerManageActivity(PowerManageActivity instance) {
    PowerManageActivity_MembersInjector.injectPresenter(instance, getPowerManagerPresenter());
    return instance;
  }

  public static final class Builder {
    private PowerManageModule powerManageModule;

    private Builder() {}

    public PowerManageComponent build() {
      // Fails fast, naming the module class, when powerManageModule(...) was never called.
      if (powerManageModule == null) {
        throw new IllegalStateException(PowerManageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPowerManageComponent(this);
    }

    public Builder powerManageModule(PowerManageModule powerManageModule) {
      this.powerManageModule = Preconditions.checkNotNull(powerManageModule);
      return this;
    }
  }
}
