/*
 * Hands a SleepTimeListActivity a SleepTimeListPresenter built around the view from
 * SleepTimeListModule. The Builder gathers the module, build() fails with IllegalStateException
 * when it is missing, and the component then holds it for every later injection. Each
 * inject(activity) call produces a new presenter and sets it through
 * SleepTimeListActivity_MembersInjector. Order: builder(), sleepTimeListModule(...), build(),
 * inject(...).
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.SleepTimeListModule;
import com.dormelin.weeye.di.modules.setting.SleepTimeListModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.SleepTimeListPresenter;
import com.dormelin.weeye.view.activity.setting.SleepTimeListActivity;
import com.dormelin.weeye.view.activity.setting.SleepTimeListActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSleepTimeListComponent implements SleepTimeListComponent {
  private SleepTimeListModule sleepTimeListModule;

  private DaggerSleepTimeListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is kept between calls; two inject calls produce two presenters over views fetched from
   * the same module.
   */
  private SleepTimeListPresenter getSleepTimeListPresenter() {
    return new SleepTimeListPresenter(SleepTimeListModule_ProvideViewFactory.proxyProvideView(sleepTimeListModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.sleepTimeListModule = builder.sleepTimeListModule;
  }

  @Override
  public void inject(SleepTimeListActivity sleepTimeListActivity) {
    injectSleepTimeListActivity(sleepTimeListActivity);
  }

  private SleepTimeListActivity injectSleepTimeListActivity(SleepTimeListActivity instance) {
    SleepTimeListActivity_MembersInjector.injectPresenter(instance, getSleepTimeListPresenter());
    return instance;
  }

  public static final class Builder {
    private SleepTimeListModule sleepTimeListModule;

    private Builder() {}

    public SleepTimeListComponent build() {
      if (sleepTimeListModule == null) {
        throw new IllegalStateException(SleepTimeListModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSleepTimeListComponent(this);
    }

    public Builder sleepTimeListModule(SleepTimeListModule sleepTimeListModule) {
      // checkNotNull throws on a null argument, so the Builder's field is either unset or a real
      // module.
      this.sleepTimeListModule = Preconditions.checkNotNull(sleepTimeListModule);
      return this;
    }
  }
}
