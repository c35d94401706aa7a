/*
 * Injects a BellCallActivity with a BellCallPresenter made from the view that BellCallModule
 * provides. The builder requires the module before build(). After that, every inject call
 * constructs another presenter from the same stored module.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.BellCallModule;
import com.dormelin.weeye.di.modules.device.BellCallModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.BellCallPresenter;
import com.dormelin.weeye.view.activity.device.BellCallActivity;
import com.dormelin.weeye.view.activity.device.BellCallActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBellCallComponent implements BellCallComponent {
  /**
   * Set from the builder in initialize; this component never changes it afterwards.
   */
  private BellCallModule bellCallModule;

  private DaggerBellCallComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private BellCallPresenter getBellCallPresenter() {
    // Builds the presenter directly, with its view as the only constructor argument; nothing here
    // keeps the presenter after injection.
    return new BellCallPresenter(BellCallModule_ProvideMainViewFactory.proxyProvideMainView(bellCallModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.bellCallModule = builder.bellCallModule;
  }

  @Override
  public void inject(BellCallActivity bellCallActivity) {
    injectBellCallActivity(bellCallActivity);
  }

  private BellCallActivity injectBellCallActivity(BellCallActivity instance) {
    BellCallActivity_MembersInjector.injectPresenter(instance, getBellCallPresenter());
    return instance;
  }

  public static final class Builder {
    private BellCallModule bellCallModule;

    private Builder() {}

    public BellCallComponent build() {
      // Stops build() with IllegalStateException when bellCallModule(...) was not called.
      if (bellCallModule == null) {
        throw new IllegalStateException(BellCallModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBellCallComponent(this);
    }

    public Builder bellCallModule(BellCallModule bellCallModule) {
      // A null argument throws NullPointerException here, before build() is ever reached.
      this.bellCallModule = Preconditions.checkNotNull(bellCallModule);
      return this;
    }
  }
}
