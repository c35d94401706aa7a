package com.fenrofen.sdk;

import android.text.TextUtils;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.IRedirectCallback;
import com.fenrofen.sdk.callback.IValidateCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.GetRequest;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.preferences.UserPreferences;
import com.fenrofen.sdk.user.UserModel;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.HmacshaUtil;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.Md5;
import com.fenrofen.sdk.utils.SdkUtils;

public class UserRequestManager {

    /** API 服务器默认公共地址 */
    static String apiUrl = "https://api.example";
    /** API 服务器默认公共地址 重试 */
    static String apiUrlRetry = "https://api-backup.example";

    private UserModel mUserModel = new UserModel(FenrofenSmartSdk.getContext(),
            new UserPreferences(FenrofenSmartSdk.getContext()));

    void redirect(String countryCode, String phoneCode, String userAccount,
                  IRedirectCallback redirectCallback, Object tag) {
        RequestParams para = new RequestParams();

        long time = System.currentTimeMillis();
        String nonce = SdkUtils.createRandom(true, 8);// 8位随机字符串

        para.put("t", String.valueOf(time));
        String url = "/ppstrongs/app/sdk/redirect";
        int initType = FenrofenSmartSdk.getInstance().getInitType();
        if (initType == 1) {
            para.put("partnerId", FenrofenSmartSdk.partnerId);
            String sign = String.format("%s|%s|%s|%s",
                    "GET",
                    "/ppstrongs/redirect",
                    String.valueOf(time),
                    "api.example");
            sign = Md5.getInstance().md5_32(sign);
            para.put("sign", sign);
            url = "/ppstrongs/redirect";
        } else {
            para.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
            para.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
            String signContent = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s",
                    "/ppstrongs/app/sdk/redirect",
                    FenrofenSmartSdk.mAppKey,
                    String.valueOf(time),
                    nonce);
            String sign = "";
            try {
                byte[] data = HmacshaUtil.HmacSHA1Encrypt(signContent, FenrofenSmartSdk.mAppSecret);
                sign = BaseUtils.encode(data);
            } catch (Exception e) {
                Logger.e(getClass().getName(),e.getMessage());
            }
            para.put("sign", sign);
        }
        para.put("userAccount", String.valueOf(userAccount));
        para.put("nonce", nonce);
        para.put("countryCode", countryCode);
        para.put("phoneCode", phoneCode);

        Logger.i("tag","--->redirect: " + apiUrl + url);

        GetRequest getRequest = (GetRequest) ((GetRequest) OkGo.get(apiUrl + url)
                .headers(SdkUtils.getOKHttpHeader(url)))
                .params(para.getParams())
                .tag(tag);
        getRequest.execute(new StringCallback((data, call) -> {
            Logger.i("tag","--->redirect: " + data.getResult());
            if (data.getResultCode() == 1001) {
                if (data.getJsonResult().has("result")) {
                    BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("result");
                    String apiServer = jsonObject.optString("apiServer"); // Api 服务地址
                    String logServer = jsonObject.optString("pointUrl"); // 打点服务器服务地址
                    String audioServer = jsonObject.optString("audioUrl"); // 音频地址
                    String countryCode1 = jsonObject.optString("countryCode");
                    int supportClient = jsonObject.optInt("supportClient"); // 支持终端

                    int pushPriority = jsonObject.optInt("pushPriority");

                    if (jsonObject.has("partnerId")) {
                        FenrofenSmartSdk.partnerId = jsonObject.optString("partnerId", "1");
                    }

                    FenrofenSmartSdk.apiServer = apiServer;
                    FenrofenSmartSdk.logServer = logServer;
                    FenrofenSmartSdk.audioServer = audioServer;
                    FenrofenSmartSdk.supportClient = supportClient;
                    FenrofenSmartSdk.pushPriority = pushPriority;

                    FenrofenSmartSdk.addUserServerUrl(countryCode1,userAccount,apiServer);
                    redirectCallback.onSuccess();
                } else {
                    redirectRetry(countryCode,phoneCode,userAccount,redirectCallback,tag);
                }
            } else {
                redirectRetry(countryCode,phoneCode,userAccount,redirectCallback,tag);
            }
        }));
    }

    private void redirectRetry(String countryCode, String phoneCode, String userAccount,
                       IRedirectCallback redirectCallback, Object tag){
        RequestParams para = new RequestParams();

        long time = System.currentTimeMillis();
        String nonce = SdkUtils.createRandom(true, 8);// 8位随机字符串
        para.put("t", String.valueOf(time));
        String url = "/ppstrongs/app/sdk/redirect";
        int initType = FenrofenSmartSdk.getInstance().getInitType();
        if (initType == 1) {
            para.put("partnerId", FenrofenSmartSdk.partnerId);
            String sign = String.format("%s|%s|%s|%s",
                    "GET",
                    "/ppstrongs/redirect",
                    String.valueOf(time),
                    "api.example");
            sign = Md5.getInstance().md5_32(sign);
            para.put("sign", sign);
            url = "/ppstrongs/redirect";
        } else {
            para.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
            para.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
            String signContent = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s",
                    "/ppstrongs/app/sdk/redirect",
                    FenrofenSmartSdk.mAppKey,
                    String.valueOf(time),
                    nonce);
            String sign = "";
            try {
                byte[] data = HmacshaUtil.HmacSHA1Encrypt(signContent, FenrofenSmartSdk.mAppSecret);
                sign = BaseUtils.encode(data);
            } catch (Exception e) {
                Logger.e(getClass().getName(),e.getMessage());
            }
            para.put("sign", sign);
        }

        para.put("userAccount", String.valueOf(userAccount));
        para.put("nonce", nonce);
        para.put("countryCode", countryCode);
        para.put("phoneCode", phoneCode);

        Logger.i("tag","--->redirect2: " + apiUrl + url);

        GetRequest getRequest = (GetRequest) ((GetRequest) OkGo.get(apiUrlRetry + url)
                .headers(SdkUtils.getOKHttpHeader(url)))
                .params(para.getParams())
                .tag(tag);
        getRequest.execute(new StringCallback((data, call) -> {
            Logger.i("tag","--->redirect2: " + data.getResult());
            if (data.getResultCode() == 1001) {
                if (data.getJsonResult().has("result")) {
                    BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("result");
                    String apiServer = jsonObject.optString("apiServer"); // Api 服务地址
                    String logServer = jsonObject.optString("pointUrl"); // 打点服务器服务地址
                    String audioServer = jsonObject.optString("audioUrl"); // 音频地址
                    String countryCode1 = jsonObject.optString("countryCode");
                    int supportClient = jsonObject.optInt("supportClient"); // 支持终端

                    int pushPriority = jsonObject.optInt("pushPriority");

                    if (jsonObject.has("partnerId")) {
                        FenrofenSmartSdk.partnerId = jsonObject.optString("partnerId", "1");
                    }

                    FenrofenSmartSdk.apiServer = apiServer;
                    FenrofenSmartSdk.logServer = logServer;
                    FenrofenSmartSdk.audioServer = audioServer;
                    FenrofenSmartSdk.supportClient = supportClient;
                    FenrofenSmartSdk.pushPriority = pushPriority;

                    FenrofenSmartSdk.addUserServerUrl(countryCode1,userAccount,apiServer);
                    redirectCallback.onSuccess();
                } else {
                    redirectCallback.onError(data.getResultCode(), data.getResult());
                }
            } else {
                redirectCallback.onError(data.getResultCode(), data.getResult());
            }
        }));
    }

    void loginFromOthers(String thirdUserId, String thirdToken, String thirdUserName, String thirdImageUrl, String loginType
            , String mobileAreaCode, String mobile, Object tag, ILoginCallback loginCallback) {

        if (TextUtils.isEmpty(FenrofenSdk.getInstance().getConfigApiServer())) {
            RequestParams para = new RequestParams();

            long time = System.currentTimeMillis();
            String nonce = SdkUtils.createRandom(true, 8);// 8位随机字符串

            para.put("t", String.valueOf(time));
            String url = "/ppstrongs/redirect";
            int initType = FenrofenSmartSdk.getInstance().getInitType();
            if (initType == 1) {
                para.put("partnerId", FenrofenSmartSdk.partnerId);
                String sign = String.format("%s|%s|%s|%s",
                        "GET",
                        "/ppstrongs/redirect",
                        String.valueOf(time),
                        "api.example");
                sign = Md5.getInstance().md5_32(sign);
                para.put("sign", sign);
            } else {
                para.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
                para.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
                String signContent = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s",
                        "/ppstrongs/app/sdk/redirect",
                        FenrofenSmartSdk.mAppKey,
                        String.valueOf(time),
                        nonce);
                String sign = "";
                try {
                    byte[] data = HmacshaUtil.HmacSHA1Encrypt(signContent, FenrofenSmartSdk.mAppSecret);
                    sign = BaseUtils.encode(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                para.put("sign", sign);
                url = "/ppstrongs/app/sdk/redirect";
            }
            para.put("userAccount", thirdUserId);
            para.put("nonce", nonce);
            para.put("countryCode", mobileAreaCode);
            para.put("phoneCode", mobile);

            Logger.i("tag","--->loginFromOthers-redirect: " + apiUrl + url);

            GetRequest getRequest = (GetRequest) ((GetRequest) OkGo.get(apiUrl + url)
                    .headers(SdkUtils.getOKHttpHeader(url)))
                    .params(para.getParams())
                    .tag(tag);
            getRequest.execute(new StringCallback((data, call) -> {
                Logger.i("tag","--->loginFromOthers-redirect: " + data.getResult());
                if (data.getResultCode() == 1001) {
                    if (data.getJsonResult().has("result")) {
                        BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("result");
                        String apiServer = jsonObject.optString("apiServer"); // Api 服务地址
                        String logServer = jsonObject.optString("pointUrl"); // 打点服务器服务地址
                        String audioServer = jsonObject.optString("audioUrl"); // 音频地址
                        String countryCode = jsonObject.optString("countryCode");

                        if (jsonObject.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = jsonObject.optString("partnerId", "1");
                        }

                        FenrofenSmartSdk.apiServer = apiServer;
                        FenrofenSmartSdk.logServer = logServer;
                        FenrofenSmartSdk.audioServer = audioServer;

                        FenrofenSmartSdk.addUserServerUrl(countryCode,thirdUserId,apiServer);

                        postLoginFromOthers(thirdUserId, thirdToken, thirdUserName, thirdImageUrl, loginType
                                , mobileAreaCode, mobile, tag, loginCallback);

                    } else {
                        loginCallback.onError(data.getResultCode(), data.getResult());
                    }
                } else {
                    loginCallback.onError(data.getResultCode(), data.getResult());
                }
            }));
        } else {
            FenrofenSmartSdk.apiServer = FenrofenSdk.getInstance().getConfigApiServer();
            FenrofenSmartSdk.logServer = FenrofenSdk.getInstance().getConfigLogServer();
            postLoginFromOthers(thirdUserId, thirdToken, thirdUserName, thirdImageUrl, loginType
                    , mobileAreaCode, mobile, tag, loginCallback);
        }
    }

    /**
     * 第三方账号登录
     */
    private void postLoginFromOthers(String thirdUserId, String thirdToken, String thirdUserName, String thirdImageUrl, String loginType
            , String mobileAreaCode, String mobile, Object tag, ILoginCallback loginCallback) {
        RequestParams params = new RequestParams();
        params.put("thirdUserId", thirdUserId);
        params.put("thirdToken", thirdToken);
        params.put("thirdUserName", thirdUserName);
        params.put("thirdImageUrl", thirdImageUrl);
        params.put("loginType", loginType);
        params.put("userAccount", thirdUserId);
        params.put("phoneCode", mobile);
        params.put("countryCode", mobileAreaCode);
        params.put("equipmentNo", " ");

        Logger.i("tag","--->loginFromOthers: " + FenrofenSmartSdk.apiServer + "/app/user/third/login");

        PostRequest postRequest = (PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer +
                "/app/user/third/login")
                .params(params.getParams())).headers(SdkUtils.getOKHttpHeader("/app/user/third/login")).tag(tag);
        postRequest.execute(new StringCallback((data, call) -> {
            Logger.i("tag","--->loginFromOthers: " + data.getResult());
            if (data.getResultCode() == 1001) {
                if (data.getJsonResult().has("result")) {
                    BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("result");

                    UserInfo userInfo = JsonUtil.getUserInfo(jsonObject);
                    userInfo.setLoginTime(data.getJsonResult().optString("t", "0"));
                    userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                    userInfo.setLogServer(FenrofenSmartSdk.logServer);
                    userInfo.setAudioServer(FenrofenSmartSdk.audioServer);
                    userInfo.setPartnerId(FenrofenSmartSdk.partnerId);

                    MqttIotInfo mqttIot = new MqttIotInfo();
                    if (jsonObject.has("iot")) {
                        mqttIot = JsonUtil.getMqttIotInfo(jsonObject.optBaseJSONObject("iot"));
                    }
                    SdkUtils.downloadCrt(FenrofenSdk.getInstance().getContext(), mqttIot.getCrtUrls());
                    mUserModel.saveUser(userInfo);
                    mUserModel.saveUserMqttIot(mqttIot);

                    userInfo.setUserAccount(thirdUserId);
                    loginCallback.onSuccess(userInfo);
                }
            } else {
                loginCallback.onError(data.getResultCode(), data.getResult());
            }
        }));
    }

    /**
     * 获取验证码
     */
    void getValidateCode(String mobileAreaCode, String phone, String account,
                         IValidateCallback emailCodeCallback, Object tag) {

        if (TextUtils.isEmpty(FenrofenSdk.getInstance().getConfigApiServer())) {
            RequestParams para = new RequestParams();

            long time = System.currentTimeMillis();
            String nonce = SdkUtils.createRandom(true, 8);// 8位随机字符串

            para.put("t", String.valueOf(time));
            String url = "/ppstrongs/app/sdk/redirect";
            int initType = FenrofenSmartSdk.getInstance().getInitType();
            if (initType == 1) {
                para.put("partnerId", FenrofenSmartSdk.partnerId);
                String sign = String.format("%s|%s|%s|%s",
                        "GET",
                        "/ppstrongs/redirect",
                        String.valueOf(time),
                        "api.example");
                sign = Md5.getInstance().md5_32(sign);
                para.put("sign", sign);
                url = "/ppstrongs/redirect";
            } else {
                para.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
                para.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
                String signContent = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s",
                        "/ppstrongs/app/sdk/redirect",
                        FenrofenSmartSdk.mAppKey,
                        String.valueOf(time),
                        nonce);
                String sign = "";
                try {
                    byte[] data = HmacshaUtil.HmacSHA1Encrypt(signContent, FenrofenSmartSdk.mAppSecret);
                    sign = BaseUtils.encode(data);
                } catch (Exception e) {
                    Logger.e(getClass().getName(),e.getMessage());
                }
                para.put("sign", sign);
            }
            para.put("userAccount", String.valueOf(account));
            para.put("nonce", nonce);
            para.put("countryCode", mobileAreaCode);
            para.put("phoneCode", phone);

            GetRequest getRequest = (GetRequest) ((GetRequest) OkGo.get(apiUrl + url)
                    .headers(SdkUtils.getOKHttpHeader(url)))
                    .params(para.getParams())
                    .tag(tag);
            getRequest.execute(new StringCallback((data, call) -> {
                if (data.getResultCode() == 1001) {
                    if (data.getJsonResult().has("result")) {
                        BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("result");
                        String apiServer = jsonObject.optString("apiServer"); // Api 服务地址
                        String countryCode = jsonObject.optString("countryCode");

                        if (jsonObject.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = jsonObject.optString("partnerId", "1");
                        }

                        FenrofenSmartSdk.apiServer = apiServer;

                        FenrofenSmartSdk.addUserServerUrl(countryCode,account,apiServer);
                        postValidateCode(countryCode,phone,account, emailCodeCallback, tag);
                    } else {
                        emailCodeCallback.onError(data.getResultCode(), data.getResult());
                    }
                } else {
                    emailCodeCallback.onError(data.getResultCode(), data.getResult());
                }
            }));
        } else {
            FenrofenSmartSdk.apiServer = FenrofenSdk.getInstance().getConfigApiServer();
            FenrofenSmartSdk.logServer = FenrofenSdk.getInstance().getConfigLogServer();
            postValidateCode(mobileAreaCode,phone,account, emailCodeCallback, tag);
        }
    }

    /**
     * 获取验证码
     */
    void getValidateCode(String account,
                         IValidateCallback emailCodeCallback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("userAccount", account);
        PostRequest postRequest = (PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getEmailVerifaction.action")
                .params(params.getParams())).headers(SdkUtils.getOKHttpHeader("/ppstrongs/getEmailVerifaction.action")).tag(tag);
        postRequest.execute(new StringCallback((data, call) -> {
            if (data.getResultCode() == 1001) {
                emailCodeCallback.onSuccess(JsonUtil.getTimeLeft(data.getJsonResult()));
            } else if (data.getResultCode() == 1004){
                emailCodeCallback.onSuccess(JsonUtil.getTimeLeft(data.getJsonResult()));
            } else {
                emailCodeCallback.onError(data.getResultCode(), data.getErrorMessage());
            }

        }));
    }

    /**
     * 获取验证码
     */
    private void postValidateCode(String mobileAreaCode, String phone, String account,
                                  IValidateCallback emailCodeCallback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("userAccount", account);
        params.put("countryCode", mobileAreaCode);
        params.put("phoneCode", phone);
        PostRequest postRequest = (PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getEmailVerifaction.action")
                .params(params.getParams())).headers(SdkUtils.getOKHttpHeader("/ppstrongs/getEmailVerifaction.action")).tag(tag);
        postRequest.execute(new StringCallback((data, call) -> {
            if (data.getResultCode() == 1001) {
                emailCodeCallback.onSuccess(JsonUtil.getTimeLeft(data.getJsonResult()));
            } else if (data.getResultCode() == 1004){
                emailCodeCallback.onSuccess(JsonUtil.getTimeLeft(data.getJsonResult()));
            } else {
                emailCodeCallback.onError(data.getResultCode(), data.getErrorMessage());
            }

        }));
    }
}
