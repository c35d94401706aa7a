package com.fenrofen.sdk;
import android.text.TextUtils;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VisitorMessage;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.callback.IVisitorMessageCallback;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.GetRequest;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.http.request.PutRequest;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.preferences.UserPreferences;
import com.fenrofen.sdk.user.UserModel;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.HmacshaUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import java.util.ArrayList;

/**
 * Issues the SDK's HTTP calls for login, doorbell, visitor messages, storage tokens, push tokens
 * and device shadows. Every handler treats only result code 1001 as success and passes any other
 * code, with its message, to onError.
 */
public class UserRequestManager {

    private UserModel mUserModel = new UserModel(FenrofenSmartSdk.getContext(), new UserPreferences(FenrofenSmartSdk.getContext()));

    static String apiUrl = "https://api.sdk-vendor.example";

    /**
     * Two-step login. If no server URL is cached for this country and user, it first asks the
     * redirect endpoint on apiUrl for the API server, caches it, and only then logs in. Otherwise
     * it logs in against the cached server straight away.
     */
    void loginWithUid(final String countryId, final String phoneCode, final String userId, final ILoginCallback iLoginCallback, Object tag) {
        String apiServer = FenrofenSmartSdk.getInstance().getServerUrl(countryId, userId);
        if (TextUtils.isEmpty(apiServer)) {
            //获取api域名
            final RequestParams params2 = new RequestParams();
            long curTime = System.currentTimeMillis();
            String apiPath = "/ppstrongs/app/sdk/redirect";
            String curNonce = SdkUtils.createRandom(true, 8);
            params2.put("t", curTime + "");
            params2.put("partnerKey", FenrofenSmartSdk.mAppKey + "");
            params2.put("userAccount", userId + "");
            params2.put("nonce", curNonce);
            params2.put("countryCode", countryId);
            params2.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
            params2.put("phoneCode", phoneCode);
            // Only api, X-Ca-Key, X-Ca-Timestamp and X-Ca-Nonce are signed, joined by '|'. The
            // time and nonce must be the same values sent as "t" and "nonce", so both are read
            // once above. Example:
            // api=/ppstrongs/app/sdk/redirect|X-Ca-Key=K|X-Ca-Timestamp=<13-digit
            // millis>|X-Ca-Nonce=<8 chars>.
            String srcSign = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", apiPath, FenrofenSmartSdk.mAppKey, String.valueOf(curTime), curNonce);
            String sign = "";
            // If HMAC fails, the failure is only logged and the request still goes out with "sign"
            // set to the empty string.
            try {
                sign = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(srcSign, FenrofenSmartSdk.mAppSecret));
            } catch (Exception e) {
                Logger.e(getClass().getName(), e.getMessage());
            }
            params2.put("sign", sign);
            Logger.i("tag", "--->loginWithUid-redirect: " + apiUrl + apiPath);
            GetRequest request2 = OkGo.<String>get(apiUrl + apiPath).headers(SdkUtils.getOKHttpHeader(apiPath)).params(params2.getParams()).id(1).tag(tag);
            request2.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
                Logger.i("tag", "--->loginWithUid-redirect: " + data.getResult());
                if (data.getResultCode() == 1001) {
                    // A 1001 reply without "result" still reaches onError, so callers can see
                    // onError with code 1001.
                    if (data.getJsonResult().has("result")) {
                        BaseJSONObject sub = data.getJsonResult().optBaseJSONObject("result");
                        String mApiServer = sub.optString("apiServer");
                        String countryCode = sub.optString("countryCode");
                        // partnerId is replaced only when the reply has the key. Otherwise the
                        // value from an earlier login stays.
                        if (sub.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = sub.optString("partnerId", "1");
                        }
                        // Must be set before postLoginWithUid, which builds its URL from
                        // FenrofenSmartSdk.apiServer.
                        FenrofenSmartSdk.apiServer = mApiServer;
                        // The cache is keyed by the countryCode the server returned, not the
                        // countryId passed in. The next lookup with the caller's countryId may
                        // therefore miss it.
                        FenrofenSmartSdk.addUserServerUrl(countryCode, userId, mApiServer);
                        // Login continues with the server's countryCode, not the caller's
                        // countryId.
                        postLoginWithUid(countryCode, phoneCode, userId, iLoginCallback, tag);
                    } else {
                        iLoginCallback.onError(data.getResultCode(), data.getResult());
                    }
                } else {
                    iLoginCallback.onError(data.getResultCode(), data.getResult());
                }
            }));
        } else {
            // Set before posting for the same reason as on the redirect path: the login URL is
            // read from this field.
            FenrofenSmartSdk.apiServer = apiServer;
            postLoginWithUid(countryId, phoneCode, userId, iLoginCallback, tag);
        }
    }

    /**
     * Signed login POST to login3.action on the current apiServer. On success it stores the user
     * and MQTT info, then reports the user.
     */
    void postLoginWithUid(final String countryId, final String phoneCode, final String userId, final ILoginCallback iLoginCallback, Object tag) {
        final RequestParams params2 = new RequestParams();
        long curTime2 = System.currentTimeMillis();
        String apiPath2 = "/ppstrongs/login3.action";
        String curNonce = SdkUtils.createRandom(true, 8);
        params2.put("t", curTime2 + "");
        params2.put("partnerKey", FenrofenSmartSdk.mAppKey + "");
        params2.put("nonce", curNonce);

        String srcSign = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", apiPath2, FenrofenSmartSdk.mAppKey, String.valueOf(curTime2), curNonce);
        String sign = "";
        try {
            sign = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(srcSign, FenrofenSmartSdk.mAppSecret));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        params2.put("sign", sign);

        // These fields are sent but are not part of the signed string.
        params2.put("countryCode", countryId);
        params2.put("userAccount", userId);

        params2.put("phoneCode", phoneCode);
        Logger.i("tag", "--->loginWithUid: " + FenrofenSmartSdk.apiServer + apiPath2);

        PostRequest postRequest2 = OkGo.<String>post(FenrofenSmartSdk.apiServer + apiPath2).headers(SdkUtils.getOKHttpHeader(apiPath2)).params(params2.getParams()).id(1).tag(tag);
        postRequest2.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            // The response carries the user token, so only the result code is logged
            Logger.i("tag", "--->loginWithUid: " + data.getResultCode());
            if (data.getResultCode() == 1001) {
                if (data.getJsonResult().has("result")) {
                    BaseJSONObject sub = data.getJsonResult().optBaseJSONObject("result");
                    UserInfo userInfo = JsonUtil.getUserInfo(sub);
                    // The stored user records which server and partner it logged in against, taken
                    // from the globals set by the redirect step.
                    userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                    userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                    // Starts from an empty MqttInfo, so saveUserMqtt is never handed null. Without
                    // an "mqtt" object, an empty one is saved.
                    MqttInfo mqttInfo =  new MqttInfo();
                    if (sub.has("mqtt")) {
                        mqttInfo =  JsonUtil.getMqttInfo(sub.optBaseJSONObject("mqtt"));
                    }
                    // Saved before onSuccess, so code run from the callback reads the new login
                    // from the model.
                    mUserModel.saveUser(userInfo);
                    mUserModel.saveUserMqtt(mqttInfo);
                    iLoginCallback.onSuccess(userInfo);
                }
            } else {
                iLoginCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }


    /**
     * Same flow as loginWithUid, but the redirect also supplies pointUrl and audioUrl. When the
     * server URL is cached, only apiServer is set, and logServer and audioServer keep whatever
     * values they already held.
     */
    void loginWithUid2(final String countryId, final String phoneCode, final String userId, final ILoginCallback iLoginCallback, Object tag) {
        String apiServer = FenrofenSmartSdk.getInstance().getServerUrl(countryId, userId);
        if (TextUtils.isEmpty(apiServer)) {
            //获取api域名
            final RequestParams params2 = new RequestParams();
            long curTime = System.currentTimeMillis();
            String apiPath = "/ppstrongs/app/sdk/redirect";
            String curNonce = SdkUtils.createRandom(true, 8);
            params2.put("t", curTime + "");
            params2.put("partnerKey", FenrofenSmartSdk.mAppKey + "");
            params2.put("userAccount", userId + "");
            params2.put("nonce", curNonce);
            params2.put("countryCode", countryId);
            params2.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
            params2.put("phoneCode", phoneCode);
            String srcSign = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", apiPath, FenrofenSmartSdk.mAppKey, String.valueOf(curTime), curNonce);
            String sign = "";
            try {
                sign = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(srcSign, FenrofenSmartSdk.mAppSecret));
            } catch (Exception e) {
                Logger.e(getClass().getName(), e.getMessage());
            }
            params2.put("sign", sign);
            Logger.i("tag", "--->loginWithUid2-redirect: " + apiUrl + apiPath);
            GetRequest request2 = OkGo.<String>get(apiUrl + apiPath).headers(SdkUtils.getOKHttpHeader(apiPath)).params(params2.getParams()).id(1).tag(tag);
            request2.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
                Logger.i("tag", "--->loginWithUid2-redirect: " + data.getResult());
                if (data.getResultCode() == 1001) {
                    if (data.getJsonResult().has("result")) {
                        BaseJSONObject sub = data.getJsonResult().optBaseJSONObject("result");
                        String mApiServer = sub.optString("apiServer");
                        String mLogServer = sub.optString("pointUrl");
                        String mAudioServer = sub.optString("audioUrl");
                        String countryCode = sub.optString("countryCode");
                        if (sub.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = sub.optString("partnerId", "1");
                        }
                        // All three servers must be set before postLoginWithUid2, which copies
                        // them into the UserInfo.
                        FenrofenSmartSdk.apiServer = mApiServer;
                        FenrofenSmartSdk.logServer = mLogServer;
                        FenrofenSmartSdk.audioServer = mAudioServer;
                        FenrofenSmartSdk.addUserServerUrl(countryCode, userId, mApiServer);
                        postLoginWithUid2(countryCode, phoneCode, userId, iLoginCallback, tag);
                    } else {
                        iLoginCallback.onError(data.getResultCode(), data.getResult());
                    }
                } else {
                    iLoginCallback.onError(data.getResultCode(), data.getResult());
                }
            }));
        } else {
            FenrofenSmartSdk.apiServer = apiServer;
            postLoginWithUid2(countryId, phoneCode, userId, iLoginCallback, tag);
        }
    }

    private void postLoginWithUid2(final String countryId, final String phoneCode, final String userId, final ILoginCallback iLoginCallback, Object tag) {
        final RequestParams params2 = new RequestParams();
        long curTime = System.currentTimeMillis();
        String apiPath = "/ppstrongs/login3.action";
        String curNonce = SdkUtils.createRandom(true, 8);
        params2.put("t", curTime + "");
        params2.put("partnerKey", FenrofenSmartSdk.mAppKey + "");
        params2.put("nonce", curNonce);
        String srcSign = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", apiPath, FenrofenSmartSdk.mAppKey, String.valueOf(curTime), curNonce);
        String sign = "";
        try {
            sign = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(srcSign, FenrofenSmartSdk.mAppSecret));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        params2.put("sign", sign);

        params2.put("countryCode", countryId);
        params2.put("userAccount", userId);

        params2.put("phoneCode", phoneCode);
        // The signature is made over the old path, the request goes to the new one
        apiPath = "/fenrofen/app/login/sdk";
        Logger.i("tag", "--->loginWithUid2: " + FenrofenSmartSdk.apiServer + apiPath);

        // The headers are built from the new path, while "sign" was made over login3.action.
        PostRequest postRequest2 = OkGo.<String>post(FenrofenSmartSdk.apiServer + apiPath).headers(SdkUtils.getOKHttpHeader(apiPath)).params(params2.getParams()).id(1).tag(tag);
        postRequest2.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            // The response carries the user token, so only the result code is logged
            Logger.i("tag", "--->loginWithUid2: " + data.getResultCode());
            if (data.getResultCode() == 1001) {
                if (data.getJsonResult().has("result")) {
                    BaseJSONObject sub = data.getJsonResult().optBaseJSONObject("result");
                    UserInfo userInfo = JsonUtil.getUserInfo(sub);
                    // The login time comes from the top-level "t" of the reply, not from "result".
                    // It is "0" when absent.
                    userInfo.setLoginTime(data.getJsonResult().optString("t", "0"));
                    userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                    userInfo.setLogServer(FenrofenSmartSdk.logServer);
                    userInfo.setAudioServer(FenrofenSmartSdk.audioServer);
                    userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                    // Starts from an empty MqttIotInfo, so getCrtUrls and saveUserMqttIot never
                    // receive null.
                    MqttIotInfo mMqttIotInfo =  new MqttIotInfo();
                    if (sub.has("iot")) {
                        mMqttIotInfo = JsonUtil.getMqttIotInfo(sub.optBaseJSONObject("iot"));
                    }
                    // The certificate download starts before the user is saved and before
                    // onSuccess.
                    SdkUtils.downloadCrt(FenrofenSdk.getInstance().getContext(), mMqttIotInfo.getCrtUrls());
                    mUserModel.saveUser(userInfo);
                    mUserModel.saveUserMqttIot(mMqttIotInfo);
                    userInfo.setUserAccount(userId);
                    iLoginCallback.onSuccess(userInfo);
                }
            } else {
                iLoginCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }



    /**
     * Unsigned POST. The path literal in the URL and the one given to getOKHttpHeader must stay
     * identical.
     */
    void postHangUpBell(String deviceId, final IResultCallback iResultCallback, Object tag) {
        final RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/doorbell/close").params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/doorbell/close")).tag(tag);
        postRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            if (data.getResultCode() == 1001) {
                iResultCallback.onSuccess();
            } else {
                iResultCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }


    /**
     * Fire-and-forget: the reply is ignored and the caller gets no result.
     */
    public void postSendBellHeartBeat(String deviceId, Object tag) {
        final RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/doorbell/keepalive").params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/doorbell/keepalive")).tag(tag);
        postRequest.execute(new  com.fenrofen.sdk.http.StringCallback((data, id) -> {

        }));
    }

    void postAnswerBell(String deviceId, String msgID, final IStringResultCallback iStringResultCallback, Object tag) {
        final RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        params.put("msgID", msgID);
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/doorbell/callback").params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/doorbell/callback")).tag(tag);
        postRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            Logger.i("tag", "--->postAnswerBell：" + data.getResult());
            if (data.getResultCode() == 1001) {
                iStringResultCallback.onSuccess(data.getResult());
            } else {
                iStringResultCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }

    /**
     * Authenticated with the stored MqttInfo key, name and secret rather than the user token.
     */
    public void getDeviceShadow(String productId, String deviceId, final IStringResultCallback iStringResultCallback, Object tag) {
        MqttInfo mqttInfo = getMqttInfo();
        GetRequest getRequest = OkGo.<String>get(FenrofenSmartSdk.apiServer + String.format("/iothub/device/shadow/%s/%s", productId, deviceId))
                .headers(SdkUtils.getIothubHeads(mqttInfo.getProductKey(), mqttInfo.getDeviceName(), mqttInfo.getIotSecret()))
                .id(6).tag(tag);
        getRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            if (data.getResultCode() == 1001) {
                iStringResultCallback.onSuccess(data.getResult());
            } else {
                iStringResultCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }


    public void requestVisitorMessage(String deviceId, int page, final IVisitorMessageCallback iVisitorMessageCallback, Object tag) {
        // The page number is put into the URL path as a decimal.
        GetRequest getRequest = OkGo.<String>get(FenrofenSmartSdk.apiServer + String.format("/doorbell/voice/msg/list/%s/%s", deviceId, page))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).id(0).tag(tag);
        getRequest.execute(new StringCallback(new HttpRequestCallback(){
            @Override
            public void callback(ResponseData data, int id) {
                if (data.getResultCode() == 1001) {
                    ArrayList<VisitorMessage> visitorMessages = JsonUtil.getMessages(data.getJsonResult());
                    iVisitorMessageCallback.onSuccess(visitorMessages);
                } else {
                    iVisitorMessageCallback.onError(data.getResultCode(), data.getErrorMessage());
                }
            }
        }));
    }

    /**
     * Deletion is sent as a GET.
     */
    public void deleteVisitorMessage(String id, final IResultCallback iResultCallback, Object tag) {
        GetRequest getRequest = OkGo.<String>get(FenrofenSmartSdk.apiServer + String.format("/doorbell/voice/msg/remove/%s", id))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).tag(tag);
        // Named id1 because a lambda parameter may not reuse the name of the method parameter id.
        getRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id1) -> {
            if (data.getResultCode() == 1001) {
                iResultCallback.onSuccess();
            } else {
                iResultCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }

    void getOssToken(String deviceId, IStringResultCallback iStringResultCallback, Object tag) {
        GetRequest getRequest = OkGo.<String>get(FenrofenSmartSdk.apiServer + String.format("/cloud/app/voice/token/get?deviceID=%s", deviceId))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).tag(tag);

        getRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            if (data.getResultCode() == 1001) {
                iStringResultCallback.onSuccess(data.getResult());
            } else {
                iStringResultCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }

    void getOssImageToken(String deviceId, IStringResultCallback iStringResultCallback, Object tag) {
        GetRequest getRequest = OkGo.<String>get(FenrofenSmartSdk.apiServer + String.format("/cloud/app/alert-img/oss-down-token?deviceID=%s", deviceId))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).tag(tag);

        getRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            // The response carries the token, so only the result code is logged
            Logger.i("tag", "--->getOssImageToken:" + data.getResultCode());
            if (data.getResultCode() == 1001) {
                iStringResultCallback.onSuccess(data.getResult());
            } else {
                iStringResultCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }

    /**
     * The user ID and token are taken from FenrofenUser for the query string. The header token comes
     * from getUserInfo().
     */
    void getIntercomOssToken(String deviceId, IStringResultCallback iStringResultCallback, Object tag) {
        UserInfo userInfo = FenrofenUser.getInstance().getUserInfo();
        GetRequest getRequest = OkGo.<String>get(FenrofenSmartSdk.apiServer + String.format("/pps/oss/token/voice-intercom?deviceID=%s&userID=%s&userToken=%s&phoneType=%s", deviceId, userInfo.getUserID(), userInfo.getUserToken(), "a"))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).tag(tag);

        getRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            // The response carries the token, so only the result code is logged
            Logger.i("tag", "--->getIntercomOssToken:" + data.getResultCode());
            if (data.getResultCode() == 1001) {
                iStringResultCallback.onSuccess(data.getResult());
            } else {
                iStringResultCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }

    void postPushToken(int companyId, String token, final IResultCallback iResultCallback, Object tag) {
        // Without a stored user no request is made, and the caller gets onError(-1) synchronously.
        if (getUserInfo() == null) {
            iResultCallback.onError(-1, "user info is null");
            return;
        }
        // companyId, user ID and token go into the path unencoded, so a token containing '/' would
        // add path segments.
        PutRequest putRequest = OkGo.<String>put(FenrofenSmartSdk.apiServer + String.format("/push/token/%s/%s/%s", String.valueOf(companyId), getUserInfo().getUserID(), token))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).tag(tag);
        putRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            if (data.getResultCode() == 1001) {
                iResultCallback.onSuccess();
            } else {
                iResultCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }


    public void deleteAllVisitorMsg(String ids, final IResultCallback iResultCallback, Object tag) {
        // ids is inserted into the path as given; the caller must pass it in the form the server
        // expects.
        GetRequest getRequest = OkGo.<String>get(FenrofenSmartSdk.apiServer + String.format("/doorbell/voice/msg/remove/batch/%s", ids))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).tag(tag);
        getRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            if (data.getResultCode() == 1001) {
                iResultCallback.onSuccess();
            } else {
                iResultCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }

    /**
     * The JSON body is sent as is. Headers come from the stored MqttInfo, as in getDeviceShadow.
     */
    public void setDeviceShadowDesired(String productId, String deviceId, BaseJSONObject baseJSONObject, final IStringResultCallback iStringResultCallback, Object tag) {
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + String.format("/iothub/device/shadow/desired/%s/%s", productId, deviceId))
                .headers(SdkUtils.getIothubHeads(getMqttInfo().getProductKey(), getMqttInfo().getDeviceName(), getMqttInfo().getIotSecret()))
                .upJson(baseJSONObject).tag(tag);
        postRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            if (data.getResultCode() == 1001) {
                iStringResultCallback.onSuccess(data.getResult());
            } else {
                iStringResultCallback.onError(data.getResultCode(), data.getErrorMessage());
            }
        }));
    }

}
