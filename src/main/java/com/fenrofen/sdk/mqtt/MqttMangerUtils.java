/*
 * Keeps one process-wide MQTT connection for the SDK: it builds a PPMqttService from stored
 * credentials, connects it, and forwards incoming messages as JSON to the SDK callback. On the IoT
 * path, every connect attempt runs on a Handler, which counts attempts and grows the delay between
 * them. On failure it chooses among a delayed retry, a token refresh through FenrofenUser followed
 * by a rebuild, or a full rebuild after one minute. Flags shared by the callbacks decide whether
 * new attempts start, and disConnectService sets isLoginOut so that no callback reconnects until a
 * rebuild clears it.
 */
package com.fenrofen.sdk.mqtt;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.fenrofen.sdk.FenrofenSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IMqttLogCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.HmacshaUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.OkLogger;
import com.fenrofen.sdk.utils.SdkUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.json.JSONException;

public class MqttMangerUtils {
    private static MqttMangerUtils instance;
    private Application mContext;
    private PPMqttService mMqttService;
    private IMqttLogCallback logCallback;
    private MqttInfo mqttInfo;
    private MqttIotInfo mqttIotInfo;
    private UserInfo userInfo;
    /**
     * Filled with product key and device name in connect(). The trailing + is the MQTT
     * single-level wildcard, so key "pk" and device "d1" subscribe to "/point/set/pk/d1/+", which
     * matches any one level below it.
     */
    private String MQTT_TOPIC_FORMAT = "/point/set/%s/%s/+";
    /**
     * Set by the IoT callbacks. addConnectIot reads this flag and isConnecting to refuse a second
     * build while an attempt or a session is live, whereas isConnected() asks the service instead.
     */
    private boolean isConnected = false;
    private boolean isConnecting = false;
    private boolean isFatalError = false;
    /**
     * Raised by one on every attempt before it is used. The first attempt moves it to 11, so the
     * first retry waits 11 s and the next 12 s; success and rebuilds put it back to 10.
     */
    private int reconnectDelay = 10; // 重连的时间
    private int reconnectSum = 0;   //重连的次数
    /**
     * The check reconnectSum < reconnectMax runs after each failure, so at most 40 attempts run
     * before retries stop, and the last retry waits 49 s.
     */
    private int reconnectMax = 40;  //最大重连多少次
    private boolean isLoginOut = false; //主动退出登陆了就不自动去连接了，再次登陆要去掉这个标志，第一次登陆后去连接一次
    /**
     * Its callback handles nothing; the handler only posts and cancels runnables.
     * removeCallbacksAndMessages(null) drops every pending retry or rebuild at once.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Returns the single shared instance, creating it on the first call. The method is already
     * synchronized, so the inner lock repeats that guard.
     */
    public synchronized static MqttMangerUtils getInstance() {
        if (instance == null) {
            synchronized (MqttMangerUtils.class) {
                if (instance == null) {
                    instance = new MqttMangerUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the live service rather than the isConnected field, so this is false whenever the
     * service is null, for example during the minute before a rebuild.
     */
    public boolean isConnected() {
        return (mMqttService != null && mMqttService.isConnected());
    }

    /**
     * Closes any previous service, then builds one with auto-reconnect from either the user's
     * client ID and token (when mqttInfo is null) or the device's product key, name and secret,
     * and connects at once.
     */
    @Deprecated
    private void buildMqttService(UserInfo info, MqttInfo mqttInfo, Application context) {
        if (mMqttService != null) {
            mMqttService.close();
        }
        this.mContext = context;
        this.mqttInfo = mqttInfo;
        // A suffix such as "/0372" that makes the client ID differ on each build.
        String rand = getRandomString();
        if (mqttInfo == null) {
            long now = System.currentTimeMillis();
            String hmacString = info.getClientID() + "-" + now + "-" + rand;
            String output = "";
            try {
                // The password is an HMAC-SHA1 of the user name string keyed by the user token,
                // then encoded by BaseUtils; if signing throws, the empty password is sent.
                output = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(hmacString, info.getUserToken()));
            } catch (Exception e) {
                OkLogger.e(e);
            }
            mMqttService = new PPMqttService.Builder()
                    .autoReconnect(true)
                    .clientId(info.getClientID() + "-" + rand)
                    .serverUrl("ssl://mqtts.vendor.example:" + 8883)
                    .keepAliveInterval(60)
                    .userName(info.getClientID() + "-" + now + "-" + rand)
                    .passWord(output)
                    .cleanSession(false)
                    .timeOut(20)
                    .bulid(context);
        } else {
            String clientId = String.format("iot-dev/%s/%s", mqttInfo.getProductKey(), mqttInfo.getDeviceName());
            String output = "";
            try {
                output = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt((mqttInfo.getProductKey() + "|" + mqttInfo.getDeviceName()), mqttInfo.getIotSecret()));
            } catch (Exception e) {
                OkLogger.e(e);
            }
            // The TLS port falls back to 8883 when tlsport does not parse.
            int tlsPort = 8883;
            try {
                tlsPort = Integer.valueOf(mqttInfo.getTlsport());
            } catch (Exception e) {
            }
            mMqttService = new PPMqttService.Builder()
                    .autoReconnect(true)
                    .clientId(clientId + rand)
                    .serverUrl("ssl://" + mqttInfo.getHostname() + ":" + tlsPort)
                    .keepAliveInterval(Integer.valueOf(mqttInfo.getKeepalive()))
                    .userName(clientId)
                    .passWord(output)
                    .cleanSession(false)
                    .timeOut(20)
                    .bulid(context);
        }
        connect();
    }

    private void buildMqttIotService(UserInfo info, MqttIotInfo mqttIotInfo, Application context) {
        this.userInfo = info;
        this.mContext = context;
        this.mqttIotInfo = mqttIotInfo;
        // The default 1883 is used only if the port does not parse; the scheme stays ssl either
        // way.
        int tlsPort = 1883;
        try {
            tlsPort = Integer.valueOf(mqttIotInfo.getPort());
        } catch (Exception e) {
        }
        // Auto-reconnect is off here, because retries are driven by this class's handler and
        // counters instead. Client ID and credentials come unchanged from mqttIotInfo.
        mMqttService = new PPMqttService.Builder()
                .autoReconnect(false)
                .clientId(mqttIotInfo.getClientId())
                .serverUrl("ssl://" + mqttIotInfo.getHost() + ":" + tlsPort)
                .keepAliveInterval(Integer.valueOf(mqttIotInfo.getKeepalive()))
                .userName(mqttIotInfo.getIotId())
                .passWord(mqttIotInfo.getIotToken())
                .cleanSession(false)
                .timeOut(20)
                .socketFactory(SdkUtils.getIotFactory(context))
                .bulid(mContext);
        Logger.i("tag", "mqttIot服务--重新创建--mqttService");
        // A rebuild clears the logout and fatal-error flags and restarts the attempt count and
        // delay from their starting values.
        this.isLoginOut = false;
        isFatalError = false;
        reconnectSum = 0;
        reconnectDelay = 10;
        connectIot();
    }

    @Deprecated
    private void connect() {
        // These callbacks belong to this one connect call. On success they subscribe with QoS 2 to
        // a topic that depends on which credentials built the service.
        mMqttService.connect(new MqttCallBack() {
            @Override
            public void messageArrived(String topic, String msg, int qos) {

                Logger.i("tag", "mqtt服务--消息：" + msg);
                MqttMangerUtils.this.messageArrived(topic, msg);
            }

            @Override
            public void connectionLost(Throwable arg0) {
            }

            @Override
            public void connectSuccess(IMqttToken arg0) {
                int[] Qos = {2};
                String topic;
                if (mqttInfo == null) {
                    topic = "fenrofen/app/" + FenrofenUser.getInstance().getUserInfo().getClientID();
                } else {
                    topic = String.format(MQTT_TOPIC_FORMAT, new Object[]{mqttInfo.getProductKey(), mqttInfo.getDeviceName()});
                }
                String[] temp = {topic};
                mMqttService.subscribe(temp, Qos);
                Logger.i("tag", "mqtt服务连接成功：" + topic);
            }

            @Override
            public void connectFailed(IMqttToken arg0, Throwable arg1) {
                Logger.i("tag", "mqtt服务连接失败：");
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken arg0) {
            }

            @Override
            public void subscribeFailed(IMqttToken arg0, Throwable arg1) {
            }

            @Override
            public void subscribeSuccess(IMqttToken arg0) {
            }
        });
    }

    private void connectIot() {
        // Runs the first attempt right away and cancels any queued retry or rebuild, so only one
        // attempt is pending. It does nothing if the service is missing or already connected.
        if (mMqttService != null && !mMqttService.isConnected()) {
            handler.removeCallbacksAndMessages(null);
            this.isConnecting = true;
            Logger.i("tag", "mqttIot服务--connectIot");
            handler.postDelayed(connectIotRunnable, 0);
        }
    }

    private void reConnectIot(int tifDelay) {
        // Takes a delay in seconds, so 12 becomes 12000 ms. It is skipped after logout, once
        // reconnectSum reaches reconnectMax, or when there is no service to connect.
        if (isLoginOut)
            return;
        if (mMqttService != null && !mMqttService.isConnected() && reconnectSum < reconnectMax) {
            handler.removeCallbacksAndMessages(null);
            this.isConnecting = true;
            Logger.i("tag", "mqttIot服务--reConnectIot");
            handler.postDelayed(connectIotRunnable, tifDelay * 1000);
        }
    }

    /**
     * One connect attempt. Each run bumps the attempt count and the next retry delay before
     * connecting, and its callbacks decide what follows: success resets the counters, while
     * failure or loss schedules the next step.
     */
    private Runnable connectIotRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMqttService == null) {
                return;
            }
            // The log callback gets the client ID and token about to be used, or empty strings
            // when mqttIotInfo is not set.
            if (logCallback != null) {
                String clientId = "", password = "";
                if (mqttIotInfo != null) {
                    clientId = mqttIotInfo.getClientId();
                    password = mqttIotInfo.getIotToken();
                }

                logCallback.startConnect(clientId, password);
            }
            Logger.i("tag", "mqttIot服务--开始连接：第" + reconnectSum + "次");
            reconnectSum++;
            reconnectDelay++;
            mMqttService.connect(new MqttCallBack() {
                @Override
                public void messageArrived(String topic, String msg, int qos) {
                    Logger.i("tag", "mqttIot服务--消息：" + msg);
                    MqttMangerUtils.this.messageArrived(topic, msg);
                }

                @Override
                public void connectionLost(Throwable arg0) {
                    if (logCallback != null) {
                        String error = "";
                        if (arg0 != null) {
                            error = "1.toString: " + arg0.toString() + "; 2.Message: " + arg0.getMessage() + "; 3.LocalizedMessage: " + arg0.getLocalizedMessage();
                        }
                        logCallback.connectionLost(error);
                    }
                    if (arg0 == null) {
                        Logger.i("tag", "mqttIot服务--断开连接：arg0为空：");

                    } else {
                        Logger.i("tag", "mqttIot服务--断开连接：" + arg0.toString());
                    }
                    // Clearing both flags lets addConnectIot build anew; after a logout nothing
                    // else happens.
                    isConnected = false;
                    isConnecting = false;
                    if (isLoginOut)
                        return;
                    // A login time older than six days (see isExpired) triggers a token refresh,
                    // which rebuilds the service; otherwise a plain retry is queued.
                    if (isExpired()) {
                        Logger.i("tag", "mqttIot服务--断开连接：超过5天，重新获取token重连");
                        refreshIotToken();
                    } else {
                        if (reconnectSum < reconnectMax) {
                            reConnectIot(reconnectDelay);
                        }
                    }
                }

                @Override
                public void connectSuccess(IMqttToken arg0) {
                    if (logCallback != null) {
                        logCallback.connectSuccess(arg0 == null ? "" : arg0.toString());
                    }
                    if (arg0 != null) {
                        Logger.i("tag", "mqttIot服务--连接成功：" + arg0.toString());
                    } else {
                        Logger.i("tag", "mqttIot服务--连接成功：");
                    }
                    isConnected = true;
                    isConnecting = false;
                    isFatalError = false;
                    isLoginOut = false;
                    reconnectSum = 0;
                    reconnectDelay = 10;
                    // Cancels any retry or rebuild queued by earlier failures, so none of them
                    // runs against this live session.
                    handler.removeCallbacksAndMessages(null);
                    if (mMqttService != null) {
                        // Subscribes with QoS 2 to the topic given in mqttIotInfo.
                        String subTopic = mqttIotInfo.getSubTopic();
                        int[] Qos = {2};
                        String[] temp = {subTopic};
                        mMqttService.subscribe(temp, Qos);
                    }
                }

                @Override
                public void connectFailed(IMqttToken arg0, Throwable arg1) {
                    // Once a (32111) failure has scheduled a rebuild, later failure callbacks are
                    // ignored. connectSuccess and the rebuild clear this flag.
                    if (isFatalError)
                        return;
                    if (logCallback != null) {
                        String token = arg0 == null ? "" : arg0.toString();
                        String msg = "";
                        if (arg1 != null) {
                            msg = "1.toString: " + arg1.toString() + "; 2.Message: " + arg1.getMessage() + "; 3.LocalizedMessage: " + arg1.getLocalizedMessage();
                        }
                        logCallback.connectFailed(token, msg);
                    }
                    Logger.i("tag", "mqttIot服务--连接失败：object: " + (arg0 == null ? "" : arg0.toString()) + "; msg: " + (arg1 == null ? "" : arg1.toString()));
                    isConnected = false;
                    isConnecting = false;
                    if (isLoginOut)
                        return;
                    // The next step is chosen from the failure text. Text containing "(4)"
                    // refreshes the token, text containing "(32111)" drops the service and
                    // rebuilds it from stored user data after 60000 ms, and anything else retries
                    // while attempts remain.
                    if (arg1 != null && arg1.toString().contains("(4)")) {
                        refreshIotToken();
                    } else if (arg1 != null && arg1.toString().contains("(32111)")) {
                        isFatalError = true;//出现这个(32111)错误要逻辑等待1分钟重新创建mqttService
                        handler.removeCallbacksAndMessages(null);
                        if (mMqttService != null) {
                            // With the field null, a queued connect runnable returns early, and
                            // connectIot and reConnectIot do nothing until the rebuild.
                            mMqttService = null;
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the stored user and IoT info at rebuild time, so values
                                // saved in the meantime are used; if either is missing, no rebuild
                                // happens.
                                UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                                MqttIotInfo mqttIotInfo = FenrofenUser.getInstance().getMqttIotInfo();
                                if (userInfo != null && mqttIotInfo != null) {
                                    buildMqttIotService(userInfo, mqttIotInfo, mContext);
                                }
                            }
                        }, 60000);
                    } else {
                        if (reconnectSum < reconnectMax) {
                            reConnectIot(reconnectDelay);
                        }
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken arg0) {
                }

                @Override
                public void subscribeFailed(IMqttToken arg0, Throwable arg1) {
                    Logger.i("tag", "mqttIot服务--订阅失败：" + mqttIotInfo.getSubTopic());
                }

                @Override
                public void subscribeSuccess(IMqttToken arg0) {
                    Logger.i("tag", "mqttIot服务--订阅成功：" + mqttIotInfo.getSubTopic());
                }
            });
        }
    };

    private void refreshIotToken() {
        // Asks FenrofenUser for a fresh token. On success the old service is closed and a new one
        // built with the token; on error a normal retry is queued.
        FenrofenUser.getInstance().getIotToken(this, new IStringResultCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.i("tag", "mqttIot服务--刷新token成功");
                handler.removeCallbacksAndMessages(null);
                if (mMqttService != null) {
                    mMqttService.disconnect();
                    mMqttService.close();
                    mMqttService = null;
                }
                try {
                    // The response is JSON, and its iotToken field replaces the stored token.
                    BaseJSONObject object = new BaseJSONObject(s);
                    String iotToken = object.optString("iotToken");
                    UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
                    MqttIotInfo mqttIotInfo = FenrofenUser.getInstance().getMqttIotInfo();
                    if (userInfo != null && mqttIotInfo != null) {
                        mqttIotInfo.setIotToken(iotToken);
                        // Stores the current time as the login time, which both isExpired and
                        // messageArrived read. This restarts the six-day clock and moves the
                        // cutoff for dropping older messages.
                        long time = System.currentTimeMillis();
                        if (time > 0) {
                            userInfo.setLoginTime(time + "");
                        }
                        FenrofenUser.getInstance().saveMqttIotInfo(mqttIotInfo);
                        FenrofenUser.getInstance().saveUser(userInfo);
                        // The rebuild resets the retry counters and flags and starts a fresh first
                        // attempt.
                        buildMqttIotService(userInfo, mqttIotInfo, mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {
                Logger.i("tag", "mqttIot服务--刷新token失败");
                if (reconnectSum < reconnectMax) {
                    reConnectIot(reconnectDelay);
                }
            }
        });
    }

    /**
     * Unwraps a nested "msg" object if present and drops messages older than the login time. It
     * then passes the JSON text to the SDK callback unless the user has logged out.
     */
    private void messageArrived(String topic, String msg) {
        try {
            BaseJSONObject object = new BaseJSONObject(msg);
            if (object.has("msg")) {
                object = object.optBaseJSONObject("msg");
            }
            //判断登陆的时间，小于登陆时间的辅助消息全抛弃
            UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
            // A message without t counts as time 0, so once a login time is stored it is dropped.
            // With a login time of 1000, a message with t 999 is discarded.
            long t = object.optLong("t", 0);
            if (userInfo != null && userInfo.getLoginTime() != null && t < Long.valueOf(FenrofenUser.getInstance().getUserInfo().getLoginTime())) {
                return;
            }
            if (isLoginOut) //已经退出，不要再抛出来信息
                return;
            // After this sets isLoginOut, this message is still forwarded, but later messages are
            // dropped and reconnects stop until a rebuild or a successful connect clears the flag.
            if (object.optString("msgid").equals("104")) { //别人异地登录的逻辑判断
                Logger.i("tag", "mqttIot服务--异地登录104");
                isLoginOut = true;
                // The invalidtime field holds t formatted as a date with millisecond precision.
                String temp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(t);
                object.put("invalidtype", "MQTT返回");
                object.put("invalidtime", temp);
                object.put("url", "");
            }
            FenrofenSdk.getInstance().getCallback().messageArrived(object.toString());
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sets isLoginOut, which blocks retries and message delivery, then cancels queued runnables
     * and closes the service. A later build clears the flag.
     */
    public void disConnectService() {
        Logger.i("tag", "mqttIot服务--退出登录：");
        isLoginOut = true;//主动退出登录
        handler.removeCallbacksAndMessages(null);
        isConnecting = false;
        if (mMqttService != null) {
            mMqttService.disconnect();
            mMqttService.close();
            mMqttService = null;
        }
    }

    @Deprecated
    public void addConnect(UserInfo info, MqttInfo mqttInfo, Application context) {
        buildMqttService(info, mqttInfo, context);
    }

    /**
     * Refuses to start while an attempt is pending or a session is up. Otherwise it closes any
     * leftover service, then builds and connects a new one, and being synchronized stops two
     * callers from both passing the checks.
     */
    public synchronized void addConnectIot(UserInfo info, MqttIotInfo mqttIotInfo, Application context) {
        if (isConnecting || isConnected)
            return;
        if (mMqttService != null && mMqttService.isConnected()) {
            return;
        }
        if (mMqttService != null) {
            mMqttService.disconnect();
            mMqttService.close();
            mMqttService = null;
        }
        // Set before building, so a second call during the build returns early.
        isConnecting = true;
        buildMqttIotService(info, mqttIotInfo, context);
    }

    public void setLogCallBack(IMqttLogCallback logCallback) {
        this.logCallback = logCallback;
    }

    /**
     * May return null after logout or during the wait before a rebuild.
     */
    public PPMqttService getConnection() {
        return mMqttService;
    }

    /**
     * Returns "/" followed by four random digits from 0 to 9, for example "/4081".
     */
    private String getRandomString() { // 生成4位随机数
        String rand = "/";
        for (int i = 0; i < 4; i++) {
            rand += String.valueOf((int) (Math.random() * 10));
        }
        return rand;
    }

    /**
     * True once at least six days (518,400,000 ms) have passed since the stored login time. A
     * missing, empty or "0" login time never counts as expired.
     */
    private boolean isExpired() {
        UserInfo info = FenrofenUser.getInstance().getUserInfo();
        if (info != null) {
            String time = info.getLoginTime();
            if (time != null && !time.equals("") && !time.equals("0")) {
                long lastSaveTime = Long.valueOf(time);
                long now = System.currentTimeMillis();
                if (now - lastSaveTime >= 6 * 24 * 3600 * 1000L) {//满6天算过期
                    return true;
                }
            }
        }
        return false;
    }
}
