package com.dormelin.weeye.util;

/**
 * What to run when a permission request is answered (PermissionUtil).
 */
public abstract class Func {

    protected abstract void call();
}
