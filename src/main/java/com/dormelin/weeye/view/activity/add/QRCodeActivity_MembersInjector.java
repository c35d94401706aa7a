/*
 * Sets the presenter field of a QRCodeActivity. injectMembers asks the provider for a presenter on
 * every call and passes it to injectPresenter, which only assigns the field, so the provider's
 * scope decides whether activities share one presenter.
 */
package com.dormelin.weeye.view.activity.add;

import com.dormelin.weeye.presenter.add.QRCodePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodeActivity_MembersInjector implements MembersInjector<QRCodeActivity> {
  private final Provider<QRCodePresenter> presenterProvider;

  public QRCodeActivity_MembersInjector(Provider<QRCodePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QRCodeActivity> create(Provider<QRCodePresenter> presenterProvider) {
    return new QRCodeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QRCodeActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(QRCodeActivity instance, QRCodePresenter presenter) {
    instance.presenter = presenter;
  }
}
