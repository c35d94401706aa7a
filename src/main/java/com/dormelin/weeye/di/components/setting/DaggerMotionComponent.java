/*
 * Gives the motion screen its presenter. A Builder requires a non-null MotionModule before build()
 * will run. inject() then builds a MotionPresenter from the module's view and assigns it to the
 * MotionActivity. A new presenter is made for each injection.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.MotionModule;
import com.dormelin.weeye.di.modules.setting.MotionModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.MotionPresenter;
import com.dormelin.weeye.view.activity.setting.MotionActivity;
import com.dormelin.weeye.view.activity.setting.MotionActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMotionComponent implements MotionComponent {
  private MotionModule motionModule;

  private DaggerMotionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private MotionPresenter getMotionPresenter() {
    return new MotionPresenter(MotionModule_ProvideViewFactory.proxyProvideView(motionModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.motionModule = builder.motionModule;
  }

  @Override
  public void inject(MotionActivity motionActivity) {
    injectMotionActivity(motionActivity);
  }

  private MotionActivity injectMotionActivity(MotionActivity instance) {
    // The presenter is constructed first and then written into the activity by its members
    // injector, so the activity never sees a partly built presenter.
    MotionActivity_MembersInjector.injectPresenter(instance, getMotionPresenter());
    return instance;
  }

  public static final class Builder {
    private MotionModule motionModule;

    private Builder() {}

    public MotionComponent build() {
      if (motionModule == null) {
        // Thrown when the builder never received a MotionModule.
        throw new IllegalStateException(MotionModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMotionComponent(this);
    }

    public Builder motionModule(MotionModule motionModule) {
      this.motionModule = Preconditions.checkNotNull(motionModule);
      return this;
    }
  }
}
