/*
 * Declares the component that injects a CameraSquareFragment, rather than an activity, using
 * CameraSquareModule for its dependencies.
 */
package com.dormelin.weeye.di.components.device;

import com.dormelin.weeye.di.modules.device.CameraSquareModule;
import com.dormelin.weeye.view.fragment.CameraSquareFragment;

import dagger.Component;

@Component(modules = CameraSquareModule.class)
public interface CameraSquareComponent {

    void inject(CameraSquareFragment cameraSquareFragment);
}
