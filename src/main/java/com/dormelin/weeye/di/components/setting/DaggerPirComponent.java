/*
 * Connects the PIR screen to its presenter. A Builder must receive a non-null PirModule before
 * build(). inject() then gives the PirActivity a newly built PirPresenter created from that
 * module's view.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.PirModule;
import com.dormelin.weeye.di.modules.setting.PirModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.PirPresenter;
import com.dormelin.weeye.view.activity.setting.PirActivity;
import com.dormelin.weeye.view.activity.setting.PirActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPirComponent implements PirComponent {
  private PirModule pirModule;

  private DaggerPirComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private PirPresenter getPirPresenter() {
    return new PirPresenter(PirModule_ProvideViewFactory.proxyProvideView(pirModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.pirModule = builder.pirModule;
  }

  @Override
  public void inject(PirActivity pirActivity) {
    // Injecting the same activity twice replaces its presenter with a second, new instance.
    injectPirActivity(pirActivity);
  }

  private PirActivity injectPirActivity(PirActivity instance) {
    PirActivity_MembersInjector.injectPresenter(instance, getPirPresenter());
    return instance;
  }

  public static final class Builder {
    private PirModule pirModule;

    private Builder() {}

    public PirComponent build() {
      if (pirModule == null) {
        throw new IllegalStateException(PirModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPirComponent(this);
    }

    public Builder pirModule(PirModule pirModule) {
      // Throws on null, and the last module set is the one build() uses.
      this.pirModule = Preconditions.checkNotNull(pirModule);
      return this;
    }
  }
}
