/*
 * Connects the light-schedule screen to its presenter. Call builder(), then
 * lightScheduleModule(...) with a non-null module, then build(). After that, inject() can be
 * called any number of times, and each call sets a new LightSchedulePresenter on the
 * LightScheduleActivity, built from the module's view.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.LightScheduleModule;
import com.dormelin.weeye.di.modules.setting.LightScheduleModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.LightSchedulePresenter;
import com.dormelin.weeye.view.activity.setting.LightScheduleActivity;
import com.dormelin.weeye.view.activity.setting.LightScheduleActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLightScheduleComponent implements LightScheduleComponent {
  private LightScheduleModule lightScheduleModule;

  private DaggerLightScheduleComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private LightSchedulePresenter getLightSchedulePresenter() {
    // The view is obtained again on every call from lightScheduleModule through its provide-view
    // factory, and a new LightSchedulePresenter is created around it.
    return new LightSchedulePresenter(LightScheduleModule_ProvideViewFactory.proxyProvideView(lightScheduleModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.lightScheduleModule = builder.lightScheduleModule;
  }

  @Override
  public void inject(LightScheduleActivity lightScheduleActivity) {
    injectLightScheduleActivity(lightScheduleActivity);
  }

  private LightScheduleActivity injectLightScheduleActivity(LightScheduleActivity instance) {
    LightScheduleActivity_MembersInjector.injectPresenter(instance, getLightSchedulePresenter());
    return instance;
  }

  public static final class Builder {
    private LightScheduleModule lightScheduleModule;

    private Builder() {}

    public LightScheduleComponent build() {
      if (lightScheduleModule == null) {
        throw new IllegalStateException(LightScheduleModule.class.getCanonicalName() + " must be set");
      }
      // Each call returns an independent component. All components built from this builder share
      // the module object the builder currently holds.
      return new DaggerLightScheduleComponent(this);
    }

    public Builder lightScheduleModule(LightScheduleModule lightScheduleModule) {
      this.lightScheduleModule = Preconditions.checkNotNull(lightScheduleModule);
      return this;
    }
  }
}
