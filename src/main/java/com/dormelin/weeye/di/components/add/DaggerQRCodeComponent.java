/*
 * Builds a QRCodePresenter around the view that QRCodeModule supplies and places it into a
 * QRCodeActivity. The builder must receive the module before build(), and the resulting component
 * reuses that one module for each inject call.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.QRCodeModule;
import com.dormelin.weeye.di.modules.add.QRCodeModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.add.QRCodePresenter;
import com.dormelin.weeye.view.activity.add.QRCodeActivity;
import com.dormelin.weeye.view.activity.add.QRCodeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerQRCodeComponent implements QRCodeComponent {
  private QRCodeModule qRCodeModule;

  private DaggerQRCodeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private QRCodePresenter getQRCodePresenter() {
    // The module reference is not null here, because build() only runs the constructor after the
    // module check passes.
    return new QRCodePresenter(QRCodeModule_ProvideMainViewFactory.proxyProvideMainView(qRCodeModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.qRCodeModule = builder.qRCodeModule;
  }

  @Override
  public void inject(QRCodeActivity qRCodeActivity) {
    injectQRCodeActivity(qRCodeActivity);
  }

  private QRCodeActivity injectQRCodeActivity(QRCodeActivity instance) {
    // Returns the activity it was given after handing it the presenter; inject does not use that
    // return value.
    QRCodeActivity_MembersInjector.injectPresenter(instance, getQRCodePresenter());
    return instance;
  }

  public static final class Builder {
    private QRCodeModule qRCodeModule;

    private Builder() {}

    public QRCodeComponent build() {
      if (qRCodeModule == null) {
        throw new IllegalStateException(QRCodeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerQRCodeComponent(this);
    }

    public Builder qRCodeModule(QRCodeModule qRCodeModule) {
      // checkNotNull throws NullPointerException on null, so a null module never reaches the build
      // check; returns this for chaining.
      this.qRCodeModule = Preconditions.checkNotNull(qRCodeModule);
      return this;
    }
  }
}
