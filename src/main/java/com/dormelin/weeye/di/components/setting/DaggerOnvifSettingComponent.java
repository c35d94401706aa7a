/*
 * Supplies the ONVIF-setting screen with its presenter. The call order is builder(), then
 * onvifSettingModule(...) with a non-null module, then build(). Each later inject() call
 * constructs an OnvifSettingPresenter from the module's view and stores it on the
 * OnvifSettingActivity. Presenters are created per call and are not shared.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.OnvifSettingModule;
import com.dormelin.weeye.di.modules.setting.OnvifSettingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.OnvifSettingPresenter;
import com.dormelin.weeye.view.activity.setting.OnvifSettingActivity;
import com.dormelin.weeye.view.activity.setting.OnvifSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerOnvifSettingComponent implements OnvifSettingComponent {
  private OnvifSettingModule onvifSettingModule;

  private DaggerOnvifSettingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private OnvifSettingPresenter getOnvifSettingPresenter() {
    // Makes a new presenter on each call. The view is taken from onvifSettingModule through the
    // provide-view factory and passed to the OnvifSettingPresenter constructor.
    return new OnvifSettingPresenter(OnvifSettingModule_ProvideViewFactory.proxyProvideView(onvifSettingModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.onvifSettingModule = builder.onvifSettingModule;
  }

  @Override
  public void inject(OnvifSettingActivity onvifSettingActivity) {
    injectOnvifSettingActivity(onvifSettingActivity);
  }

  private OnvifSettingActivity injectOnvifSettingActivity(OnvifSettingActivity instance) {
    OnvifSettingActivity_MembersInjector.injectPresenter(instance, getOnvifSettingPresenter());
    return instance;
  }

  public static final class Builder {
    private OnvifSettingModule onvifSettingModule;

    private Builder() {}

    public OnvifSettingComponent build() {
      if (onvifSettingModule == null) {
        // Reached when onvifSettingModule(...) was skipped, so the failure happens at build time
        // rather than inside the presenter.
        throw new IllegalStateException(OnvifSettingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerOnvifSettingComponent(this);
    }

    public Builder onvifSettingModule(OnvifSettingModule onvifSettingModule) {
      this.onvifSettingModule = Preconditions.checkNotNull(onvifSettingModule);
      return this;
    }
  }
}
