/*
 * Connects a RouterWiFiActivity to a newly built RouterWiFiPresenter, whose constructor receives
 * the view that RouterWiFiModule yields. Create it with builder().routerWiFiModule(module).build()
 * and call inject(activity). A missing or null module stops construction before any injection
 * happens.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.RouterWiFiModule;
import com.dormelin.weeye.di.modules.add.RouterWiFiModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.RouterWiFiPresenter;
import com.dormelin.weeye.view.activity.add.RouterWiFiActivity;
import com.dormelin.weeye.view.activity.add.RouterWiFiActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRouterWiFiComponent implements RouterWiFiComponent {
  private RouterWiFiModule routerWiFiModule;

  private DaggerRouterWiFiComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private RouterWiFiPresenter getRouterWiFiPresenter() {
    // A presenter is built per call and never stored in this component, so the component holds no
    // reference to it.
    return new RouterWiFiPresenter(RouterWiFiModule_ProvideMainViewFactory.proxyProvideMainView(routerWiFiModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.routerWiFiModule = builder.routerWiFiModule;
  }

  @Override
  public void inject(RouterWiFiActivity routerWiFiActivity) {
    injectRouterWiFiActivity(routerWiFiActivity);
  }

  private RouterWiFiActivity injectRouterWiFiActivity(RouterWiFiActivity instance) {
    // Passes the presenter to the activity through the activity's members injector.
    RouterWiFiActivity_MembersInjector.injectPresenter(instance, getRouterWiFiPresenter());
    return instance;
  }

  public static final class Builder {
    private RouterWiFiModule routerWiFiModule;

    private Builder() {}

    public RouterWiFiComponent build() {
      if (routerWiFiModule == null) {
        // Thrown when the module setter was skipped; the message starts with the module's
        // canonical class name.
        throw new IllegalStateException(RouterWiFiModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRouterWiFiComponent(this);
    }

    public Builder routerWiFiModule(RouterWiFiModule routerWiFiModule) {
      this.routerWiFiModule = Preconditions.checkNotNull(routerWiFiModule);
      return this;
    }
  }
}
