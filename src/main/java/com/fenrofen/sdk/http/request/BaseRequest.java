/*
 * Collects a url, headers, parameters, a tag and an id, then turns them into one okhttp call. Each
 * subclass builds the method, url and body in generateRequest, and newCall adds the tag and
 * headers. execute hands enqueue a reader for the body plus the callback's success and error
 * methods. The reader runs on okhttp's worker thread, while results and errors are posted through
 * OkGo's delivery with the request's id, and are dropped once the call is cancelled. The call is
 * built from the state at the moment execute runs, so builder calls made afterwards are not sent.
 */
package com.fenrofen.sdk.http.request;

import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.callback.FileCallback;
import com.fenrofen.sdk.utils.OkLogger;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fluent request builder: headers, parameters, a tag for cancelling and an id handed back to the
 * callback. execute() sends it on OkGo's client and calls back on the main thread. Subclasses
 * return their own type from the builder methods, also when used raw.
 */
public abstract class BaseRequest<T> {
    protected final String url;
    /**
     * Insertion-ordered, so headers and parameters go out in the order they were first added.
     * Adding a key again replaces its value in place, and entries with null values are skipped
     * when the request is built.
     */
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected Object tag;
    /**
     * Defaults to 0 and is passed back unchanged in every success and error callback, so one
     * callback object can tell several requests apart.
     */
    protected int id;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public BaseRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest<T> id(int id) {
        this.id = id;
        return this;
    }

    public BaseRequest<T> headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    public BaseRequest<T> params(Map<String, String> params) {
        this.params.putAll(params);
        return this;
    }

    /** isReplace is accepted for the call form; a key holds one value either way. */
    public BaseRequest<T> params(String key, String value, boolean... isReplace) {
        this.params.put(key, value);
        return this;
    }

    /** The okhttp request for url, method and body; headers and tag are added by execute. */
    protected abstract Request.Builder generateRequest();

    protected FormBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /**
     * Headers are set with header(), so each one replaces any header of the same name the subclass
     * put on its builder. Runs at execute time and may throw, for example on a url the subclass
     * cannot parse.
     */
    private Call newCall() {
        Request.Builder builder = generateRequest().tag(tag);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        Request request = builder.build();
        OkLogger.i(request.method() + " " + request.url());
        return OkGo.getInstance().getOkHttpClient().newCall(request);
    }

    private static void deliver(Runnable runnable) {
        OkGo.getInstance().getDelivery().post(runnable);
    }

    public void execute(final StringCallback callback) {
        enqueue(response -> response.body().string(), callback::onSuccess, callback::onError);
    }

    /**
     * onBefore runs synchronously on the caller's thread before anything is sent; saveFile then
     * writes the body on okhttp's worker thread.
     */
    public void execute(final FileCallback callback) {
        callback.onBefore(this);
        enqueue(callback::saveFile, callback::onSuccess, callback::onError);
    }

    /** Reads the result from a successful response. */
    private interface Reader<R> {
        R read(Response response) throws IOException;
    }

    private interface Success<R> {
        void onSuccess(R result, Call call, Response response, int id);
    }

    private interface Failure {
        void onError(Call call, Response response, Exception e, int id);
    }

    /** Sends the request; a cancelled call reports nothing. */
    private <R> void enqueue(final Reader<R> reader, final Success<R> success, final Failure failure) {
        // A failure while building the request is reported through the error callback, with null
        // call and response, instead of being thrown from execute.
        final Call call;
        try {
            call = newCall();
        } catch (RuntimeException e) {
            deliver(() -> failure.onError(null, null, e, id));
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) {
                    deliver(() -> failure.onError(call, null, e, id));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx status takes the error path with the response attached, e.g. a 404
                    // becomes an IOException "HTTP 404 Not Found".
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    // The body is consumed here because the response is closed right after in
                    // finally; callbacks get the result, not the body.
                    R result = reader.read(response);
                    OkLogger.i(call.request().url() + " -> " + response.code());
                    if (!call.isCanceled()) {
                        deliver(() -> success.onSuccess(result, call, response, id));
                    }
                } catch (IOException e) {
                    if (!call.isCanceled()) {
                        deliver(() -> failure.onError(call, response, e, id));
                    }
                } finally {
                    response.close();
                }
            }
        });
    }
}
