/*
 * Connects SystemMessageActivity to a SystemMessagePresenter. The view the presenter receives
 * comes from a SystemMessageModule that must go into the Builder before build(). The component
 * keeps only that module. Each inject call asks it for the view again, wraps the view in a new
 * presenter and sets it on the activity.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SystemMessageModule;
import com.dormelin.weeye.di.modules.device.SystemMessageModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.SystemMessagePresenter;
import com.dormelin.weeye.view.activity.device.SystemMessageActivity;
import com.dormelin.weeye.view.activity.device.SystemMessageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerSystemMessageComponent implements SystemMessageComponent {
  /**
   * The only state the component holds. It comes from the Builder, and build() has already checked
   * that it is non-null.
   */
  private SystemMessageModule systemMessageModule;

  private DaggerSystemMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private SystemMessagePresenter getSystemMessagePresenter() {
    return new SystemMessagePresenter(
        SystemMessageModule_ProvideMainViewFactory.proxyProvideMainView(systemMessageModule));
  }

  /**
   * Only copies the module reference from the builder. Later changes to the Builder do not reach
   * this component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.systemMessageModule = builder.systemMessageModule;
  }

  @Override
  public void inject(SystemMessageActivity systemMessageActivity) {
    injectSystemMessageActivity(systemMessageActivity);
  }

  private SystemMessageActivity injectSystemMessageActivity(SystemMessageActivity instance) {
    SystemMessageActivity_MembersInjector.injectPresenter(instance, getSystemMessagePresenter());
    return instance;
  }

  public static final class Builder {
    private SystemMessageModule systemMessageModule;

    private Builder() {}

    /**
     * Stops construction with IllegalStateException, naming SystemMessageModule, when
     * systemMessageModule(...) was never called on this Builder.
     */
    public SystemMessageComponent build() {
      if (systemMessageModule == null) {
        throw new IllegalStateException(
            SystemMessageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSystemMessageComponent(this);
    }

    /**
     * Rejects null straight away through Preconditions.checkNotNull, so build() only reports a
     * module that was never set. Returns the Builder so calls can be chained.
     */
    public Builder systemMessageModule(SystemMessageModule systemMessageModule) {
      this.systemMessageModule = Preconditions.checkNotNull(systemMessageModule);
      return this;
    }
  }
}
