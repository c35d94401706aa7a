/*
 * Gives SearchCameraResultActivity its presenter. A Builder has to receive a
 * SearchCameraResultModule before build() will succeed. Each inject call then makes a fresh
 * SearchCameraResultPresenter from the view that module supplies and sets it on the activity
 * through the members injector. The module reference is the only state. It is stored once during
 * construction and shared by every later injection.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SearchCameraResultModule;
import com.dormelin.weeye.di.modules.add.SearchCameraResultModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.SearchCameraResultPresenter;
import com.dormelin.weeye.view.activity.add.SearchCameraResultActivity;
import com.dormelin.weeye.view.activity.add.SearchCameraResultActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSearchCameraResultComponent implements SearchCameraResultComponent {
  /**
   * Copied from the Builder and never reassigned, so every presenter this component creates gets
   * its view from this same module.
   */
  private SearchCameraResultModule searchCameraResultModule;

  private DaggerSearchCameraResultComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Makes a new presenter on every call and caches nothing. Two inject calls, even on the same
   * activity, produce two separate presenters.
   */
  private SearchCameraResultPresenter getSearchCameraResultPresenter() {
    return new SearchCameraResultPresenter(
        SearchCameraResultModule_ProvideMainViewFactory.proxyProvideMainView(
            searchCameraResultModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.searchCameraResultModule = builder.searchCameraResultModule;
  }

  @Override
  public void inject(SearchCameraResultActivity searchCameraResultActivity) {
    injectSearchCameraResultActivity(searchCameraResultActivity);
  }

  private SearchCameraResultActivity injectSearchCameraResultActivity(
      SearchCameraResultActivity instance) {
    SearchCameraResultActivity_MembersInjector.injectPresenter(
        instance, getSearchCameraResultPresenter());
    return instance;
  }

  public static final class Builder {
    private SearchCameraResultModule searchCameraResultModule;

    private Builder() {}

    public SearchCameraResultComponent build() {
      // The module must be set before build(). If it is missing, this throws IllegalStateException
      // with the module's class name.
      if (searchCameraResultModule == null) {
        throw new IllegalStateException(
            SearchCameraResultModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSearchCameraResultComponent(this);
    }

    public Builder searchCameraResultModule(SearchCameraResultModule searchCameraResultModule) {
      this.searchCameraResultModule = Preconditions.checkNotNull(searchCameraResultModule);
      return this;
    }
  }
}
