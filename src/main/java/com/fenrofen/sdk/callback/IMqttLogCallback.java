/*
 * Hooks for connection events: the start with client and account ids, a lost connection, success,
 * and failure with code and description.
 */
package com.fenrofen.sdk.callback;

public interface IMqttLogCallback {
    public void startConnect(String clientID, String accountID);

    public void connectionLost(String throwable);

    public void connectSuccess(String response);

    public void connectFailed(String errorCode, String errorDesc);
}
