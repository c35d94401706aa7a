/*
 * Gives a BasicFeatureActivity a newly built BasicFeaturePresenter whose view is supplied by
 * BasicFeatureModule. The Builder requires a non-null module before build(), and the component
 * holds that module for every later inject call.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.BasicFeatureModule;
import com.dormelin.weeye.di.modules.setting.BasicFeatureModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.BasicFeaturePresenter;
import com.dormelin.weeye.view.activity.setting.BasicFeatureActivity;
import com.dormelin.weeye.view.activity.setting.BasicFeatureActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerBasicFeatureComponent implements BasicFeatureComponent {
  private BasicFeatureModule basicFeatureModule;

  private DaggerBasicFeatureComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private BasicFeaturePresenter getBasicFeaturePresenter() {
    // Each call produces a separate presenter; the component keeps no reference to it after
    // injection.
    return new BasicFeaturePresenter(BasicFeatureModule_ProvideViewFactory.proxyProvideView(basicFeatureModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Called from the constructor, so the module is in place before inject can run.
    this.basicFeatureModule = builder.basicFeatureModule;
  }

  @Override
  public void inject(BasicFeatureActivity basicFeatureActivity) {
    injectBasicFeatureActivity(basicFeatureActivity);
  }

  private BasicFeatureActivity injectBasicFeatureActivity(BasicFeatureActivity instance) {
    // Hands the presenter to the activity's members injector and returns the same activity.
    BasicFeatureActivity_MembersInjector.injectPresenter(instance, getBasicFeaturePresenter());
    return instance;
  }

  public static final class Builder {
    private BasicFeatureModule basicFeatureModule;

    private Builder() {}

    public BasicFeatureComponent build() {
      if (basicFeatureModule == null) {
        throw new IllegalStateException(BasicFeatureModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBasicFeatureComponent(this);
    }

    public Builder basicFeatureModule(BasicFeatureModule basicFeatureModule) {
      // checkNotNull throws NullPointerException on null; a repeat call replaces the stored
      // module.
      this.basicFeatureModule = Preconditions.checkNotNull(basicFeatureModule);
      return this;
    }
  }
}
