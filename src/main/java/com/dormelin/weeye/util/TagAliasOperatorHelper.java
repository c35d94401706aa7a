/*
 * Turns an alias request bean into the matching JPush call and logs it; a null bean, or one not
 * marked as an alias action, does nothing.
 */
package com.dormelin.weeye.util;

import android.content.Context;

import com.fenrofen.sdk.utils.Logger;

import cn.jpush.android.api.JPushInterface;

/**
 * Sets or deletes the push alias with JPush. Each request carries its own sequence number.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    /**
     * handleAction uses its own sequence parameter, which shadows this field inside the method.
     */
    public static int sequence = 1;

    private static final TagAliasOperatorHelper instance = new TagAliasOperatorHelper();

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null || !bean.isAliasAction) {
            return;
        }
        // Only ACTION_SET and ACTION_DELETE reach JPush; any other action value is just logged.
        switch (bean.action) {
            case ACTION_SET:
                Logger.i(TAG, "set alias " + bean.alias + " seq " + sequence);
                // The sequence is passed through so the JPush result can be matched to this
                // request.
                JPushInterface.setAlias(context, sequence, bean.alias);
                break;
            case ACTION_DELETE:
                Logger.i(TAG, "delete alias seq " + sequence);
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                Logger.i(TAG, "unknown alias action " + bean.action);
                break;
        }
    }
}
