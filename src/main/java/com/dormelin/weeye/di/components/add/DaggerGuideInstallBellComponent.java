/*
 * Creates GuideInstallBellActivity's presenter from a GuideInstallBellModule. The module goes into
 * the Builder with a null check, build refuses to continue without it, and initialize stores it in
 * the component. On every inject call the component asks
 * GuideInstallBellModule_ProvideMainViewFactory for the module's view, wraps it in a new
 * GuideInstallBellPresenter and writes it into the activity through
 * GuideInstallBellActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.GuideInstallBellModule;
import com.dormelin.weeye.di.modules.add.GuideInstallBellModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.GuideInstallBellPresenter;
import com.dormelin.weeye.view.activity.add.GuideInstallBellActivity;
import com.dormelin.weeye.view.activity.add.GuideInstallBellActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerGuideInstallBellComponent implements GuideInstallBellComponent {
  private GuideInstallBellModule guideInstallBellModule;

  private DaggerGuideInstallBellComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private GuideInstallBellPresenter getGuideInstallBellPresenter() {
    // No presenter is kept between calls; each inject builds one.
    return new GuideInstallBellPresenter(GuideInstallBellModule_ProvideMainViewFactory.proxyProvideMainView(guideInstallBellModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.guideInstallBellModule = builder.guideInstallBellModule;
  }

  @Override
  public void inject(GuideInstallBellActivity guideInstallBellActivity) {
    injectGuideInstallBellActivity(guideInstallBellActivity);
  }

  private GuideInstallBellActivity injectGuideInstallBellActivity(GuideInstallBellActivity instance) {
    GuideInstallBellActivity_MembersInjector.injectPresenter(instance, getGuideInstallBellPresenter());
    // inject ignores this return value; it only needs the field set.
    return instance;
  }

  public static final class Builder {
    private GuideInstallBellModule guideInstallBellModule;

    private Builder() {}

    public GuideInstallBellComponent build() {
      // Throws IllegalStateException when the module setter was never called.
      if (guideInstallBellModule == null) {
        throw new IllegalStateException(GuideInstallBellModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerGuideInstallBellComponent(this);
    }

    public Builder guideInstallBellModule(GuideInstallBellModule guideInstallBellModule) {
      // Passing null throws NullPointerException at once.
      this.guideInstallBellModule = Preconditions.checkNotNull(guideInstallBellModule);
      return this;
    }
  }
}
