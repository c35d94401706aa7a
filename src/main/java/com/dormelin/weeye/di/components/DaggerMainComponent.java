/*
 * Builds MainActivity's presenter. The Builder must be handed a MainModule. On each inject the
 * component asks MainModule_ProvideMainViewFactory for the module's view, wraps it in a new
 * MainPresenter and sets it on the activity.
 */
package com.dormelin.weeye.di.components;

import com.dormelin.weeye.di.modules.MainModule;
import com.dormelin.weeye.di.modules.MainModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.MainPresenter;
import com.dormelin.weeye.view.activity.MainActivity;
import com.dormelin.weeye.view.activity.MainActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMainComponent implements MainComponent {
  private MainModule mainModule;

  private DaggerMainComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private MainPresenter getMainPresenter() {
    // A new MainPresenter is made per call; nothing here is scoped or reused.
    return new MainPresenter(MainModule_ProvideMainViewFactory.proxyProvideMainView(mainModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.mainModule = builder.mainModule;
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
    return instance;
  }

  public static final class Builder {
    private MainModule mainModule;

    private Builder() {}

    public MainComponent build() {
      // The module is required: build fails with IllegalStateException when mainModule was never
      // set.
      if (mainModule == null) {
        throw new IllegalStateException(MainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainComponent(this);
    }

    public Builder mainModule(MainModule mainModule) {
      // A null module is refused here with NullPointerException, so build's check only catches the
      // unset case.
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}
