/*
 * Handles notification clicks and registration-ID callbacks from the push SDK's receiver base
 * class. On a click, it parses the message's skip content as a URI and opens whatever app handles
 * ACTION_VIEW for it. On a new registration ID, it asks PushManageUtil to bind the alias.
 */
package com.dormelin.weeye.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    public static final String TAG = "PushMessageReceiverImpl";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String customContentString = msg.getSkipContent();
        String notifyString = "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContentString;
        Log.d(TAG, notifyString);

        //app自定义解析
        if (customContentString == null) {
            // With no skip content there is nothing to open, so the click is only logged.
            return;
        }
        Uri uri = Uri.parse(customContentString);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The context given to this callback need not be an activity, and starting an activity
        // from a non-activity context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no installed app handles the URI, the click ends with a warning log instead of an
            // uncaught exception.
            Log.w(TAG, "no activity for customContent=" + customContentString, e);
        }
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String responseString = "onReceiveRegId regId = " + regId;
        Log.d(TAG, responseString);
        // The alias is bound again on every registration-ID callback, including a repeat of the
        // same ID.
        PushManageUtil.getInstance().bindVivoAlias();
    }
}
