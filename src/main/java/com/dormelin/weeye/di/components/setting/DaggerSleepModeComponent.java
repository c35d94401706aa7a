/*
 * Gives a SleepModeActivity its SleepModePresenter. The Builder takes one SleepModeModule, build()
 * throws IllegalStateException if it is absent, and the resulting component keeps the module.
 * inject() delegates to injectSleepModeActivity, which creates a presenter from the
 * module-provided view and passes it to SleepModeActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SleepModeModule;
import com.dormelin.weeye.di.modules.setting.SleepModeModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.SleepModePresenter;
import com.dormelin.weeye.view.activity.setting.SleepModeActivity;
import com.dormelin.weeye.view.activity.setting.SleepModeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSleepModeComponent implements SleepModeComponent {
  private SleepModeModule sleepModeModule;

  private DaggerSleepModeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called once per injection, so the presenter is never shared between activities.
   */
  private SleepModePresenter getSleepModePresenter() {
    return new SleepModePresenter(SleepModeModule_ProvideViewFactory.proxyProvideView(sleepModeModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.sleepModeModule = builder.sleepModeModule;
  }

  @Override
  public void inject(SleepModeActivity sleepModeActivity) {
    injectSleepModeActivity(sleepModeActivity);
  }

  /**
   * Returns the same instance it received, after its presenter has been set.
   */
  private SleepModeActivity injectSleepModeActivity(SleepModeActivity instance) {
    SleepModeActivity_MembersInjector.injectPresenter(instance, getSleepModePresenter());
    return instance;
  }

  public static final class Builder {
    private SleepModeModule sleepModeModule;

    private Builder() {}

    public SleepModeComponent build() {
      if (sleepModeModule == null) {
        throw new IllegalStateException(SleepModeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSleepModeComponent(this);
    }

    public Builder sleepModeModule(SleepModeModule sleepModeModule) {
      // Rejects null immediately; calling the setter again replaces the earlier module.
      this.sleepModeModule = Preconditions.checkNotNull(sleepModeModule);
      return this;
    }
  }
}
