/*
 * Builds a GET whose non-null parameters are appended to the url's query. The builder overrides
 * only narrow the return type, so chained calls keep GetRequest.
 */
package com.fenrofen.sdk.http.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET with the parameters added to the query of the url. */
public class GetRequest<T> extends BaseRequest<T> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public GetRequest<T> tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public GetRequest<T> id(int id) {
        super.id(id);
        return this;
    }

    @Override
    public GetRequest<T> headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public GetRequest<T> params(Map<String, String> params) {
        super.params(params);
        return this;
    }

    @Override
    public GetRequest<T> params(String key, String value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    @Override
    protected Request.Builder generateRequest() {
        // HttpUrl.parse yields null for a malformed or non-http(s) url; the exception thrown here
        // reaches enqueue and is delivered as an error, not thrown to the caller.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                // Values are percent-encoded and appended after any query already in url, so a
                // name already present there is sent twice.
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return new Request.Builder().url(builder.build()).get();
    }
}
