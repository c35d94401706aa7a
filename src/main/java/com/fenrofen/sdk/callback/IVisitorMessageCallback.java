/*
 * Delivers a list of VisitorMessage entries on success, or an error code and text.
 */
package com.fenrofen.sdk.callback;

import com.fenrofen.sdk.bean.VisitorMessage;

import java.util.ArrayList;

public interface IVisitorMessageCallback {
    public void onSuccess(ArrayList<VisitorMessage> messages);
    public void onError(int code, String error);
}
