// Stand-in for the Facebook SDK's FacebookSdk, a sign-in and analytics service that can't be reached here: it takes the call and sends nothing.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
