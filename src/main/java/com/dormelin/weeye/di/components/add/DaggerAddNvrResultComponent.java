/*
 * Provides AddNvrResultActivity with an AddNvrResultPresenter. A Builder is obtained from
 * builder() and given an AddNvrResultModule, and build turns it into the component. Each inject
 * call asks AddNvrResultModule_ProvideMainViewFactory for the module's view, builds a new
 * presenter around it and assigns it via AddNvrResultActivity_MembersInjector.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.AddNvrResultModule;
import com.dormelin.weeye.di.modules.add.AddNvrResultModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.AddNvrResultPresenter;
import com.dormelin.weeye.view.activity.add.AddNvrResultActivity;
import com.dormelin.weeye.view.activity.add.AddNvrResultActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAddNvrResultComponent implements AddNvrResultComponent {
  private AddNvrResultModule addNvrResultModule;

  private DaggerAddNvrResultComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private AddNvrResultPresenter getAddNvrResultPresenter() {
    // Not cached: repeated inject calls give the activity a different presenter each time.
    return new AddNvrResultPresenter(AddNvrResultModule_ProvideMainViewFactory.proxyProvideMainView(addNvrResultModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The module is the component's only state and is read on every presenter creation.
    this.addNvrResultModule = builder.addNvrResultModule;
  }

  @Override
  public void inject(AddNvrResultActivity addNvrResultActivity) {
    injectAddNvrResultActivity(addNvrResultActivity);
  }

  private AddNvrResultActivity injectAddNvrResultActivity(AddNvrResultActivity instance) {
    AddNvrResultActivity_MembersInjector.injectPresenter(instance, getAddNvrResultPresenter());
    return instance;
  }

  public static final class Builder {
    private AddNvrResultModule addNvrResultModule;

    private Builder() {}

    public AddNvrResultComponent build() {
      // Without a module, build throws IllegalStateException, so a built component always holds a
      // non-null module.
      if (addNvrResultModule == null) {
        throw new IllegalStateException(AddNvrResultModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddNvrResultComponent(this);
    }

    public Builder addNvrResultModule(AddNvrResultModule addNvrResultModule) {
      // checkNotNull throws on null, so only a missing call can reach build's check.
      this.addNvrResultModule = Preconditions.checkNotNull(addNvrResultModule);
      return this;
    }
  }
}
