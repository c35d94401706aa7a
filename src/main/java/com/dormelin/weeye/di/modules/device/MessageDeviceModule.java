/*
 * Keeps the MessageDevice view given to the constructor and returns that same instance from each
 * provideMainView call; the view is not checked for null here.
 */
package com.dormelin.weeye.di.modules.device;

import com.dormelin.weeye.presenter.device.MessageDeviceContract;

import dagger.Module;
import dagger.Provides;

@Module
public class MessageDeviceModule {

    private final MessageDeviceContract.View mView;

    public MessageDeviceModule(MessageDeviceContract.View view) {
        mView = view;
    }

    @Provides
    public MessageDeviceContract.View provideMainView() {
        return mView;
    }

}
