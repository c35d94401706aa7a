/*
 * Builds a PUT to the url as given, whose body is always the url-encoded form of the non-null
 * parameters. The builder overrides only narrow the return type for chaining.
 */
package com.fenrofen.sdk.http.request;

import java.util.Map;

import okhttp3.Request;

/** PUT with the parameters as a form body. */
public class PutRequest<T> extends BaseRequest<T> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    public PutRequest<T> tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public PutRequest<T> id(int id) {
        super.id(id);
        return this;
    }

    @Override
    public PutRequest<T> headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public PutRequest<T> params(Map<String, String> params) {
        super.params(params);
        return this;
    }

    @Override
    public PutRequest<T> params(String key, String value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    protected Request.Builder generateRequest() {
        // With no parameters this still sends an empty form body; an invalid url makes
        // Request.Builder throw, which enqueue reports as an error.
        return new Request.Builder().url(url).put(formBody());
    }
}
