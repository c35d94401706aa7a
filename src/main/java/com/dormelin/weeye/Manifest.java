/*
 * Holds string constants naming the app's custom push-related permissions, grouped under a nested
 * permission class so code can reference them by field.
 */
package com.dormelin.weeye;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.homedge.smartlife.permission.MIPUSH_RECEIVE";

    public static final String PROCESS_PUSH_MSG = "com.homedge.smartlife.permission.PROCESS_PUSH_MSG";

    public static final String JPUSH_MESSAGE = "com.homedge.smartlife.permission.JPUSH_MESSAGE";
  }
}
