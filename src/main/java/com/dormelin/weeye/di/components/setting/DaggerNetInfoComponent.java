/*
 * Wires the network-info screen. The NetInfoModule supplied to the Builder is validated by build()
 * and kept by the component. Each call to inject() creates a NetInfoPresenter from that module's
 * view and sets it on the NetInfoActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.NetInfoModule;
import com.dormelin.weeye.di.modules.setting.NetInfoModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.NetInfoPresenter;
import com.dormelin.weeye.view.activity.setting.NetInfoActivity;
import com.dormelin.weeye.view.activity.setting.NetInfoActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerNetInfoComponent implements NetInfoComponent {
  /**
   * Never null after construction, because build() checks it. It is the only source of the view
   * passed to each presenter.
   */
  private NetInfoModule netInfoModule;

  private DaggerNetInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private NetInfoPresenter getNetInfoPresenter() {
    return new NetInfoPresenter(NetInfoModule_ProvideViewFactory.proxyProvideView(netInfoModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.netInfoModule = builder.netInfoModule;
  }

  @Override
  public void inject(NetInfoActivity netInfoActivity) {
    injectNetInfoActivity(netInfoActivity);
  }

  private NetInfoActivity injectNetInfoActivity(NetInfoActivity instance) {
    NetInfoActivity_MembersInjector.injectPresenter(instance, getNetInfoPresenter());
    return instance;
  }

  public static final class Builder {
    private NetInfoModule netInfoModule;

    private Builder() {}

    public NetInfoComponent build() {
      if (netInfoModule == null) {
        throw new IllegalStateException(NetInfoModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetInfoComponent(this);
    }

    public Builder netInfoModule(NetInfoModule netInfoModule) {
      // Rejects null right away and returns this builder, so the call can be chained into build().
      this.netInfoModule = Preconditions.checkNotNull(netInfoModule);
      return this;
    }
  }
}
