/*
 * Delivers a Bitmap on success and has no error method at all.
 */
package com.fenrofen.sdk.callback;

import android.graphics.Bitmap;

public interface ICreateQRCallback {
    public void onSuccess(Bitmap bitmap);
}
