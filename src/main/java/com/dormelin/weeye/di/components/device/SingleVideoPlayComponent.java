/*
 * Declares the component binding SingleVideoPlayModule to SingleVideoPlayActivity; inject supplies
 * the activity's presenter.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SingleVideoPlayModule;
import com.dormelin.weeye.view.activity.device.SingleVideoPlayActivity;

import dagger.Component;

@Component(modules = SingleVideoPlayModule.class)
public interface SingleVideoPlayComponent {

    void inject(SingleVideoPlayActivity singleVideoPlayActivity);
}
