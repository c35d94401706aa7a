/*
 * Supplies an SdCardActivity with its SdCardPresenter. An SdCardModule is passed to the Builder,
 * checked in build() and kept by the component. Each inject() then builds a presenter from the
 * module's view and assigns it to the activity, so the module must be set before build().
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SdCardModule;
import com.dormelin.weeye.di.modules.setting.SdCardModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.SdCardPresenter;
import com.dormelin.weeye.view.activity.setting.SdCardActivity;
import com.dormelin.weeye.view.activity.setting.SdCardActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSdCardComponent implements SdCardComponent {
  private SdCardModule sdCardModule;

  private DaggerSdCardComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No caching: every call yields a separate presenter wrapping the module's view.
   */
  private SdCardPresenter getSdCardPresenter() {
    return new SdCardPresenter(SdCardModule_ProvideViewFactory.proxyProvideView(sdCardModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The module reference is kept for the component's whole life and reused by every injection.
    this.sdCardModule = builder.sdCardModule;
  }

  @Override
  public void inject(SdCardActivity sdCardActivity) {
    injectSdCardActivity(sdCardActivity);
  }

  private SdCardActivity injectSdCardActivity(SdCardActivity instance) {
    SdCardActivity_MembersInjector.injectPresenter(instance, getSdCardPresenter());
    return instance;
  }

  public static final class Builder {
    private SdCardModule sdCardModule;

    private Builder() {}

    public SdCardComponent build() {
      // Reached when sdCardModule(...) was skipped; the message names the module class.
      if (sdCardModule == null) {
        throw new IllegalStateException(SdCardModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSdCardComponent(this);
    }

    public Builder sdCardModule(SdCardModule sdCardModule) {
      this.sdCardModule = Preconditions.checkNotNull(sdCardModule);
      return this;
    }
  }
}
