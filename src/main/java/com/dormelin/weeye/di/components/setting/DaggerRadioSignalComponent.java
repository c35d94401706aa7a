/*
 * Connects a RadioSignalActivity with a RadioSignalPresenter. The Builder holds a single
 * RadioSignalModule; build() refuses to proceed without it and copies it into the component. The
 * component's inject() creates the presenter from the view the module supplies and stores it on
 * the activity. The expected call order is builder(), radioSignalModule(...), build(),
 * inject(activity).
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.RadioSignalModule;
import com.dormelin.weeye.di.modules.setting.RadioSignalModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.RadioSignalPresenter;
import com.dormelin.weeye.view.activity.setting.RadioSignalActivity;
import com.dormelin.weeye.view.activity.setting.RadioSignalActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRadioSignalComponent implements RadioSignalComponent {
  private RadioSignalModule radioSignalModule;

  private DaggerRadioSignalComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new presenter is constructed per call, so injecting twice gives two independent presenters.
   */
  private RadioSignalPresenter getRadioSignalPresenter() {
    return new RadioSignalPresenter(RadioSignalModule_ProvideViewFactory.proxyProvideView(radioSignalModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.radioSignalModule = builder.radioSignalModule;
  }

  @Override
  public void inject(RadioSignalActivity radioSignalActivity) {
    injectRadioSignalActivity(radioSignalActivity);
  }

  private RadioSignalActivity injectRadioSignalActivity(RadioSignalActivity instance) {
    RadioSignalActivity_MembersInjector.injectPresenter(instance, getRadioSignalPresenter());
    return instance;
  }

  public static final class Builder {
    private RadioSignalModule radioSignalModule;

    private Builder() {}

    public RadioSignalComponent build() {
      if (radioSignalModule == null) {
        throw new IllegalStateException(RadioSignalModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRadioSignalComponent(this);
    }

    public Builder radioSignalModule(RadioSignalModule radioSignalModule) {
      // A null module is rejected right away by checkNotNull, so build() only has to catch the
      // case where the setter was never called.
      this.radioSignalModule = Preconditions.checkNotNull(radioSignalModule);
      return this;
    }
  }
}
