/*
 * Receives each arrived message as a String and has no error method.
 */
package com.fenrofen.sdk.callback;

public interface IMessageCallback {
    public void messageArrived(String message);
}
