package com.fenrofen.sdk.http;

import com.fenrofen.sdk.common.ProtocalConstants;
import com.fenrofen.sdk.json.BaseJSONObject;

import org.json.JSONException;

/**
 * A decoded server reply: one JSON object whose resultCode 1001 means success. A reply that is
 * not JSON, another code, or a failed transfer counts as an error.
 */
public class ResponseData {
    private static final int SUCCESS = 1001;

    private int resultCode = -1;
    private String result = "";
    private BaseJSONObject jsonResult;
    private boolean errorCaught = true;
    private String errorMessage = ProtocalConstants.network_server_unavailable;

    ResponseData(String body) {
        result = body;
        try {
            jsonResult = new BaseJSONObject(body);
        } catch (JSONException e) {
            return;
        }
        resultCode = jsonResult.optInt(ProtocalConstants.STATUS, -1);
        errorCaught = resultCode != SUCCESS;
        errorMessage = messageOf(resultCode);
    }

    ResponseData() {
    }

    /** The text ProtocalConstants gives for a code, or the general server failure text. */
    private static String messageOf(int code) {
        try {
            return (String) ProtocalConstants.class.getField("error_" + code).get(null);
        } catch (ReflectiveOperationException e) {
            return ProtocalConstants.error_1002;
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    /** The raw reply text ("" after a failed transfer). */
    public String getResult() {
        return result;
    }

    /** The whole reply object, or null when the reply was not JSON. */
    public BaseJSONObject getJsonResult() {
        return jsonResult;
    }

    public boolean isErrorCaught() {
        return errorCaught;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
