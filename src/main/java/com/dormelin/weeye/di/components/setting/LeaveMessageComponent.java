/*
 * Component interface over LeaveMessageModule with one method that injects a LeaveMessageActivity.
 */
package com.dormelin.weeye.di.components.setting;

import com.dormelin.weeye.di.modules.setting.LeaveMessageModule;
import com.dormelin.weeye.view.activity.setting.LeaveMessageActivity;

import dagger.Component;

@Component(modules = LeaveMessageModule.class)
public interface LeaveMessageComponent {

    void inject(LeaveMessageActivity leaveMessageActivity);
}
