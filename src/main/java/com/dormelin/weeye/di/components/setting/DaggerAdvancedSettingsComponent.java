/*
 * Supplies an AdvancedSettingsActivity with an AdvancedSettingsPresenter constructed around the
 * view from AdvancedSettingsModule's provide-view factory. The order is builder(),
 * advancedSettingsModule(...), build(), then inject(activity). The builder refuses to build
 * without a module, and the finished component reuses that module each time it injects.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.AdvancedSettingsModule;
import com.dormelin.weeye.di.modules.setting.AdvancedSettingsModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.AdvancedSettingsPresenter;
import com.dormelin.weeye.view.activity.setting.AdvancedSettingsActivity;
import com.dormelin.weeye.view.activity.setting.AdvancedSettingsActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAdvancedSettingsComponent implements AdvancedSettingsComponent {
  /**
   * Assigned once from the builder; every presenter made by this component takes its view through
   * it.
   */
  private AdvancedSettingsModule advancedSettingsModule;

  private DaggerAdvancedSettingsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private AdvancedSettingsPresenter getAdvancedSettingsPresenter() {
    // Unlike the add and device components, the view comes from proxyProvideView rather than
    // proxyProvideMainView; a new presenter is made per call.
    return new AdvancedSettingsPresenter(AdvancedSettingsModule_ProvideViewFactory.proxyProvideView(advancedSettingsModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.advancedSettingsModule = builder.advancedSettingsModule;
  }

  @Override
  public void inject(AdvancedSettingsActivity advancedSettingsActivity) {
    injectAdvancedSettingsActivity(advancedSettingsActivity);
  }

  private AdvancedSettingsActivity injectAdvancedSettingsActivity(AdvancedSettingsActivity instance) {
    AdvancedSettingsActivity_MembersInjector.injectPresenter(instance, getAdvancedSettingsPresenter());
    return instance;
  }

  public static final class Builder {
    private AdvancedSettingsModule advancedSettingsModule;

    private Builder() {}

    public AdvancedSettingsComponent build() {
      // Throws IllegalStateException when the module was never set, before any component exists.
      if (advancedSettingsModule == null) {
        throw new IllegalStateException(AdvancedSettingsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAdvancedSettingsComponent(this);
    }

    public Builder advancedSettingsModule(AdvancedSettingsModule advancedSettingsModule) {
      this.advancedSettingsModule = Preconditions.checkNotNull(advancedSettingsModule);
      return this;
    }
  }
}
