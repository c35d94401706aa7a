/*
 * Declares the component pairing QRCodeModule with QRCodeActivity, whose inject method supplies
 * the activity's presenter.
 */
package com.dormelin.weeye.di.components.add;

import com.dormelin.weeye.di.modules.add.QRCodeModule;
import com.dormelin.weeye.view.activity.add.QRCodeActivity;

import dagger.Component;

@Component(modules = QRCodeModule.class)
public interface QRCodeComponent {

    void inject(QRCodeActivity qRCodeActivity);
}
