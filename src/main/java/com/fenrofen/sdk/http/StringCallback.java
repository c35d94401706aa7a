package com.fenrofen.sdk.http;

import com.fenrofen.sdk.utils.OkLogger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Turns a text reply, or a failed transfer, into ResponseData for an HttpRequestCallback. Both
 * methods run on the main thread.
 */
public class StringCallback {
    private final HttpRequestCallback callback;

    public StringCallback(HttpRequestCallback callback) {
        this.callback = callback;
    }

    public void onSuccess(String body, Call call, Response response, int id) {
        callback.callback(new ResponseData(body), id);
    }

    /** call and response may be null, when the request could not be built or got no reply. */
    public void onError(Call call, Response response, Exception e, int id) {
        OkLogger.e(e);
        callback.callback(new ResponseData(), id);
    }
}
