/*
 * Sets up ContactSearchResultActivity by giving it a ContactSearchResultPresenter whose view comes
 * from ContactSearchResultModule. The order is builder(), then contactSearchResultModule(...),
 * then build(). Skipping the module makes build() throw. Once built, every inject call asks the
 * stored module for the view again and makes a separate presenter, so no presenter is shared
 * between activities.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.ContactSearchResultModule;
import com.dormelin.weeye.di.modules.setting.ContactSearchResultModule_ProvideViewFactory;
import com.dormelin.weeye.presenter.setting.ContactSearchResultPresenter;
import com.dormelin.weeye.view.activity.setting.ContactSearchResultActivity;
import com.dormelin.weeye.view.activity.setting.ContactSearchResultActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerContactSearchResultComponent implements ContactSearchResultComponent {
  /**
   * Copied from the Builder during construction. It is the source of the view for every presenter
   * this component makes.
   */
  private ContactSearchResultModule contactSearchResultModule;

  private DaggerContactSearchResultComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Gets the view through the module factory's proxy method and passes it straight to a new
   * presenter. The result is never stored.
   */
  private ContactSearchResultPresenter getContactSearchResultPresenter() {
    return new ContactSearchResultPresenter(
        ContactSearchResultModule_ProvideViewFactory.proxyProvideView(contactSearchResultModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.contactSearchResultModule = builder.contactSearchResultModule;
  }

  @Override
  public void inject(ContactSearchResultActivity activity) {
    injectContactSearchResultActivity(activity);
  }

  /**
   * Sets the newly made presenter on the activity. The returned reference is the same object that
   * was passed in.
   */
  private ContactSearchResultActivity injectContactSearchResultActivity(
      ContactSearchResultActivity instance) {
    ContactSearchResultActivity_MembersInjector.injectPresenter(
        instance, getContactSearchResultPresenter());
    return instance;
  }

  public static final class Builder {
    private ContactSearchResultModule contactSearchResultModule;

    private Builder() {}

    /**
     * Throws IllegalStateException naming ContactSearchResultModule when the module is missing. A
     * null passed to the setter has already failed there.
     */
    public ContactSearchResultComponent build() {
      if (contactSearchResultModule == null) {
        throw new IllegalStateException(
            ContactSearchResultModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerContactSearchResultComponent(this);
    }

    public Builder contactSearchResultModule(ContactSearchResultModule contactSearchResultModule) {
      this.contactSearchResultModule = Preconditions.checkNotNull(contactSearchResultModule);
      return this;
    }
  }
}
