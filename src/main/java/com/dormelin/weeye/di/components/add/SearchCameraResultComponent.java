/*
 * Declares the one injection entry point for SearchCameraResultActivity.
 * DaggerSearchCameraResultComponent implements it by setting the activity's presenter, made from a
 * SearchCameraResultModule that its builder must receive.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.SearchCameraResultModule;
import com.dormelin.weeye.di.scopes.UserScope;
import com.dormelin.weeye.view.activity.add.SearchCameraResultActivity;

import dagger.Component;

@UserScope // 1.添加局部注解管理
// @Component注解使dagger2自动为我们生成一个实现类(DaggerXXXXComponent)
@Component(modules = {SearchCameraResultModule.class}) // 2.添加@Component注解
public interface SearchCameraResultComponent {
    // 3.写一个inject方法
    void inject(SearchCameraResultActivity searchCameraResultActivity);

}
