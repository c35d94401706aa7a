/*
 * Connects SplashActivity to a SplashPresenter. Callers pass a SplashModule to the Builder and
 * call build, which throws if the module was left out. inject then creates a presenter from the
 * module's view and stores it through SplashActivity_MembersInjector.injectPresenter, the same
 * static method the members injector's own injectMembers uses.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.SplashModule;
import com.dormelin.weeye.di.modules.SplashModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.SplashPresenter;
import com.dormelin.weeye.SplashActivity;
import com.dormelin.weeye.SplashActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSplashComponent implements SplashComponent {
  private SplashModule splashModule;

  private DaggerSplashComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SplashPresenter getSplashPresenter() {
    // Each call yields a separate presenter instance.
    return new SplashPresenter(SplashModule_ProvideMainViewFactory.proxyProvideMainView(splashModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.splashModule = builder.splashModule;
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    injectSplashActivity(splashActivity);
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectPresenter(instance, getSplashPresenter());
    // inject ignores the returned instance.
    return instance;
  }

  public static final class Builder {
    private SplashModule splashModule;

    private Builder() {}

    public SplashComponent build() {
      if (splashModule == null) {
        throw new IllegalStateException(SplashModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSplashComponent(this);
    }

    public Builder splashModule(SplashModule splashModule) {
      // Rejects null right away; calling it twice keeps the last module.
      this.splashModule = Preconditions.checkNotNull(splashModule);
      return this;
    }
  }
}
