/*
 * Gives AlarmMessageActivity an AlarmMessagePresenter made from the view that AlarmMessageModule
 * provides. Callers use builder(), pass the module, then call build(). build() fails unless the
 * module was set, and every later inject call makes its presenter from that one stored module.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.AlarmMessageModule;
import com.dormelin.weeye.di.modules.device.AlarmMessageModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.setting.AlarmMessagePresenter;
import com.dormelin.weeye.view.activity.device.AlarmMessageActivity;
import com.dormelin.weeye.view.activity.device.AlarmMessageActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerAlarmMessageComponent implements AlarmMessageComponent {
  private AlarmMessageModule alarmMessageModule;

  private DaggerAlarmMessageComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is cached here. Each call makes another presenter, so injecting the same activity
   * again replaces its previous presenter with a new object.
   */
  private AlarmMessagePresenter getAlarmMessagePresenter() {
    return new AlarmMessagePresenter(
        AlarmMessageModule_ProvideMainViewFactory.proxyProvideMainView(alarmMessageModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.alarmMessageModule = builder.alarmMessageModule;
  }

  @Override
  public void inject(AlarmMessageActivity alarmMessageActivity) {
    injectAlarmMessageActivity(alarmMessageActivity);
  }

  /**
   * Sets the presenter on the given activity and returns that same instance. inject ignores the
   * return value.
   */
  private AlarmMessageActivity injectAlarmMessageActivity(AlarmMessageActivity instance) {
    AlarmMessageActivity_MembersInjector.injectPresenter(instance, getAlarmMessagePresenter());
    return instance;
  }

  public static final class Builder {
    private AlarmMessageModule alarmMessageModule;

    private Builder() {}

    public AlarmMessageComponent build() {
      if (alarmMessageModule == null) {
        throw new IllegalStateException(
            AlarmMessageModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAlarmMessageComponent(this);
    }

    /**
     * A null module throws NullPointerException here through Preconditions.checkNotNull, before
     * build() runs. Calling this again replaces the stored module.
     */
    public Builder alarmMessageModule(AlarmMessageModule alarmMessageModule) {
      this.alarmMessageModule = Preconditions.checkNotNull(alarmMessageModule);
      return this;
    }
  }
}
