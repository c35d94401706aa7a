/*
 * Places a new SingleVideoPlayPresenter into a SingleVideoPlayActivity, with the presenter's view
 * taken from SingleVideoPlayModule. build() calls the private constructor, which copies the
 * builder's module in initialize. Inject then builds the presenter and hands it to the activity's
 * members injector.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.SingleVideoPlayPresenter;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSingleVideoPlayComponent implements SingleVideoPlayComponent {
  /**
   * Never null once the component exists, because build() checks it before the constructor runs.
   */
  private SingleVideoPlayModule singleVideoPlayModule;

  private DaggerSingleVideoPlayComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SingleVideoPlayPresenter getSingleVideoPlayPresenter() {
    // Not cached, so repeated inject calls each produce their own presenter and ask the module for
    // the view again.
    return new SingleVideoPlayPresenter(SingleVideoPlayModule_ProvideMainViewFactory.proxyProvideMainView(singleVideoPlayModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.singleVideoPlayModule = builder.singleVideoPlayModule;
  }

  @Override
  public void inject(SingleVideoPlayActivity singleVideoPlayActivity) {
    injectSingleVideoPlayActivity(singleVideoPlayActivity);
  }

  private SingleVideoPlayActivity injectSingleVideoPlayActivity(SingleVideoPlayActivity instance) {
    SingleVideoPlayActivity_MembersInjector.injectPresenter(instance, getSingleVideoPlayPresenter());
    return instance;
  }

  public static final class Builder {
    private SingleVideoPlayModule singleVideoPlayModule;

    private Builder() {}

    public SingleVideoPlayComponent build() {
      // The only check in build(): a missing module throws IllegalStateException naming its class.
      if (singleVideoPlayModule == null) {
        throw new IllegalStateException(SingleVideoPlayModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSingleVideoPlayComponent(this);
    }

    public Builder singleVideoPlayModule(SingleVideoPlayModule singleVideoPlayModule) {
      // Null throws NullPointerException immediately.
      this.singleVideoPlayModule = Preconditions.checkNotNull(singleVideoPlayModule);
      return this;
    }
  }
}
