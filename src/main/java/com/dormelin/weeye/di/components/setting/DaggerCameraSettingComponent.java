/*
 * Supplies the camera-setting screen with its presenter: the module passes from Builder into the
 * component, and inject() gives it to a CameraSettingActivity. The builder must receive a non-null
 * CameraSettingModule before build(). After that, every inject call builds a fresh
 * CameraSettingPresenter from the module's view and stores it on the activity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.CameraSettingModule;
import com.dormelin.weeye.di.modules.setting.CameraSettingModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.CameraSettingPresenter;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity;
import com.dormelin.weeye.view.activity.setting.CameraSettingActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerCameraSettingComponent implements CameraSettingComponent {
  private CameraSettingModule cameraSettingModule;

  private DaggerCameraSettingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private CameraSettingPresenter getCameraSettingPresenter() {
    // Creates a new presenter on each call. The view comes from cameraSettingModule through the
    // provide-view factory and goes into the CameraSettingPresenter constructor.
    return new CameraSettingPresenter(CameraSettingModule_ProvideViewFactory.proxyProvideView(cameraSettingModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.cameraSettingModule = builder.cameraSettingModule;
  }

  @Override
  public void inject(CameraSettingActivity cameraSettingActivity) {
    injectCameraSettingActivity(cameraSettingActivity);
  }

  private CameraSettingActivity injectCameraSettingActivity(CameraSettingActivity instance) {
    CameraSettingActivity_MembersInjector.injectPresenter(instance, getCameraSettingPresenter());
    return instance;
  }

  public static final class Builder {
    private CameraSettingModule cameraSettingModule;

    private Builder() {}

    public CameraSettingComponent build() {
      if (cameraSettingModule == null) {
        throw new IllegalStateException(CameraSettingModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCameraSettingComponent(this);
    }

    public Builder cameraSettingModule(CameraSettingModule cameraSettingModule) {
      // A null argument is rejected here with an exception. Calling the setter a second time
      // replaces the earlier module, and only the last one set reaches build().
      this.cameraSettingModule = Preconditions.checkNotNull(cameraSettingModule);
      return this;
    }
  }
}
