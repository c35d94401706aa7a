/*
 * Callback contract for one PPMqttService connection; each method is invoked on the main thread
 * after the matching paho event or action result.
 */
package com.fenrofen.sdk.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Events of a PPMqttService connection, delivered on the main thread.
 */
public interface MqttCallBack {
    void messageArrived(String topic, String msg, int qos);

    /**
     * Receives null after disconnect().
     */
    void connectionLost(Throwable arg0);

    void connectSuccess(IMqttToken arg0);

    void connectFailed(IMqttToken arg0, Throwable arg1);

    void deliveryComplete(IMqttDeliveryToken arg0);

    void subscribeFailed(IMqttToken arg0, Throwable arg1);

    void subscribeSuccess(IMqttToken arg0);
}
