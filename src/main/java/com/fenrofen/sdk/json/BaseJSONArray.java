package com.fenrofen.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * JSONArray whose parsed elements are BaseJSONObject / BaseJSONArray, with typed accessors.
 */
public class BaseJSONArray extends JSONArray {

    public BaseJSONArray() {
    }

    public BaseJSONArray(String json) throws JSONException {
        this(new BaseJSONObject.Tokener(json));
    }

    BaseJSONArray(JSONTokener tokener) throws JSONException {
        super(tokener);
    }

    /** Shallow copy of a plain JSONArray. */
    BaseJSONArray(JSONArray from) {
        for (int i = 0; i < from.length(); i++) {
            put(from.opt(i));
        }
    }

    /** The object at index, or null when there is none. */
    public BaseJSONObject optBaseJSONObject(int index) {
        return BaseJSONObject.toBase(opt(index));
    }

    /** The element at index, or null when there is none. */
    @Override
    public Object get(int index) {
        return opt(index);
    }

    /** The element at index as text, or null when there is none. */
    @Override
    public String getString(int index) {
        Object value = opt(index);
        return value == null ? null : value.toString();
    }

    /** The object at index, or null when there is none. */
    @Override
    public BaseJSONObject getJSONObject(int index) {
        return optBaseJSONObject(index);
    }

    static BaseJSONArray toBase(Object value) {
        if (value instanceof BaseJSONArray) {
            return (BaseJSONArray) value;
        }
        return value instanceof JSONArray ? new BaseJSONArray((JSONArray) value) : null;
    }
}
