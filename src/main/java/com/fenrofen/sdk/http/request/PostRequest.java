/*
 * Builds a POST whose body generateRequest chooses by precedence: JSON text from upJson wins, then
 * a multipart form when any file key was added, else the url-encoded parameters from formBody. The
 * builder overrides only narrow the return type for chaining.
 */
package com.fenrofen.sdk.http.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * POST with a JSON body (upJson), a multipart body when files are added, or else a form body.
 */
public class PostRequest<T> extends BaseRequest<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");

    /**
     * Maps each key to its files in insertion order; several files under one key become several
     * parts with the same name.
     */
    private final Map<String, List<File>> fileParams = new LinkedHashMap<>();
    private String json;

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public PostRequest<T> tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public PostRequest<T> id(int id) {
        super.id(id);
        return this;
    }

    @Override
    public PostRequest<T> headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    @Override
    public PostRequest<T> params(Map<String, String> params) {
        super.params(params);
        return this;
    }

    @Override
    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        super.params(key, value, isReplace);
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        List<File> list = fileParams.get(key);
        // The key is registered even when files is null or empty, so any call to this method
        // switches the body to multipart, with no file parts for that key.
        if (list == null) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        if (files != null) {
            list.addAll(files);
        }
        return this;
    }

    public PostRequest<T> upJson(JSONObject jsonObject) {
        // The text is taken now, so later changes to jsonObject are not sent; a JSON body ignores
        // params and files entirely.
        json = jsonObject.toString();
        return this;
    }

    @Override
    protected Request.Builder generateRequest() {
        RequestBody body;
        if (json != null) {
            body = RequestBody.create(JSON, json);
        } else if (!fileParams.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // In multipart mode the plain parameters are sent as text parts ahead of the files.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
                for (File file : entry.getValue()) {
                    // The type is guessed from the file extension, e.g. photo.png gives image/png;
                    // an unknown extension falls back to application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    builder.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(type == null ? STREAM : MediaType.parse(type), file));
                }
            }
            body = builder.build();
        } else {
            body = formBody();
        }
        return new Request.Builder().url(url).post(body);
    }
}
