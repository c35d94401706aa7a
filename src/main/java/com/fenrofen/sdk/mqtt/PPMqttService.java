/*
 * Wraps one paho MqttAsyncClient with in-memory persistence, built from Builder's options. connect
 * installs a paho callback and starts connecting; subscribe and disconnect then report to the
 * MqttCallBack given to connect. Each paho event arrives on paho's threads and is reposted to a
 * main-looper Handler, so callbacks run on the main thread in posting order. disconnect clears
 * pending events and reports connectionLost(null), and close frees the client for good.
 */
package com.fenrofen.sdk.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrofen.sdk.utils.Logger;

import java.nio.charset.StandardCharsets;

import javax.net.SocketFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * One MQTT client connection (paho, in memory), configured through Builder. All MqttCallBack
 * events are posted to the main thread.
 */
public class PPMqttService {
    private static final String TAG = "PPMqttService";
    /**
     * Milliseconds allowed for the DISCONNECT exchange. The quiesce time is passed as 0, so
     * in-flight work is not waited for.
     */
    private static final long DISCONNECT_TIMEOUT = 1000;

    private final MqttAsyncClient client;
    private final MqttConnectOptions options;
    /**
     * Owned by this instance alone, so disconnect can clear every pending message on it without
     * affecting other code.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by connect and read by subscribe and disconnect; null until connect is called.
     */
    private MqttCallBack callBack;

    private PPMqttService(Builder builder) {
        try {
            // paho's checked MqttException is rethrown unchecked, so bulid throws instead of
            // returning a service with no client.
            client = new MqttAsyncClient(builder.serverUrl, builder.clientId, new MemoryPersistence());
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
        options = new MqttConnectOptions();
        options.setAutomaticReconnect(builder.autoReconnect);
        options.setCleanSession(builder.cleanSession);
        options.setKeepAliveInterval(builder.keepAliveInterval);
        options.setConnectionTimeout(builder.timeOut);
        // A null user name, password or socket factory leaves paho's own defaults in place.
        if (builder.userName != null) {
            options.setUserName(builder.userName);
        }
        if (builder.passWord != null) {
            options.setPassword(builder.passWord.toCharArray());
        }
        if (builder.socketFactory != null) {
            options.setSocketFactory(builder.socketFactory);
        }
    }

    /**
     * Call once before subscribe. The paho listeners capture this parameter, while subscribe and
     * disconnect read the field, so a later connect call redirects those too.
     */
    public void connect(MqttCallBack callBack) {
        this.callBack = callBack;
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                handler.post(() -> callBack.connectionLost(cause));
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                // The payload is decoded as UTF-8 on paho's thread, so only the string and qos are
                // handed to the main thread.
                String msg = new String(message.getPayload(), StandardCharsets.UTF_8);
                int qos = message.getQos();
                handler.post(() -> callBack.messageArrived(topic, msg, qos));
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                handler.post(() -> callBack.deliveryComplete(token));
            }
        });
        try {
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    handler.post(() -> callBack.connectSuccess(token));
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    handler.post(() -> callBack.connectFailed(token, e));
                }
            });
        } catch (MqttException e) {
            // A synchronous refusal from paho, such as connecting while already connected, is
            // reported like an asynchronous failure but with a null token.
            handler.post(() -> callBack.connectFailed(null, e));
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void subscribe(String[] topics, int[] qos) {
        // topics and qos are paired by index, e.g. topics {a, b} with qos {1, 0} subscribes a at 1
        // and b at 0. The callback is captured now, so connect must already have set it.
        final MqttCallBack callBack = this.callBack;
        try {
            client.subscribe(topics, qos, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    handler.post(() -> callBack.subscribeSuccess(token));
                }

                @Override
                public void onFailure(IMqttToken token, Throwable e) {
                    handler.post(() -> callBack.subscribeFailed(token, e));
                }
            });
        } catch (MqttException e) {
            handler.post(() -> callBack.subscribeFailed(null, e));
        }
    }

    /** Sends DISCONNECT, waiting at most a second, and drops the network connection. */
    public void disconnect() {
        try {
            client.disconnectForcibly(0, DISCONNECT_TIMEOUT);
        } catch (MqttException e) {
            Logger.e(TAG, "disconnect: " + e);
        }
        // Events still queued from the dropped connection are not delivered. paho reports no loss
        // for a disconnect it was asked for; the caller's state is reset there.
        handler.removeCallbacksAndMessages(null);
        final MqttCallBack callBack = this.callBack;
        if (callBack != null) {
            handler.post(() -> callBack.connectionLost(null));
        }
    }

    /** Frees the client; it cannot connect again. */
    public void close() {
        // paho refuses to close a connected client, so call disconnect first; a failure here is
        // only logged.
        try {
            client.close();
        } catch (MqttException e) {
            Logger.e(TAG, "close: " + e);
        }
    }

    public static class Builder {
        /**
         * Defaults: no automatic reconnect, a clean session, and paho's default keep-alive and
         * connection timeout, both in seconds.
         */
        private boolean autoReconnect;
        /**
         * clientId and serverUrl have no defaults and must be set before bulid.
         */
        private String clientId;
        private String serverUrl;
        private int keepAliveInterval = MqttConnectOptions.KEEP_ALIVE_INTERVAL_DEFAULT;
        private String userName;
        private String passWord;
        private boolean cleanSession = true;
        private int timeOut = MqttConnectOptions.CONNECTION_TIMEOUT_DEFAULT;
        private SocketFactory socketFactory;

        public Builder autoReconnect(boolean autoReconnect) {
            this.autoReconnect = autoReconnect;
            return this;
        }

        public Builder clientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            this.serverUrl = serverUrl;
            return this;
        }

        public Builder keepAliveInterval(int keepAliveInterval) {
            this.keepAliveInterval = keepAliveInterval;
            return this;
        }

        public Builder userName(String userName) {
            this.userName = userName;
            return this;
        }

        public Builder passWord(String passWord) {
            this.passWord = passWord;
            return this;
        }

        public Builder cleanSession(boolean cleanSession) {
            this.cleanSession = cleanSession;
            return this;
        }

        public Builder timeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder socketFactory(SocketFactory socketFactory) {
            this.socketFactory = socketFactory;
            return this;
        }

        /**
         * Each call creates a separate service with its own paho client.
         */
        public PPMqttService bulid(Context context) {
            return new PPMqttService(this);
        }
    }
}
