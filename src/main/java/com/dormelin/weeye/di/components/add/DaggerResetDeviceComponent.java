/*
 * Injects a ResetDeviceActivity with a ResetDevicePresenter whose view comes from
 * ResetDeviceModule. A component is obtained through builder(), given the module, and built. Its
 * inject then constructs the presenter on demand and hands it to the activity's members injector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.ResetDeviceModule;
import com.dormelin.weeye.di.modules.add.ResetDeviceModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.ResetDevicePresenter;
import com.dormelin.weeye.view.activity.add.ResetDeviceActivity;
import com.dormelin.weeye.view.activity.add.ResetDeviceActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerResetDeviceComponent implements ResetDeviceComponent {
  /**
   * Shared by every presenter this component creates; assigned once in initialize.
   */
  private ResetDeviceModule resetDeviceModule;

  private DaggerResetDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private ResetDevicePresenter getResetDevicePresenter() {
    return new ResetDevicePresenter(ResetDeviceModule_ProvideMainViewFactory.proxyProvideMainView(resetDeviceModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Runs from the constructor, so the module is set before any inject call can read it.
    this.resetDeviceModule = builder.resetDeviceModule;
  }

  @Override
  public void inject(ResetDeviceActivity resetDeviceActivity) {
    injectResetDeviceActivity(resetDeviceActivity);
  }

  private ResetDeviceActivity injectResetDeviceActivity(ResetDeviceActivity instance) {
    ResetDeviceActivity_MembersInjector.injectPresenter(instance, getResetDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private ResetDeviceModule resetDeviceModule;

    private Builder() {}

    public ResetDeviceComponent build() {
      // Calling build() before resetDeviceModule(...) ends here with IllegalStateException; for
      // example, builder().build() fails at once.
      if (resetDeviceModule == null) {
        throw new IllegalStateException(ResetDeviceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerResetDeviceComponent(this);
    }

    public Builder resetDeviceModule(ResetDeviceModule resetDeviceModule) {
      // A later call overwrites an earlier module.
      this.resetDeviceModule = Preconditions.checkNotNull(resetDeviceModule);
      return this;
    }
  }
}
