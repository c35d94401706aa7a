/*
 * Gives the decibel-alarm screen its presenter. The call order is builder(), then
 * decibelAlarmModule(...) with a non-null module, then build(); only after that can inject() be
 * used. Each injection wraps the module's view in a new DecibelAlarmPresenter and assigns it to
 * the DecibelAlarmActivity through its members injector.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DecibelAlarmModule;
import com.dormelin.weeye.di.modules.setting.DecibelAlarmModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DecibelAlarmPresenter;
import com.dormelin.weeye.view.activity.setting.DecibelAlarmActivity;
import com.dormelin.weeye.view.activity.setting.DecibelAlarmActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDecibelAlarmComponent implements DecibelAlarmComponent {
  private DecibelAlarmModule decibelAlarmModule;

  private DaggerDecibelAlarmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DecibelAlarmPresenter getDecibelAlarmPresenter() {
    return new DecibelAlarmPresenter(DecibelAlarmModule_ProvideViewFactory.proxyProvideView(decibelAlarmModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.decibelAlarmModule = builder.decibelAlarmModule;
  }

  /**
   * Calling this again on the same activity replaces its presenter with a freshly constructed one,
   * because no presenter is held by the component.
   */
  @Override
  public void inject(DecibelAlarmActivity decibelAlarmActivity) {
    injectDecibelAlarmActivity(decibelAlarmActivity);
  }

  private DecibelAlarmActivity injectDecibelAlarmActivity(DecibelAlarmActivity instance) {
    DecibelAlarmActivity_MembersInjector.injectPresenter(instance, getDecibelAlarmPresenter());
    return instance;
  }

  public static final class Builder {
    private DecibelAlarmModule decibelAlarmModule;

    private Builder() {}

    public DecibelAlarmComponent build() {
      if (decibelAlarmModule == null) {
        throw new IllegalStateException(DecibelAlarmModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDecibelAlarmComponent(this);
    }

    public Builder decibelAlarmModule(DecibelAlarmModule decibelAlarmModule) {
      // Fails fast on null, so build() can rely on a non-null field check alone to tell whether a
      // module was supplied.
      this.decibelAlarmModule = Preconditions.checkNotNull(decibelAlarmModule);
      return this;
    }
  }
}
