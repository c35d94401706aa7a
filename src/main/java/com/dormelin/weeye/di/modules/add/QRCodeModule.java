/*
 * Keeps the QRCode view passed in and returns that same instance from each provideMainView call,
 * with no null check.
 */
package com.dormelin.weeye.di.modules.add;

import com.dormelin.weeye.presenter.add.QRCodeContract;

import dagger.Module;
import dagger.Provides;

@Module
public class QRCodeModule {

    private final QRCodeContract.View mView;

    public QRCodeModule(QRCodeContract.View view) {
        mView = view;
    }

    @Provides
    public QRCodeContract.View provideMainView() {
        return mView;
    }

}
