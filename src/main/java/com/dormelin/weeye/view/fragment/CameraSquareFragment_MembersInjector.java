/*
 * Gives a CameraSquareFragment its presenter as a Dagger MembersInjector. injectMembers asks the
 * provider for a presenter each time it runs and stores it through injectPresenter. That static
 * method can also be used on its own with a presenter already in hand.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.device.CameraSquarePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraSquareFragment_MembersInjector implements MembersInjector<CameraSquareFragment> {
  private final Provider<CameraSquarePresenter> presenterProvider;

  public CameraSquareFragment_MembersInjector(Provider<CameraSquarePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CameraSquareFragment> create(Provider<CameraSquarePresenter> presenterProvider) {
    return new CameraSquareFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CameraSquareFragment instance) {
    // The provider decides whether this yields a new presenter or a shared one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CameraSquareFragment instance, CameraSquarePresenter presenter) {
    instance.presenter = presenter;
  }
}
