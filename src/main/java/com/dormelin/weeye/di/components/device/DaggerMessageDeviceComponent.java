/*
 * Gives a MessageDeviceFragment its MessageDevicePresenter, constructed from the view that
 * MessageDeviceModule supplies. A component must be built through its Builder with a non-null
 * module. It keeps that module and consults it again whenever inject is called.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.MessageDeviceModule;
import com.dormelin.weeye.di.modules.device.MessageDeviceModule_ProvideMainViewFactory;
import com.dormelin.weeye.presenter.device.MessageDevicePresenter;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerMessageDeviceComponent implements MessageDeviceComponent {
  /**
   * The one piece of state the component holds; every presenter it builds draws its view through
   * this module.
   */
  private MessageDeviceModule messageDeviceModule;

  private DaggerMessageDeviceComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private MessageDevicePresenter getMessageDevicePresenter() {
    // The view factory receives the stored module, and its result becomes the presenter's
    // constructor argument.
    return new MessageDevicePresenter(MessageDeviceModule_ProvideMainViewFactory.proxyProvideMainView(messageDeviceModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.messageDeviceModule = builder.messageDeviceModule;
  }

  @Override
  public void inject(MessageDeviceFragment messageDeviceFragment) {
    injectMessageDeviceFragment(messageDeviceFragment);
  }

  private MessageDeviceFragment injectMessageDeviceFragment(MessageDeviceFragment instance) {
    MessageDeviceFragment_MembersInjector.injectPresenter(instance, getMessageDevicePresenter());
    return instance;
  }

  public static final class Builder {
    private MessageDeviceModule messageDeviceModule;

    private Builder() {}

    public MessageDeviceComponent build() {
      // Reached when build() is called on a fresh builder, as in builder().build(), which throws
      // IllegalStateException.
      if (messageDeviceModule == null) {
        throw new IllegalStateException(MessageDeviceModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMessageDeviceComponent(this);
    }

    public Builder messageDeviceModule(MessageDeviceModule messageDeviceModule) {
      // Overwrites any earlier module; returns this for chaining.
      this.messageDeviceModule = Preconditions.checkNotNull(messageDeviceModule);
      return this;
    }
  }
}
