/*
 * Supplies the view stored in ContactSearchResultModule: get() goes through provideInstance to
 * proxyProvideView, which calls the module's provideView() and returns that result unchanged.
 */
package com.dormelin.weeye.di.modules.setting;

import com.dormelin.weeye.presenter.setting.ContactSearchResultContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContactSearchResultModule_ProvideViewFactory implements Factory<ContactSearchResultContract.View> {
  private final ContactSearchResultModule module;

  public ContactSearchResultModule_ProvideViewFactory(ContactSearchResultModule module) {
    this.module = module;
  }

  @Override
  public ContactSearchResultContract.View get() {
    return provideInstance(module);
  }

  public static ContactSearchResultContract.View provideInstance(ContactSearchResultModule module) {
    return proxyProvideView(module);
  }

  public static ContactSearchResultModule_ProvideViewFactory create(ContactSearchResultModule module) {
    return new ContactSearchResultModule_ProvideViewFactory(module);
  }

  public static ContactSearchResultContract.View proxyProvideView(ContactSearchResultModule instance) {
    // A module constructed with a null view makes this throw NullPointerException with the message
    // below, at injection time rather than when the module is built.
    return Preconditions.checkNotNull(instance.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
