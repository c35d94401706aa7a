/*
 * Wires a MyInformationActivity to a MyInformationPresenter. A MyInformationModule is handed to
 * the Builder, checked in build(), and copied into the component by initialize. Each
 * inject(activity) then gets the main view through MyInformationModule_ProvideMainViewFactory,
 * wraps it in a new presenter, and stores it via MyInformationActivity_MembersInjector. The module
 * must be set before build().
 */
package com.dormelin.weeye.di.components.user;

import com.dormelin.weeye.di.modules.user.MyInformationModule;
import com.dormelin.weeye.di.modules.user.MyInformationModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.user.MyInformationPresenter;
import com.dormelin.weeye.view.activity.user.MyInformationActivity;
import com.dormelin.weeye.view.activity.user.MyInformationActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMyInformationComponent implements MyInformationComponent {
  private MyInformationModule myInformationModule;

  private DaggerMyInformationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call yields a distinct presenter; the component stores only the module, not any
   * presenter.
   */
  private MyInformationPresenter getMyInformationPresenter() {
    return new MyInformationPresenter(MyInformationModule_ProvideMainViewFactory.proxyProvideMainView(myInformationModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.myInformationModule = builder.myInformationModule;
  }

  @Override
  public void inject(MyInformationActivity myInformationActivity) {
    injectMyInformationActivity(myInformationActivity);
  }

  private MyInformationActivity injectMyInformationActivity(MyInformationActivity instance) {
    MyInformationActivity_MembersInjector.injectPresenter(instance, getMyInformationPresenter());
    return instance;
  }

  public static final class Builder {
    private MyInformationModule myInformationModule;

    private Builder() {}

    public MyInformationComponent build() {
      if (myInformationModule == null) {
        // Raised when myInformationModule(...) was not called; the message carries the module's
        // canonical name.
        throw new IllegalStateException(MyInformationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyInformationComponent(this);
    }

    public Builder myInformationModule(MyInformationModule myInformationModule) {
      // Null fails here; returns the Builder for chaining.
      this.myInformationModule = Preconditions.checkNotNull(myInformationModule);
      return this;
    }
  }
}
