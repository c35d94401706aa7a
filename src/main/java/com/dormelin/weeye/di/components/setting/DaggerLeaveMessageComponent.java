/*
 * Wires the leave-message screen. A LeaveMessageModule passed to the Builder is checked by build()
 * and then kept by the component. Each inject() call gives the LeaveMessageActivity a newly
 * constructed LeaveMessagePresenter built around that module's view. The setter must be called
 * before build(), or build() throws.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.LeaveMessageModule;
import com.dormelin.weeye.di.modules.setting.LeaveMessageModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.LeaveMessagePresenter;
import com.dormelin.weeye.view.activity.setting.LeaveMessageActivity;
import com.dormelin.weeye.view.activity.setting.LeaveMessageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLeaveMessageComponent implements LeaveMessageComponent {
  private LeaveMessageModule leaveMessageModule;

  private DaggerLeaveMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private LeaveMessagePresenter getLeaveMessagePresenter() {
    return new LeaveMessagePresenter(LeaveMessageModule_ProvideViewFactory.proxyProvideView(leaveMessageModule));
  }

  /**
   * Copies the builder's module reference into the component. Setting a new module on the builder
   * after this point has no effect on the component.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.leaveMessageModule = builder.leaveMessageModule;
  }

  @Override
  public void inject(LeaveMessageActivity leaveMessageActivity) {
    injectLeaveMessageActivity(leaveMessageActivity);
  }

  private LeaveMessageActivity injectLeaveMessageActivity(LeaveMessageActivity instance) {
    LeaveMessageActivity_MembersInjector.injectPresenter(instance, getLeaveMessagePresenter());
    return instance;
  }

  public static final class Builder {
    private LeaveMessageModule leaveMessageModule;

    private Builder() {}

    public LeaveMessageComponent build() {
      if (leaveMessageModule == null) {
        // Stops construction when no module was supplied, so getLeaveMessagePresenter never reads
        // a null module.
        throw new IllegalStateException(LeaveMessageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLeaveMessageComponent(this);
    }

    public Builder leaveMessageModule(LeaveMessageModule leaveMessageModule) {
      this.leaveMessageModule = Preconditions.checkNotNull(leaveMessageModule);
      return this;
    }
  }
}
