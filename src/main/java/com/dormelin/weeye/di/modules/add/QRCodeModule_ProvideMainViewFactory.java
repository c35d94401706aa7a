/*
 * Supplies the QRCode view from one QRCodeModule fixed at creation or by create. get and
 * provideInstance both end in proxyProvideMainView, which asks the module on every call and caches
 * nothing.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.QRCodeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QRCodeModule_ProvideMainViewFactory implements Factory<QRCodeContract.View> {
  private final QRCodeModule module;

  public QRCodeModule_ProvideMainViewFactory(QRCodeModule module) {
    this.module = module;
  }

  @Override
  public QRCodeContract.View get() {
    return provideInstance(module);
  }

  public static QRCodeContract.View provideInstance(QRCodeModule module) {
    return proxyProvideMainView(module);
  }

  public static QRCodeModule_ProvideMainViewFactory create(QRCodeModule module) {
    return new QRCodeModule_ProvideMainViewFactory(module);
  }

  /**
   * A null view from the module throws NullPointerException with this message, so the failure
   * shows at injection.
   */
  public static QRCodeContract.View proxyProvideMainView(QRCodeModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
