/*
 * Injects a SleepTimeAddPresenter into a SleepTimeAddActivity. Construction goes through the
 * Builder: sleepTimeAddModule(...) stores a non-null module, build() checks it was set and creates
 * the component, and initialize copies the module across. On each inject(activity) the component
 * asks the module, via SleepTimeAddModule_ProvideViewFactory, for the view and wraps it in a new
 * presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SleepTimeAddModule;
import com.dormelin.weeye.di.modules.setting.SleepTimeAddModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.SleepTimeAddPresenter;
import com.dormelin.weeye.view.activity.setting.SleepTimeAddActivity;
import com.dormelin.weeye.view.activity.setting.SleepTimeAddActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSleepTimeAddComponent implements SleepTimeAddComponent {
  private SleepTimeAddModule sleepTimeAddModule;

  /**
   * Private: instances come only from Builder.build(), after the module check.
   */
  private DaggerSleepTimeAddComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SleepTimeAddPresenter getSleepTimeAddPresenter() {
    // Each call constructs anew, so repeated injections do not reuse a presenter.
    return new SleepTimeAddPresenter(SleepTimeAddModule_ProvideViewFactory.proxyProvideView(sleepTimeAddModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.sleepTimeAddModule = builder.sleepTimeAddModule;
  }

  @Override
  public void inject(SleepTimeAddActivity sleepTimeAddActivity) {
    injectSleepTimeAddActivity(sleepTimeAddActivity);
  }

  private SleepTimeAddActivity injectSleepTimeAddActivity(SleepTimeAddActivity instance) {
    SleepTimeAddActivity_MembersInjector.injectPresenter(instance, getSleepTimeAddPresenter());
    return instance;
  }

  public static final class Builder {
    private SleepTimeAddModule sleepTimeAddModule;

    private Builder() {}

    public SleepTimeAddComponent build() {
      // Guards the one required dependency; the component has no other state to check.
      if (sleepTimeAddModule == null) {
        throw new IllegalStateException(SleepTimeAddModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSleepTimeAddComponent(this);
    }

    public Builder sleepTimeAddModule(SleepTimeAddModule sleepTimeAddModule) {
      this.sleepTimeAddModule = Preconditions.checkNotNull(sleepTimeAddModule);
      return this;
    }
  }
}
