/*
 * Fills a SmartWiFiActivity with a SmartWiFiPresenter that wraps the view supplied by
 * SmartWiFiModule. Callers obtain a Builder, pass a non-null module, build, then inject. Inject
 * creates the presenter at that moment rather than when the component is built.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SmartWiFiModule;
import com.dormelin.weeye.di.modules.add.SmartWiFiModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.SmartWiFiPresenter;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity;
import com.dormelin.weeye.view.activity.add.SmartWiFiActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSmartWiFiComponent implements SmartWiFiComponent {
  /**
   * Holds the builder's module for the component's lifetime; it is never reassigned after
   * initialize.
   */
  private SmartWiFiModule smartWiFiModule;

  private DaggerSmartWiFiComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SmartWiFiPresenter getSmartWiFiPresenter() {
    // Called once per inject, so every injected activity receives a presenter of its own.
    return new SmartWiFiPresenter(SmartWiFiModule_ProvideMainViewFactory.proxyProvideMainView(smartWiFiModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.smartWiFiModule = builder.smartWiFiModule;
  }

  @Override
  public void inject(SmartWiFiActivity smartWiFiActivity) {
    injectSmartWiFiActivity(smartWiFiActivity);
  }

  private SmartWiFiActivity injectSmartWiFiActivity(SmartWiFiActivity instance) {
    SmartWiFiActivity_MembersInjector.injectPresenter(instance, getSmartWiFiPresenter());
    return instance;
  }

  public static final class Builder {
    private SmartWiFiModule smartWiFiModule;

    private Builder() {}

    public SmartWiFiComponent build() {
      if (smartWiFiModule == null) {
        throw new IllegalStateException(SmartWiFiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSmartWiFiComponent(this);
    }

    public Builder smartWiFiModule(SmartWiFiModule smartWiFiModule) {
      // Null is refused with NullPointerException; the same builder comes back so build() can
      // follow in one chain.
      this.smartWiFiModule = Preconditions.checkNotNull(smartWiFiModule);
      return this;
    }
  }
}
