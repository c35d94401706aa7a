/*
 * Supplies the MessageDevice view from one MessageDeviceModule held since creation. get,
 * provideInstance and proxyProvideMainView form one chain ending in the module's provideMainView,
 * which is asked again on every call with no caching.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.MessageDeviceContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageDeviceModule_ProvideMainViewFactory implements Factory<MessageDeviceContract.View> {
  private final MessageDeviceModule module;

  public MessageDeviceModule_ProvideMainViewFactory(MessageDeviceModule module) {
    this.module = module;
  }

  @Override
  public MessageDeviceContract.View get() {
    return provideInstance(module);
  }

  public static MessageDeviceContract.View provideInstance(MessageDeviceModule module) {
    return proxyProvideMainView(module);
  }

  public static MessageDeviceModule_ProvideMainViewFactory create(MessageDeviceModule module) {
    return new MessageDeviceModule_ProvideMainViewFactory(module);
  }

  /**
   * When the module holds a null view this throws NullPointerException with the message, so a
   * missing view fails at injection rather than later inside the presenter.
   */
  public static MessageDeviceContract.View proxyProvideMainView(MessageDeviceModule instance) {
    return Preconditions.checkNotNull(instance.provideMainView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
