/*
 * Gives a PowerOnActivity its presenter: a new PowerOnPresenter wrapping the view obtained from
 * the PowerOnModule passed to the builder. Build the component through builder() with a non-null
 * module, then call inject once the activity exists.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.PowerOnModule;
import com.dormelin.weeye.di.modules.add.PowerOnModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.PowerOnPresenter;
import com.dormelin.weeye.view.activity.add.PowerOnActivity;
import com.dormelin.weeye.view.activity.add.PowerOnActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerPowerOnComponent implements PowerOnComponent {
  /**
   * Copied from the builder in initialize and read on every inject to obtain the presenter's view.
   */
  private PowerOnModule powerOnModule;

  private DaggerPowerOnComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private PowerOnPresenter getPowerOnPresenter() {
    return new PowerOnPresenter(PowerOnModule_ProvideMainViewFactory.proxyProvideMainView(powerOnModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.powerOnModule = builder.powerOnModule;
  }

  @Override
  public void inject(PowerOnActivity powerOnActivity) {
    injectPowerOnActivity(powerOnActivity);
  }

  private PowerOnActivity injectPowerOnActivity(PowerOnActivity instance) {
    // The presenter is created here, at injection time, so each inject call produces a separate
    // instance.
    PowerOnActivity_MembersInjector.injectPresenter(instance, getPowerOnPresenter());
    return instance;
  }

  public static final class Builder {
    private PowerOnModule powerOnModule;

    private Builder() {}

    public PowerOnComponent build() {
      // Without a module the component cannot be built; this check throws IllegalStateException
      // naming the module class.
      if (powerOnModule == null) {
        throw new IllegalStateException(PowerOnModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerPowerOnComponent(this);
    }

    public Builder powerOnModule(PowerOnModule powerOnModule) {
      this.powerOnModule = Preconditions.checkNotNull(powerOnModule);
      return this;
    }
  }
}
