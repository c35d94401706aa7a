/*
 * Supplies a CameraSquareFragment with a new CameraSquarePresenter built around the view from
 * CameraSquareModule. It follows the same order as the activity components: builder(),
 * cameraSquareModule(...), build(), then inject(fragment). Having a fragment as the target changes
 * nothing in how the presenter is made.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.CameraSquareModule;
import com.dormelin.weeye.di.modules.device.CameraSquareModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.CameraSquarePresenter;
import com.dormelin.weeye.view.fragment.CameraSquareFragment;
import com.dormelin.weeye.view.fragment.CameraSquareFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerCameraSquareComponent implements CameraSquareComponent {
  private CameraSquareModule cameraSquareModule;

  private DaggerCameraSquareComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private CameraSquarePresenter getCameraSquarePresenter() {
    // Each call creates a fresh presenter, so re-injecting a recreated fragment gives it a
    // presenter unrelated to the previous one.
    return new CameraSquarePresenter(CameraSquareModule_ProvideMainViewFactory.proxyProvideMainView(cameraSquareModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.cameraSquareModule = builder.cameraSquareModule;
  }

  @Override
  public void inject(CameraSquareFragment cameraSquareFragment) {
    injectCameraSquareFragment(cameraSquareFragment);
  }

  private CameraSquareFragment injectCameraSquareFragment(CameraSquareFragment instance) {
    // The fragment's members injector receives the presenter, and the same fragment is returned.
    CameraSquareFragment_MembersInjector.injectPresenter(instance, getCameraSquarePresenter());
    return instance;
  }

  public static final class Builder {
    private CameraSquareModule cameraSquareModule;

    private Builder() {}

    public CameraSquareComponent build() {
      if (cameraSquareModule == null) {
        // Building without the module throws IllegalStateException whose message names the module
        // class.
        throw new IllegalStateException(CameraSquareModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerCameraSquareComponent(this);
    }

    public Builder cameraSquareModule(CameraSquareModule cameraSquareModule) {
      this.cameraSquareModule = Preconditions.checkNotNull(cameraSquareModule);
      return this;
    }
  }
}
