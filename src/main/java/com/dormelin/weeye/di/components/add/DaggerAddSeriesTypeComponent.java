/*
 * Injects AddSeriesTypeActivity's presenter from an AddSeriesTypeModule. The Builder stores the
 * module after a null check, build requires it to be present, and initialize copies it into the
 * component. inject then builds an AddSeriesTypePresenter on the view returned by
 * AddSeriesTypeModule_ProvideMainViewFactory and sets it through
 * AddSeriesTypeActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.AddSeriesTypeModule;
import com.dormelin.weeye.di.modules.add.AddSeriesTypeModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.AddSeriesTypePresenter;
import com.dormelin.weeye.view.activity.add.AddSeriesTypeActivity;
import com.dormelin.weeye.view.activity.add.AddSeriesTypeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAddSeriesTypeComponent implements AddSeriesTypeComponent {
  private AddSeriesTypeModule addSeriesTypeModule;

  private DaggerAddSeriesTypeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private AddSeriesTypePresenter getAddSeriesTypePresenter() {
    // A fresh presenter is made per inject; the component holds no presenter itself.
    return new AddSeriesTypePresenter(AddSeriesTypeModule_ProvideMainViewFactory.proxyProvideMainView(addSeriesTypeModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.addSeriesTypeModule = builder.addSeriesTypeModule;
  }

  @Override
  public void inject(AddSeriesTypeActivity addSeriesTypeActivity) {
    injectAddSeriesTypeActivity(addSeriesTypeActivity);
  }

  private AddSeriesTypeActivity injectAddSeriesTypeActivity(AddSeriesTypeActivity instance) {
    // The activity's presenter field is set before inject returns, so the activity can use it
    // right after the call.
    AddSeriesTypeActivity_MembersInjector.injectPresenter(instance, getAddSeriesTypePresenter());
    return instance;
  }

  public static final class Builder {
    private AddSeriesTypeModule addSeriesTypeModule;

    private Builder() {}

    public AddSeriesTypeComponent build() {
      if (addSeriesTypeModule == null) {
        // An unset module ends build with IllegalStateException.
        throw new IllegalStateException(AddSeriesTypeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddSeriesTypeComponent(this);
    }

    public Builder addSeriesTypeModule(AddSeriesTypeModule addSeriesTypeModule) {
      // Setting a module twice keeps the later one.
      this.addSeriesTypeModule = Preconditions.checkNotNull(addSeriesTypeModule);
      return this;
    }
  }
}
