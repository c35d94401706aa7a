package com.fenrofen.sdk.json;

import com.fenrofen.sdk.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * JSONObject whose parsed nested objects and arrays are BaseJSONObject / BaseJSONArray, with typed
 * accessors for them.
 */
public class BaseJSONObject extends JSONObject {

    public BaseJSONObject() {
    }

    public BaseJSONObject(String json) throws JSONException {
        this(new Tokener(json));
    }

    BaseJSONObject(JSONTokener tokener) throws JSONException {
        super(tokener);
    }

    /** Shallow copy of a plain JSONObject. */
    BaseJSONObject(JSONObject from) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, from.opt(key));
        }
    }

    /** The object under name, or null when there is none. */
    public BaseJSONObject optBaseJSONObject(String name) {
        return toBase(opt(name));
    }

    /** The array under name, or null when there is none. */
    public BaseJSONArray optBaseJSONArray(String name) {
        return BaseJSONArray.toBase(opt(name));
    }

    @Override
    public BaseJSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            Logger.e("BaseJSONObject", e.getMessage());
        }
        return this;
    }

    @Override
    public BaseJSONObject put(String name, int value) {
        return put(name, (Object) value);
    }

    @Override
    public BaseJSONObject put(String name, long value) {
        return put(name, (Object) value);
    }

    @Override
    public BaseJSONObject put(String name, double value) {
        return put(name, (Object) value);
    }

    @Override
    public BaseJSONObject put(String name, boolean value) {
        return put(name, (Object) value);
    }

    /** The value under name as text, or null when there is none. */
    @Override
    public String getString(String name) {
        Object value = opt(name);
        return value == null ? null : value.toString();
    }

    /** The value under name as a long, or 0. */
    @Override
    public long getLong(String name) {
        return optLong(name);
    }

    static BaseJSONObject toBase(Object value) {
        if (value instanceof BaseJSONObject) {
            return (BaseJSONObject) value;
        }
        return value instanceof JSONObject ? new BaseJSONObject((JSONObject) value) : null;
    }

    /**
     * Parses objects and arrays, at any depth, into the Base types.
     */
    static class Tokener extends JSONTokener {
        Tokener(String in) {
            super(in);
        }

        @Override
        public Object nextValue() throws JSONException {
            char c = nextClean();
            back();
            Object value = super.nextValue();
            if (c == '{' && value instanceof JSONObject) {
                return new BaseJSONObject((JSONObject) value);
            }
            if (c == '[' && value instanceof JSONArray) {
                return new BaseJSONArray((JSONArray) value);
            }
            return value;
        }
    }
}
