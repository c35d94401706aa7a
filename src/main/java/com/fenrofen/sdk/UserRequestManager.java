package com.fenrofen.sdk;

import android.text.TextUtils;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.GetRequest;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.preferences.UserPreferences;
import com.fenrofen.sdk.user.UserModel;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.DesUtils;
import com.fenrofen.sdk.utils.HmacshaUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.Md5;
import com.fenrofen.sdk.utils.SdkUtils;

public class UserRequestManager {
    static String apiUrl = "https://apis.vendor-a.example";
    static String apiUrlRetry = "https://apis.vendor-b.example";
    private static UserRequestManager mUserRequestManager;
    private String TAG = UserRequestManager.class.getSimpleName();
    private UserModel mUserModel;

    public UserRequestManager() {
        mUserModel = new UserModel(FenrofenSmartSdk.getContext(), new UserPreferences(FenrofenSmartSdk.getContext()));
        mUserModel.getUser();
    }

    public static UserRequestManager getInstance() {
        if (mUserRequestManager == null) {
            synchronized (UserRequestManager.class) {
                if (mUserRequestManager == null) {
                    mUserRequestManager = new UserRequestManager();
                }

            }
        }
        return mUserRequestManager;
    }

    public UserInfo getUserInfo() {
        if (mUserModel != null) {
            return mUserModel.getUser();
        }
        return null;
    }

    public MqttInfo getMqttInfo() {
        if (mUserModel != null) {
            return mUserModel.getMqtt();
        }
        return null;
    }

    public MqttIotInfo getMqttIotInfo() {
        if (mUserModel != null) {
            return mUserModel.getMqttIot();
        }
        return null;
    }

    boolean removeUser() {
        return mUserModel.removeUser();
    }

    public boolean isLogin() {
        return mUserModel.isLogin();
    }

    void loginOld(String countryCode, final String phoneCode, final String account, final String password,
                  final ILoginCallback loginCallback, Object tag) {
        String userServerUrl = FenrofenSmartSdk.getInstance().getServerUrl(countryCode,account);
        if (userServerUrl == null || userServerUrl.isEmpty()) {
            // No cached server for this account: ask the redirect service first
            RequestParams paramsRedirect = new RequestParams();
            long t = System.currentTimeMillis();
            String nonce = SdkUtils.createRandom(true, 8);
            paramsRedirect.put("t", String.valueOf(t));
            int type = FenrofenSmartSdk.getInstance().getInitType();
            String requestUrl;
            String redirectUrl;
            if (type == 1) {
                requestUrl = "/ppstrongs/redirect";
                redirectUrl = "apis.vendor-a.example";
                paramsRedirect.put("partnerId", FenrofenSmartSdk.partnerId);
                paramsRedirect.put("sign", Md5.getInstance().md5_32(String.format("%s|%s|%s|%s", "GET", "/ppstrongs/redirect", String.valueOf(t), redirectUrl)));
            } else {
                requestUrl = "/ppstrongs/app/sdk/redirect";
                redirectUrl = "";
                paramsRedirect.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
                paramsRedirect.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
                String signString = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", requestUrl, FenrofenSmartSdk.mAppKey, String.valueOf(t), nonce);
                try {
                    redirectUrl = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(signString, FenrofenSmartSdk.mAppSecret));
                } catch (Exception e) {
                    Logger.e(this.getClass().getName(), e.getMessage());
                }
                paramsRedirect.put("sign", redirectUrl);
            }
            paramsRedirect.put("userAccount", String.valueOf(account));
            paramsRedirect.put("nonce", nonce);
            paramsRedirect.put("countryCode", countryCode);
            paramsRedirect.put("phoneCode", phoneCode);

            GetRequest<String> login2 = OkGo.<String>get(apiUrl + requestUrl)
                    .headers(SdkUtils.getOKHttpHeader(requestUrl))
                    .params(paramsRedirect.getParams()).tag(tag);
            login2.execute(new StringCallback((stringResult, e) -> {
                if (stringResult.getResultCode() == 1001) {
                    if (stringResult.getJsonResult().has("result")) {
                        BaseJSONObject data = stringResult.getJsonResult().optBaseJSONObject("result");
                        String apiServer = data.optString("apiServer");
                        String countryCodeServer = data.optString("countryCode");
                        if (data.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = data.optString("partnerId", "1");
                        }
                        FenrofenSmartSdk.apiServer = apiServer;
                        FenrofenSmartSdk.addUserServerUrl(countryCodeServer, account, apiServer);
                        postLoginOld(countryCodeServer, phoneCode, account, password, loginCallback, tag);
                    } else {
                        loginCallback.onError(stringResult.getResultCode(), stringResult.getResult());
                    }
                } else {
                    loginCallback.onError(stringResult.getResultCode(), stringResult.getResult());
                }
            }));
        } else {
            FenrofenSmartSdk.apiServer = userServerUrl;
            postLoginOld(countryCode, phoneCode, account, password, loginCallback, tag);
        }
    }

    private void postLoginOld(String countryCode, String phoneCode, String userAccount, String password, ILoginCallback loginCallback, Object tag) {
        RequestParams paramsLogin = new RequestParams();
        paramsLogin.put("userAccount", userAccount);
        paramsLogin.put("phoneCode", phoneCode);
        paramsLogin.put("countryCode", countryCode);

        try {
            paramsLogin.put("password", DesUtils.encode(password));
        } catch (Exception e) {

            return;
        }
        paramsLogin.put("equipmentNo", " ");
        PostRequest<String> login = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/app/user/login.action")
                .params(paramsLogin.getParams())
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/app/user/login.action"))
                .tag(tag);
        login.execute(new StringCallback((stringResult, e) -> {

            if (stringResult.getResultCode() == 1001) {
                BaseJSONObject data = stringResult.getJsonResult();
                UserInfo userInfo = JsonUtil.getUserInfo(data);
                userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                MqttInfo mqttInfo = new MqttInfo();
                if (data.has("mqtt")) {
                    BaseJSONObject mqtt = data.optBaseJSONObject("mqtt");
                    mqttInfo = JsonUtil.getMqttInfo(mqtt);
                }
                mUserModel.saveUser(userInfo);
                mUserModel.saveUserMqtt(mqttInfo);
                userInfo.setUserAccount(userAccount);
                loginCallback.onSuccess(userInfo);
            } else {
                loginCallback.onError(stringResult.getResultCode(), stringResult.getResult());
            }
        }));
    }

    void login(String countryCode, final String phoneCode, final String account, final String password,
               final ILoginCallback loginCallback, Object tag) {

        String userServerUrl = FenrofenSmartSdk.getInstance().getServerUrl(countryCode,account);
        if (userServerUrl == null || userServerUrl.isEmpty()) {
            // No cached server for this account: ask the redirect service first
            RequestParams paramsRedirect = new RequestParams();
            long t = System.currentTimeMillis();
            String nonce = SdkUtils.createRandom(true, 8);
            paramsRedirect.put("t", String.valueOf(t));
            int type = FenrofenSmartSdk.getInstance().getInitType();
            String requestUrl;
            String redirectUrl;
            if (type == 1) {
                requestUrl = "/ppstrongs/redirect";
                redirectUrl = "apis.vendor-a.example";
                paramsRedirect.put("partnerId", FenrofenSmartSdk.partnerId);
                paramsRedirect.put("sign", Md5.getInstance().md5_32(String.format("%s|%s|%s|%s", "GET", "/ppstrongs/redirect", String.valueOf(t), redirectUrl)));
            } else {
                requestUrl = "/ppstrongs/app/sdk/redirect";
                redirectUrl = "";
                paramsRedirect.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
                paramsRedirect.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
                String signString = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", requestUrl, FenrofenSmartSdk.mAppKey, String.valueOf(t), nonce);
                try {
                    redirectUrl = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(signString, FenrofenSmartSdk.mAppSecret));
                } catch (Exception e) {
                    Logger.e(this.getClass().getName(), e.getMessage());
                }
                paramsRedirect.put("sign", redirectUrl);
            }
            paramsRedirect.put("userAccount", String.valueOf(account));
            paramsRedirect.put("nonce", nonce);
            paramsRedirect.put("countryCode", countryCode);
            paramsRedirect.put("phoneCode", phoneCode);
            Logger.i("tag","--->login-redirect: "+apiUrl + requestUrl);
            GetRequest<String> login2 = OkGo.<String>get(apiUrl + requestUrl)
                    .headers(SdkUtils.getOKHttpHeader(requestUrl))
                    .params(paramsRedirect.getParams()).tag(tag);
            login2.execute(new StringCallback((stringResult, e) -> {
                Logger.i("tag", "--->login-redirect: " + stringResult.getResult());
                if (stringResult.getResultCode() == 1001) {
                    if (stringResult.getJsonResult().has("result")) {
                        BaseJSONObject data = stringResult.getJsonResult().optBaseJSONObject("result");
                        String apiServer = data.optString("apiServer");
                        String logServer = data.optString("pointUrl");
                        String audioServer = data.optString("audioUrl");
                        String countryCodeServer = data.optString("countryCode");
                        if (data.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = data.optString("partnerId", "1");
                        }
                        FenrofenSmartSdk.apiServer = apiServer;
                        FenrofenSmartSdk.logServer = logServer;
                        FenrofenSmartSdk.audioServer = audioServer;
                        FenrofenSmartSdk.addUserServerUrl(countryCodeServer, account, apiServer);
                        postLogin(countryCodeServer, phoneCode, account, password, loginCallback, tag);
                    } else {
                        loginCallback.onError(stringResult.getResultCode(), stringResult.getResult());
                    }
                } else {
                    loginCallback.onError(stringResult.getResultCode(), stringResult.getResult());
                }
            }));
        } else {
            FenrofenSmartSdk.apiServer = userServerUrl;
            postLogin(countryCode, phoneCode, account, password, loginCallback, tag);
        }
    }

    private void postLogin(String countryCode, String phoneCode, String userAccount, String password, ILoginCallback loginCallback, Object tag) {
        RequestParams paramsLogin = new RequestParams();
        paramsLogin.put("userAccount", userAccount);
        paramsLogin.put("phoneCode", phoneCode);
        paramsLogin.put("countryCode", countryCode);
        try {
            paramsLogin.put("password", DesUtils.encode(password));
        } catch (Exception e) {
            return;
        }
        paramsLogin.put("equipmentNo", " ");
        Logger.i("tag","--->login: "+FenrofenSmartSdk.apiServer + "/ppstrongs/app/user/login2");
        PostRequest<String> login = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/app/user/login2")
                .params(paramsLogin.getParams())
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/app/user/login2"))
                .tag(tag);
        login.execute(new StringCallback((stringResult, e) -> {
            if (stringResult.getResultCode() == 1001) {
                if (stringResult.getJsonResult().has("result")) {
                    Logger.i("tag","--->login: "+stringResult.getResultCode());
                    BaseJSONObject data = stringResult.getJsonResult().optBaseJSONObject("result");
                    UserInfo userInfo = JsonUtil.getUserInfo(data);
                    userInfo.setLoginTime(stringResult.getJsonResult().optString("t","0"));
                    userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                    userInfo.setLogServer(FenrofenSmartSdk.logServer);
                    userInfo.setAudioServer(FenrofenSmartSdk.audioServer);
                    userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                    MqttInfo mqttInfo = new MqttInfo();
                    if (data.has("mqtt")) {
                        BaseJSONObject mqtt = data.optBaseJSONObject("mqtt");
                        mqttInfo = JsonUtil.getMqttInfo(mqtt);
                    }
                    boolean store = mUserModel.saveUser(userInfo);
                    Logger.i("tag","--->store:"+store);
                    mUserModel.saveUserMqtt(mqttInfo);
                    userInfo.setUserAccount(userAccount);
                    loginCallback.onSuccess(userInfo);
                }
            } else {
                loginCallback.onError(stringResult.getResultCode(), stringResult.getResult());
            }
        }));
    }

    void login2(String countryCode, final String phoneCode, final String account, final String password,
                final ILoginCallback loginCallback, Object tag) {

        if (TextUtils.isEmpty(FenrofenSdk.getInstance().getConfigApiServer())) {
            RequestParams paramsRedirect = new RequestParams();
            long t = System.currentTimeMillis();
            String nonce = SdkUtils.createRandom(true, 8);
            paramsRedirect.put("t", String.valueOf(t));
            int type = FenrofenSmartSdk.getInstance().getInitType();
            String requestUrl;
            String redirectUrl;
            if (type == 1) {
                requestUrl = "/ppstrongs/redirect";
                redirectUrl = "apis.vendor-a.example";
                paramsRedirect.put("partnerId", FenrofenSmartSdk.partnerId);
                paramsRedirect.put("sign", Md5.getInstance().md5_32(String.format("%s|%s|%s|%s", "GET", "/ppstrongs/redirect", String.valueOf(t), redirectUrl)));
            } else {
                requestUrl = "/ppstrongs/app/sdk/redirect";
                redirectUrl = "";
                paramsRedirect.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
                paramsRedirect.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
                String signString = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", requestUrl, FenrofenSmartSdk.mAppKey, String.valueOf(t), nonce);
                try {
                    redirectUrl = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(signString, FenrofenSmartSdk.mAppSecret));
                } catch (Exception e) {
                    Logger.e(this.getClass().getName(), e.getMessage());
                }
                paramsRedirect.put("sign", redirectUrl);
            }
            paramsRedirect.put("userAccount", String.valueOf(account));
            paramsRedirect.put("nonce", nonce);
            paramsRedirect.put("countryCode", countryCode);
            paramsRedirect.put("phoneCode", phoneCode);
            Logger.i("tag","--->login2-redirect: "+apiUrl + requestUrl);
            GetRequest<String> login2 = OkGo.<String>get(apiUrl + requestUrl)
                    .headers(SdkUtils.getOKHttpHeader(requestUrl))
                    .params(paramsRedirect.getParams()).tag(tag);
            login2.execute(new StringCallback((stringResult, e) -> {
                Logger.i("tag","--->login2-redirect: "+stringResult.getResult());
                if (stringResult.getResultCode() == 1001) {
                    if (stringResult.getJsonResult().has("result")) {
                        BaseJSONObject data = stringResult.getJsonResult().optBaseJSONObject("result");
                        String apiServer = data.optString("apiServer");
                        String logServer = data.optString("pointUrl");
                        String audioServer = data.optString("audioUrl");
                        String countryCodeServer = data.optString("countryCode");
                        int supportClient = data.optInt("supportClient");
                        int pushPriority = data.optInt("pushPriority");
                        if (data.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = data.optString("partnerId", "1");
                        }
                        FenrofenSmartSdk.apiServer = apiServer;
                        FenrofenSmartSdk.logServer = logServer;
                        FenrofenSmartSdk.audioServer = audioServer;
                        FenrofenSmartSdk.supportClient = supportClient;
                        FenrofenSmartSdk.pushPriority = pushPriority;
                        FenrofenSmartSdk.addUserServerUrl(countryCodeServer, account, apiServer);
                        postLogin2(countryCodeServer, phoneCode, account, password, loginCallback, tag);
                    } else {
                        // Fall back to the secondary redirect host
                        login2Retry(countryCode, phoneCode, account, password, loginCallback, tag);
                    }
                } else {
                    login2Retry(countryCode, phoneCode, account, password, loginCallback, tag);
                }
            }));

        } else {
            FenrofenSmartSdk.apiServer = FenrofenSdk.getInstance().getConfigApiServer();
            FenrofenSmartSdk.logServer = FenrofenSdk.getInstance().getConfigLogServer();
            postLogin2(countryCode, phoneCode, account, password, loginCallback, tag);
        }
    }

    private void login2Retry(String countryCode, final String phoneCode, final String account, final String password, final ILoginCallback loginCallback, Object tag) {
        RequestParams paramsRedirect = new RequestParams();
        long t = System.currentTimeMillis();
        String nonce = SdkUtils.createRandom(true, 8);
        paramsRedirect.put("t", String.valueOf(t));
        int type = FenrofenSmartSdk.getInstance().getInitType();
        String requestUrl;
        String redirectUrl;
        if (type == 1) {
            requestUrl = "/ppstrongs/redirect";
            redirectUrl = "apis.vendor-a.example";
            paramsRedirect.put("partnerId", FenrofenSmartSdk.partnerId);
            paramsRedirect.put("sign", Md5.getInstance().md5_32(String.format("%s|%s|%s|%s", "GET", "/ppstrongs/redirect", String.valueOf(t), redirectUrl)));
        } else {
            requestUrl = "/ppstrongs/app/sdk/redirect";
            redirectUrl = "";
            paramsRedirect.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
            paramsRedirect.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
            String signString = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", requestUrl, FenrofenSmartSdk.mAppKey, String.valueOf(t), nonce);
            try {
                redirectUrl = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(signString, FenrofenSmartSdk.mAppSecret));
            } catch (Exception e) {
                Logger.e(this.getClass().getName(), e.getMessage());
            }
            paramsRedirect.put("sign", redirectUrl);
        }
        paramsRedirect.put("userAccount", String.valueOf(account));
        paramsRedirect.put("nonce", nonce);
        paramsRedirect.put("countryCode", countryCode);
        paramsRedirect.put("phoneCode", phoneCode);
        Logger.i("tag","--->login2-redirect: "+apiUrl + requestUrl);
        GetRequest<String> login2 = OkGo.<String>get(apiUrlRetry + requestUrl)
                .headers(SdkUtils.getOKHttpHeader(requestUrl))
                .params(paramsRedirect.getParams()).tag(tag);
        login2.execute(new StringCallback((stringResult, e) -> {
            Logger.i("tag","--->login2-redirect: "+stringResult.getResult());
            if (stringResult.getResultCode() == 1001) {
                if (stringResult.getJsonResult().has("result")) {
                    BaseJSONObject data = stringResult.getJsonResult().optBaseJSONObject("result");
                    String apiServer = data.optString("apiServer");
                    String logServer = data.optString("pointUrl");
                    String audioServer = data.optString("audioUrl");
                    String countryCodeServer = data.optString("countryCode");
                    int supportClient = data.optInt("supportClient");
                    int pushPriority = data.optInt("pushPriority");
                    if (data.has("partnerId")) {
                        FenrofenSmartSdk.partnerId = data.optString("partnerId", "1");
                    }
                    FenrofenSmartSdk.apiServer = apiServer;
                    FenrofenSmartSdk.logServer = logServer;
                    FenrofenSmartSdk.audioServer = audioServer;
                    FenrofenSmartSdk.supportClient = supportClient;
                    FenrofenSmartSdk.pushPriority = pushPriority;
                    FenrofenSmartSdk.addUserServerUrl(countryCodeServer, account, apiServer);
                    postLogin2(countryCodeServer, phoneCode, account, password, loginCallback, tag);
                } else {
                    loginCallback.onError(stringResult.getResultCode(), stringResult.getResult());
                }
            } else {
                loginCallback.onError(stringResult.getResultCode(), stringResult.getResult());
            }
        }));
    }

    private void postLogin2(String countryCode, String phoneCode, String userAccount, String password, ILoginCallback loginCallback, Object tag) {
        RequestParams paramsLogin = new RequestParams();
        paramsLogin.put("userAccount", userAccount);
        paramsLogin.put("phoneCode", phoneCode);
        paramsLogin.put("countryCode", countryCode);

        try {
            paramsLogin.put("password", DesUtils.encode(password));
        } catch (Exception e) {

            return;
        }
        paramsLogin.put("equipmentNo", " ");
        Logger.i("tag","--->login2: "+FenrofenSmartSdk.apiServer + "/fenrofen/app/login");
        PostRequest<String> login = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/fenrofen/app/login")
                .params(paramsLogin.getParams())
                .headers(SdkUtils.getOKHttpHeader("/fenrofen/app/login"))
                .tag(tag);
        login.execute(new StringCallback((stringResult, e) -> {
            Logger.i("tag","--->login2: "+stringResult.getResultCode());
            if (stringResult.getResultCode() == 1001) {
                if (stringResult.getJsonResult().has("result")) {
                    BaseJSONObject data = stringResult.getJsonResult().optBaseJSONObject("result");
                    UserInfo userInfo = JsonUtil.getUserInfo(data);
                    userInfo.setLoginTime(stringResult.getJsonResult().optString("t","0"));
                    userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                    userInfo.setLogServer(FenrofenSmartSdk.logServer);
                    userInfo.setAudioServer(FenrofenSmartSdk.audioServer);
                    userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                    MqttIotInfo mqttIotInfo = new MqttIotInfo();
                    if (data.has("iot")) {
                        BaseJSONObject mqtt = data.optBaseJSONObject("iot");
                        mqttIotInfo = JsonUtil.getMqttIotInfo(mqtt);
                    }
                    SdkUtils.downloadCrt(FenrofenSdk.getInstance().getContext(), mqttIotInfo.getCrtUrls());
                    mUserModel.saveUser(userInfo);
                    mUserModel.saveUserMqttIot(mqttIotInfo);
                    userInfo.setUserAccount(userAccount);
                    loginCallback.onSuccess(userInfo);
                }
            } else {
                loginCallback.onError(stringResult.getResultCode(), stringResult.getResult());
            }
        }));
    }

}
