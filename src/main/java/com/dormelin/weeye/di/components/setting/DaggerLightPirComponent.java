/*
 * Supplies the light-PIR screen with its presenter. The required LightPirModule goes from the
 * Builder, through the non-null and set checks, into the component. Each inject() call builds a
 * LightPirPresenter from the module's view and sets it on the LightPirActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.LightPirModule;
import com.dormelin.weeye.di.modules.setting.LightPirModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.LightPirPresenter;
import com.dormelin.weeye.view.activity.setting.LightPirActivity;
import com.dormelin.weeye.view.activity.setting.LightPirActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLightPirComponent implements LightPirComponent {
  private LightPirModule lightPirModule;

  private DaggerLightPirComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private LightPirPresenter getLightPirPresenter() {
    return new LightPirPresenter(LightPirModule_ProvideViewFactory.proxyProvideView(lightPirModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.lightPirModule = builder.lightPirModule;
  }

  @Override
  public void inject(LightPirActivity lightPirActivity) {
    injectLightPirActivity(lightPirActivity);
  }

  /**
   * Assigns a freshly built presenter to the activity and returns the same activity. inject()
   * discards that returned value.
   */
  private LightPirActivity injectLightPirActivity(LightPirActivity instance) {
    LightPirActivity_MembersInjector.injectPresenter(instance, getLightPirPresenter());
    return instance;
  }

  public static final class Builder {
    private LightPirModule lightPirModule;

    private Builder() {}

    public LightPirComponent build() {
      if (lightPirModule == null) {
        throw new IllegalStateException(LightPirModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLightPirComponent(this);
    }

    public Builder lightPirModule(LightPirModule lightPirModule) {
      // Throws on null, and a repeated call overwrites the earlier module.
      this.lightPirModule = Preconditions.checkNotNull(lightPirModule);
      return this;
    }
  }
}
