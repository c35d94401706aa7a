/*
 * Builds and injects the detection-alarm presenter. A Builder holds the required
 * DetectionAlarmModule until build() validates it and passes it to the component. Later, inject()
 * creates a DetectionAlarmPresenter from the module's view and sets it on the
 * DetectionAlarmActivity. Every call produces a new presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule;
import com.dormelin.weeye.di.modules.setting.DetectionAlarmModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.DetectionAlarmPresenter;
import com.dormelin.weeye.view.activity.setting.DetectionAlarmActivity;
import com.dormelin.weeye.view.activity.setting.DetectionAlarmActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDetectionAlarmComponent implements DetectionAlarmComponent {
  private DetectionAlarmModule detectionAlarmModule;

  private DaggerDetectionAlarmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DetectionAlarmPresenter getDetectionAlarmPresenter() {
    // No caching: each call asks the module, through its provide-view factory, for the view and
    // builds a separate DetectionAlarmPresenter from it.
    return new DetectionAlarmPresenter(DetectionAlarmModule_ProvideViewFactory.proxyProvideView(detectionAlarmModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.detectionAlarmModule = builder.detectionAlarmModule;
  }

  @Override
  public void inject(DetectionAlarmActivity detectionAlarmActivity) {
    injectDetectionAlarmActivity(detectionAlarmActivity);
  }

  private DetectionAlarmActivity injectDetectionAlarmActivity(DetectionAlarmActivity instance) {
    DetectionAlarmActivity_MembersInjector.injectPresenter(instance, getDetectionAlarmPresenter());
    return instance;
  }

  public static final class Builder {
    private DetectionAlarmModule detectionAlarmModule;

    private Builder() {}

    public DetectionAlarmComponent build() {
      if (detectionAlarmModule == null) {
        throw new IllegalStateException(DetectionAlarmModule.class.getCanonicalName() + " must be set");
      }
      // Each build() call returns a separate component, but every one of them shares the same
      // module instance the builder holds.
      return new DaggerDetectionAlarmComponent(this);
    }

    public Builder detectionAlarmModule(DetectionAlarmModule detectionAlarmModule) {
      this.detectionAlarmModule = Preconditions.checkNotNull(detectionAlarmModule);
      return this;
    }
  }
}
