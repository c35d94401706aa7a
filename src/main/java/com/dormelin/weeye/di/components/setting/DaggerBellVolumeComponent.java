/*
 * Wires the bell-volume screen together: a Builder collects the one required BellVolumeModule,
 * build() turns it into a component, and inject() hands a BellVolumeActivity its presenter. Each
 * inject call makes a new BellVolumePresenter around the view taken from the stored module, so
 * nothing is cached and two injections yield two distinct presenters.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.BellVolumeModule;
import com.dormelin.weeye.di.modules.setting.BellVolumeModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.BellVolumePresenter;
import com.dormelin.weeye.view.activity.setting.BellVolumeActivity;
import com.dormelin.weeye.view.activity.setting.BellVolumeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBellVolumeComponent implements BellVolumeComponent {
  /**
   * Copied from the builder and read on every inject; it is never null, because build() refuses to
   * run without it.
   */
  private BellVolumeModule bellVolumeModule;

  private DaggerBellVolumeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private BellVolumePresenter getBellVolumePresenter() {
    return new BellVolumePresenter(BellVolumeModule_ProvideViewFactory.proxyProvideView(bellVolumeModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.bellVolumeModule = builder.bellVolumeModule;
  }

  @Override
  public void inject(BellVolumeActivity bellVolumeActivity) {
    injectBellVolumeActivity(bellVolumeActivity);
  }

  private BellVolumeActivity injectBellVolumeActivity(BellVolumeActivity instance) {
    BellVolumeActivity_MembersInjector.injectPresenter(instance, getBellVolumePresenter());
    return instance;
  }

  public static final class Builder {
    private BellVolumeModule bellVolumeModule;

    private Builder() {}

    public BellVolumeComponent build() {
      if (bellVolumeModule == null) {
        // Reached when bellVolumeModule(...) was never called, so a missing module fails at build
        // time instead of later as a null view inside the presenter.
        throw new IllegalStateException(BellVolumeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBellVolumeComponent(this);
    }

    public Builder bellVolumeModule(BellVolumeModule bellVolumeModule) {
      this.bellVolumeModule = Preconditions.checkNotNull(bellVolumeModule);
      return this;
    }
  }
}
