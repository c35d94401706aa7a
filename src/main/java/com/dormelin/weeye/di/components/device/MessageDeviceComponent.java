/*
 * Declares the component that injects a MessageDeviceFragment using MessageDeviceModule, through
 * one inject method.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.MessageDeviceModule;
import com.dormelin.weeye.view.fragment.MessageDeviceFragment;

import dagger.Component;

@Component(modules = MessageDeviceModule.class)
public interface MessageDeviceComponent {

    void inject(MessageDeviceFragment messageDeviceFragment);
}
