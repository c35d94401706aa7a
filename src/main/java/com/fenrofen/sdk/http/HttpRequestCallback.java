package com.fenrofen.sdk.http;

/**
 * Receives the decoded reply of a request on the main thread; id is the one set with id(int).
 */
public interface HttpRequestCallback {
    void callback(ResponseData data, int id);
}
