/*
 * Receives the outcome of a permission request: one method for granted, one for denied.
 */
package com.dormelin.weeye.common;

/**
 * Answer of BaseActivity.requestPermission.
 */
public interface PermissionCallBack {

    void permissionGranted();

    void permissionDenied();
}
