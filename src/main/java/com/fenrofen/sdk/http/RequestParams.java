package com.fenrofen.sdk.http;

import com.fenrofen.sdk.utils.SdkUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters in insertion order. Type 2 parameters (for the header-signed API) start with
 * the time stamp "t" and a "nonce", which SdkUtils.getOKHttpHeaderParams signs. A null value is
 * left out of the request.
 */
public class RequestParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(int type) {
        if (type == 2) {
            params.put("t", String.valueOf(System.currentTimeMillis()));
            params.put("nonce", SdkUtils.createRandom(false, 8));
        }
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
