/*
 * Declares injection for ContactSearchResultActivity. Its implementation needs a
 * ContactSearchResultModule supplying the view for the presenter.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.ContactSearchResultModule;
import com.dormelin.weeye.view.activity.setting.ContactSearchResultActivity;

import dagger.Component;

@Component(modules = ContactSearchResultModule.class)
public interface ContactSearchResultComponent {

    void inject(ContactSearchResultActivity activity);
}
