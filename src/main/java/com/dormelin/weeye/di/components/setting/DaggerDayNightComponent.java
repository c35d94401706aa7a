/*
 * Connects the day/night screen to its presenter. A Builder takes a required DayNightModule,
 * build() checks it and creates the component, and inject() sets a newly made DayNightPresenter on
 * the DayNightActivity, using the view from that module. No presenter is kept between calls.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DayNightModule;
import com.dormelin.weeye.di.modules.setting.DayNightModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DayNightPresenter;
import com.dormelin.weeye.view.activity.setting.DayNightActivity;
import com.dormelin.weeye.view.activity.setting.DayNightActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDayNightComponent implements DayNightComponent {
  private DayNightModule dayNightModule;

  private DaggerDayNightComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DayNightPresenter getDayNightPresenter() {
    return new DayNightPresenter(DayNightModule_ProvideViewFactory.proxyProvideView(dayNightModule));
  }

  /**
   * Runs once from the constructor. The component keeps the module reference it received, so
   * calling the builder's setter later leaves an already built component unchanged.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.dayNightModule = builder.dayNightModule;
  }

  @Override
  public void inject(DayNightActivity dayNightActivity) {
    injectDayNightActivity(dayNightActivity);
  }

  private DayNightActivity injectDayNightActivity(DayNightActivity instance) {
    DayNightActivity_MembersInjector.injectPresenter(instance, getDayNightPresenter());
    return instance;
  }

  public static final class Builder {
    private DayNightModule dayNightModule;

    private Builder() {}

    public DayNightComponent build() {
      if (dayNightModule == null) {
        // Thrown if the module setter was skipped; the message names the module class so the
        // missing piece is clear.
        throw new IllegalStateException(DayNightModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDayNightComponent(this);
    }

    public Builder dayNightModule(DayNightModule dayNightModule) {
      this.dayNightModule = Preconditions.checkNotNull(dayNightModule);
      return this;
    }
  }
}
