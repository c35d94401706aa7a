/*
 * Supplies RegionActivity with its presenter. The Builder collects a required RegionModule, and
 * build copies it into the component through initialize. inject then creates a RegionPresenter
 * over the module's view and passes it to RegionActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.RegionModule;
import com.dormelin.weeye.di.modules.RegionModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.RegionPresenter;
import com.dormelin.weeye.view.activity.user.RegionActivity;
import com.dormelin.weeye.view.activity.user.RegionActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRegionComponent implements RegionComponent {
  private RegionModule regionModule;

  private DaggerRegionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private RegionPresenter getRegionPresenter() {
    // Built anew on each inject, so two activities never share a RegionPresenter.
    return new RegionPresenter(RegionModule_ProvideMainViewFactory.proxyProvideMainView(regionModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.regionModule = builder.regionModule;
  }

  @Override
  public void inject(RegionActivity regionActivity) {
    injectRegionActivity(regionActivity);
  }

  private RegionActivity injectRegionActivity(RegionActivity instance) {
    // Runs synchronously inside inject, so the presenter field is set once inject returns.
    RegionActivity_MembersInjector.injectPresenter(instance, getRegionPresenter());
    return instance;
  }

  public static final class Builder {
    private RegionModule regionModule;

    private Builder() {}

    public RegionComponent build() {
      if (regionModule == null) {
        // Guards the one required module; the message names RegionModule's canonical class name.
        throw new IllegalStateException(RegionModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegionComponent(this);
    }

    public Builder regionModule(RegionModule regionModule) {
      this.regionModule = Preconditions.checkNotNull(regionModule);
      return this;
    }
  }
}
