/*
 * Places a new SearchDevicePresenter into a SearchDeviceActivity, creating the presenter around
 * the view that SearchDeviceModule provides. The Builder is the only way to create the component,
 * since both constructors are private. It insists on a module before build(), and the component
 * then reads that module each time inject runs.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SearchDeviceModule;
import com.dormelin.weeye.di.modules.add.SearchDeviceModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.SearchDevicePresenter;
import com.dormelin.weeye.view.activity.add.SearchDeviceActivity;
import com.dormelin.weeye.view.activity.add.SearchDeviceActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSearchDeviceComponent implements SearchDeviceComponent {
  private SearchDeviceModule searchDeviceModule;

  private DaggerSearchDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SearchDevicePresenter getSearchDevicePresenter() {
    // Each call goes back to the module through its view factory, so no view or presenter is
    // shared between injections.
    return new SearchDevicePresenter(SearchDeviceModule_ProvideMainViewFactory.proxyProvideMainView(searchDeviceModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.searchDeviceModule = builder.searchDeviceModule;
  }

  @Override
  public void inject(SearchDeviceActivity searchDeviceActivity) {
    injectSearchDeviceActivity(searchDeviceActivity);
  }

  private SearchDeviceActivity injectSearchDeviceActivity(SearchDeviceActivity instance) {
    SearchDeviceActivity_MembersInjector.injectPresenter(instance, getSearchDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private SearchDeviceModule searchDeviceModule;

    private Builder() {}

    public SearchDeviceComponent build() {
      // Guards build(): with no module set, it throws IllegalStateException instead of creating a
      // component.
      if (searchDeviceModule == null) {
        throw new IllegalStateException(SearchDeviceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchDeviceComponent(this);
    }

    public Builder searchDeviceModule(SearchDeviceModule searchDeviceModule) {
      this.searchDeviceModule = Preconditions.checkNotNull(searchDeviceModule);
      return this;
    }
  }
}
