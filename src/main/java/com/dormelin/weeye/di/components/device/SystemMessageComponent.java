/*
 * Declares the inject method for SystemMessageActivity. DaggerSystemMessageComponent implements it
 * by making a SystemMessagePresenter from the view that SystemMessageModule provides.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.SystemMessageModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.device.SystemMessageActivity;

import dagger.Component;

@UserScope // 1.添加局部注解管理
// @Component注解使dagger2自动为我们生成一个实现类(DaggerXXXXComponent)
@Component(modules = {SystemMessageModule.class}) // 2.添加@Component注解
public interface SystemMessageComponent {
    // 3.写一个inject方法
    void inject(SystemMessageActivity systemMessageActivity);

}
