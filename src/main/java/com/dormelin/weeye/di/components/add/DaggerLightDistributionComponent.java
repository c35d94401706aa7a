/*
 * Supplies a LightDistributionActivity with a new LightDistributionPresenter built around the view
 * that LightDistributionModule provides. The required order is builder(),
 * lightDistributionModule(...), build(), then inject(activity). The module given to the builder is
 * kept for the component's whole life and used on every injection.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.LightDistributionModule;
import com.dormelin.weeye.di.modules.add.LightDistributionModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.LightDistributionPresenter;
import com.dormelin.weeye.view.activity.add.LightDistributionActivity;
import com.dormelin.weeye.view.activity.add.LightDistributionActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLightDistributionComponent implements LightDistributionComponent {
  private LightDistributionModule lightDistributionModule;

  private DaggerLightDistributionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private LightDistributionPresenter getLightDistributionPresenter() {
    // Nothing is cached: each call asks the module's view factory again and constructs a new
    // presenter, so injecting twice yields two presenters.
    return new LightDistributionPresenter(LightDistributionModule_ProvideMainViewFactory.proxyProvideMainView(lightDistributionModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.lightDistributionModule = builder.lightDistributionModule;
  }

  @Override
  public void inject(LightDistributionActivity lightDistributionActivity) {
    injectLightDistributionActivity(lightDistributionActivity);
  }

  private LightDistributionActivity injectLightDistributionActivity(LightDistributionActivity instance) {
    LightDistributionActivity_MembersInjector.injectPresenter(instance, getLightDistributionPresenter());
    return instance;
  }

  public static final class Builder {
    private LightDistributionModule lightDistributionModule;

    private Builder() {}

    public LightDistributionComponent build() {
      // Fails fast with IllegalStateException when the module setter was never called; the message
      // begins with the module's full class name.
      if (lightDistributionModule == null) {
        throw new IllegalStateException(LightDistributionModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLightDistributionComponent(this);
    }

    public Builder lightDistributionModule(LightDistributionModule lightDistributionModule) {
      // Rejects null with NullPointerException; a second call replaces the first module.
      this.lightDistributionModule = Preconditions.checkNotNull(lightDistributionModule);
      return this;
    }
  }
}
