/*
 * Gives a MessageDeviceFragment its presenter as a Dagger MembersInjector. injectMembers asks the
 * provider for a presenter each time it runs and stores it through injectPresenter. That static
 * method can also be used on its own with a presenter already in hand.
 */
package com.dormelin.weeye.view.fragment;

import com.dormelin.weeye.presenter.device.MessageDevicePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageDeviceFragment_MembersInjector implements MembersInjector<MessageDeviceFragment> {
  private final Provider<MessageDevicePresenter> presenterProvider;

  public MessageDeviceFragment_MembersInjector(Provider<MessageDevicePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MessageDeviceFragment> create(Provider<MessageDevicePresenter> presenterProvider) {
    return new MessageDeviceFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MessageDeviceFragment instance) {
    // The provider decides whether this yields a new presenter or a shared one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MessageDeviceFragment instance, MessageDevicePresenter presenter) {
    instance.presenter = presenter;
  }
}
