package com.fenrofen.sdk;

import android.text.TextUtils;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.fenrofen.sdk.callback.IRegisterCallback;
import com.fenrofen.sdk.callback.IResetPasswordCallback;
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
import java.util.ArrayList;

public class UserRequestManager {

    private UserModel mUserModel = new UserModel(FenrofenSmartSdk.getContext(),
            new UserPreferences(FenrofenSmartSdk.getContext()));
    static String apiUrl = "https://api.cloud.example";

    void resetAccountPassword2(String countryCode, String phoneCode, String email, String code, String password, final IResetPasswordCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("userAccount", email);
        params.put("phoneCode", phoneCode);
        params.put("countryCode", countryCode);
        params.put("verificationCode", code);

        try {
            params.put("password", DesUtils.encode(password));
            PostRequest request = OkGo.post(FenrofenSmartSdk.apiServer + "/fenrofen/app/passwd");
            request.params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/fenrofen/app/passwd")).tag(tag);
            request.execute(new StringCallback((jsonObject, isCache) -> {
                if (jsonObject.getResultCode() == 1001) {
                    if (jsonObject.getJsonResult().has("result")) {
                        BaseJSONObject jsonResult = jsonObject.getJsonResult().optBaseJSONObject("result");
                        UserInfo userInfo = JsonUtil.getUserInfo(jsonResult);
                        userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                        userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                        MqttIotInfo mqttInfo = new MqttIotInfo();
                        if (jsonResult.has("iot")) {
                            BaseJSONObject mqttJsonObject = jsonResult.optBaseJSONObject("iot");
                            mqttInfo = JsonUtil.getMqttIotInfo(mqttJsonObject);
                        }

                        SdkUtils.downloadCrt(FenrofenSdk.getInstance().getContext(), mqttInfo.getCrtUrls());

                        if (userInfo.getUserToken() == null ||
                                userInfo.getUserToken().isEmpty()) {
                            callback.onSuccess(null);
                        } else {
                            mUserModel.saveUser(userInfo);
                            mUserModel.saveUserMqttIot(mqttInfo);
                            callback.onSuccess(userInfo);
                        }
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onError(jsonObject.getResultCode(), jsonObject.getErrorMessage());
                }
            }));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
            callback.onError(-1, e.getMessage());
        }
    }

    @Deprecated
    void resetAccountPasswordOld(String countryCode, String phoneCode, String email, String code, String password, final IResetPasswordCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("userAccount", email);
        params.put("phoneCode", phoneCode);
        params.put("countryCode", countryCode);
        params.put("verificationCode", code);

        try {
            params.put("password", DesUtils.encode(password));

            PostRequest request = OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/updatePassword");
            request.params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/updatePassword")).tag(tag);
            request.execute(new StringCallback((jsonObject, isCache) -> {
                if (jsonObject.getResultCode() == 1001) {
                    if (jsonObject.getJsonResult() != null) {
                        BaseJSONObject jsonResult = jsonObject.getJsonResult();
                        UserInfo userInfo = JsonUtil.getUserInfo(jsonResult);
                        userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                        userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                        MqttInfo mqttInfo = new MqttInfo();
                        if (jsonResult.has("mqtt")) {
                            BaseJSONObject mqttJsonObject = jsonResult.optBaseJSONObject("mqtt");
                            mqttInfo = JsonUtil.getMqttInfo(mqttJsonObject);
                        }

                        if (userInfo.getUserToken() == null ||
                                userInfo.getUserToken().isEmpty()) {
                            callback.onSuccess(null);
                        } else {
                            mUserModel.saveUser(userInfo);
                            mUserModel.saveUserMqtt(mqttInfo);
                            callback.onSuccess(userInfo);
                        }
                    }
                } else {
                    callback.onError(jsonObject.getResultCode(), jsonObject.getErrorMessage());
                }
            }));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
            callback.onError(-1, e.getMessage());
        }
    }

    void resetAccountPassword(String countryCode, String phoneCode, String email, String code, String password, final IResetPasswordCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("userAccount", email);
        params.put("phoneCode", phoneCode); //手机号区号
        params.put("countryCode", countryCode);//国家或地区两位代码
        params.put("verificationCode", code);

        try {
            params.put("password", DesUtils.encode(password));

            PostRequest request = OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/updatePassword2");
            request.params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/updatePassword2")).tag(tag);
            request.execute(new StringCallback((jsonObject, isCache) -> {
                if (jsonObject.getResultCode() == 1001) {
                    if (jsonObject.getJsonResult().has("result")) {
                        BaseJSONObject jsonResult = jsonObject.getJsonResult().optBaseJSONObject("result");
                        UserInfo userInfo = JsonUtil.getUserInfo(jsonResult);
                        userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                        userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                        MqttInfo mqttInfo = new MqttInfo();
                        if (jsonResult.has("mqtt")) {
                            BaseJSONObject mqttJsonObject = jsonResult.optBaseJSONObject("mqtt");
                            mqttInfo = JsonUtil.getMqttInfo(mqttJsonObject);
                        }

                        if (userInfo.getUserToken() == null ||
                                userInfo.getUserToken().isEmpty()) {
                            callback.onSuccess(null);
                        } else {
                            mUserModel.saveUser(userInfo);
                            mUserModel.saveUserMqtt(mqttInfo);
                            callback.onSuccess(userInfo);
                        }
                    } else {
                        callback.onSuccess(null);
                    }
                } else {
                    callback.onError(jsonObject.getResultCode(), jsonObject.getErrorMessage());
                }
            }));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
            callback.onError(-1, e.getMessage());
        }
    }

    void getDevList(final IDevListCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("deviceTypeID", "2");
        PostRequest request = OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDevice.action");
        request.headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDevice.action")).params(params.getParams()).tag(tag);
        request.execute(new StringCallback((jsonObject, isCache) -> {
            if (jsonObject.getResultCode() == 1001) {
                BaseJSONObject jsonResult = jsonObject.getJsonResult();
                Logger.i("tag", "--->deviceList:" + jsonObject.getResult());
                ArrayList<CameraInfo> cameras = JsonUtil.getCameraInfos(jsonResult.optBaseJSONArray("doorbell"));
                ArrayList<CameraInfo> snapCameras = JsonUtil.getCameraInfos(jsonResult.optBaseJSONArray("snap"));
                ArrayList<CameraInfo> voiceCameras = JsonUtil.getCameraInfos(jsonResult.optBaseJSONArray("voiceBell"));
                ArrayList<CameraInfo> fourthGenerationCameras = JsonUtil.getCameraInfos(jsonResult.optBaseJSONArray("fourthGeneration"));
                ArrayList<CameraInfo> flightCameras = JsonUtil.getCameraInfos(jsonResult.optBaseJSONArray("light"));
                ArrayList<NVRInfo> nvrs = JsonUtil.getNvrLists(jsonResult.optBaseJSONArray("nvr"));
                ArrayList<CameraInfo> ipcs = JsonUtil.getCameraInfos(jsonResult.optBaseJSONArray("ipc"));
                FenrofenDevice fenrofenDevice = new FenrofenDevice();
                fenrofenDevice.setBells(cameras);
                fenrofenDevice.setIpcs(ipcs);
                fenrofenDevice.setNvrs(nvrs);
                fenrofenDevice.setFourthGenerations(fourthGenerationCameras);
                fenrofenDevice.setVoiceBells(voiceCameras);
                fenrofenDevice.setSnapCameras(snapCameras);
                fenrofenDevice.setFlightCameras(flightCameras);
                callback.onSuccess(fenrofenDevice);
            } else {
                callback.onError(jsonObject.getResultCode(), jsonObject.getErrorMessage());
            }
        }));
    }

    void logout(final ILogoutCallback callback, Object tag) {
        PostRequest request = OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/logOut.action");
        Logger.i("tag", "--->logout: " + FenrofenSmartSdk.apiServer + "/ppstrongs/logOut.action");
        request.headers(SdkUtils.getOKHttpHeader("/ppstrongs/logOut.action")).params(new RequestParams().getParams()).tag(tag);
        request.execute(new StringCallback((jsonObject, isCache) -> {
            if (jsonObject.getResultCode() == 1001) {
                Logger.i("tag", "--->logout: " + jsonObject.getResult());
                callback.onSuccess(jsonObject.getResultCode());
                removeUser();
            } else if (jsonObject.getResultCode() == 1023) {
                callback.onSuccess(jsonObject.getResultCode());
                removeUser();
            } else {
                callback.onError(jsonObject.getResultCode(), jsonObject.getErrorMessage());
            }
        }));
    }

    void registerAccount(String countryCode, String phoneCode, String account, String password, String nickName, String verificationCode, final IRegisterCallback callback, Object tag) {
        if (TextUtils.isEmpty(FenrofenSdk.getInstance().getConfigApiServer())) {
            RequestParams params = new RequestParams();
            long t = System.currentTimeMillis();
            String requestUrl = "/ppstrongs/redirect";
            String nonce = SdkUtils.createRandom(true, 8);
            params.put("t", String.valueOf(t));
            if (FenrofenSmartSdk.getInstance().getInitType() == 1) {
                params.put("partnerId", FenrofenSmartSdk.partnerId);
                params.put("sign", Md5.getInstance().md5_32(String.format("%s|%s|%s|%s", "GET", requestUrl, String.valueOf(t), "api.cloud.example")));
            } else {
                params.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
                params.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
                String signStr = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", "/ppstrongs/app/sdk/redirect", FenrofenSmartSdk.mAppKey, String.valueOf(t), nonce);
                String sign;
                try {
                    sign = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(signStr, FenrofenSmartSdk.mAppSecret));
                } catch (Exception e) {
                    sign = "";
                    Logger.e(getClass().getName(), e.getMessage());
                }
                params.put("sign", sign);
                requestUrl = "/ppstrongs/app/sdk/redirect";
            }
            params.put("userAccount", String.valueOf(account));
            params.put("nonce", nonce);
            params.put("countryCode", countryCode);
            params.put("phoneCode", phoneCode);
            GetRequest request = OkGo.get(apiUrl + requestUrl);
            request.headers(SdkUtils.getOKHttpHeader(requestUrl)).params(params.getParams()).tag(tag);
            request.execute(new StringCallback((baseResponse, isCache) -> {
                if (baseResponse.getResultCode() == 1001) {
                    if (baseResponse.getJsonResult().has("result")) {
                        BaseJSONObject jsonResult = baseResponse.getJsonResult().optBaseJSONObject("result");
                        String apiServer = jsonResult.optString("apiServer");
                        String logServer = jsonResult.optString("pointUrl");
                        String audioServer = jsonResult.optString("audioUrl");
                        String returnCountryCode = jsonResult.optString("countryCode");
                        if (jsonResult.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = jsonResult.optString("partnerId", "1");
                        }
                        FenrofenSmartSdk.apiServer = apiServer;
                        FenrofenSmartSdk.logServer = logServer;
                        FenrofenSmartSdk.audioServer = audioServer;
                        FenrofenSmartSdk.addUserServerUrl(returnCountryCode, account, apiServer);
                        register(countryCode, phoneCode, account, password, nickName, verificationCode, callback, tag);
                    } else {
                        callback.onError(baseResponse.getResultCode(), baseResponse.getResult());
                    }
                } else {
                    callback.onError(baseResponse.getResultCode(), baseResponse.getResult());
                }

            }));
        } else {
            FenrofenSmartSdk.apiServer = FenrofenSdk.getInstance().getConfigApiServer();
            FenrofenSmartSdk.logServer = FenrofenSdk.getInstance().getConfigLogServer();
            register(countryCode, phoneCode, account, password, nickName, verificationCode, callback, tag);
        }
    }

    void registerAccount2(String countryCode, String phoneCode, String account, String password, String nickName, String verificationCode, final IRegisterCallback callback, Object tag) {
        if (TextUtils.isEmpty(FenrofenSdk.getInstance().getConfigApiServer())) {
            RequestParams params = new RequestParams();
            long t = System.currentTimeMillis();
            String requestUrl = "/ppstrongs/redirect";
            String nonce = SdkUtils.createRandom(true, 8);
            params.put("t", String.valueOf(t));
            if (FenrofenSmartSdk.getInstance().getInitType() == 1) {
                params.put("partnerId", FenrofenSmartSdk.partnerId);
                params.put("sign", Md5.getInstance().md5_32(String.format("%s|%s|%s|%s", "GET", requestUrl, String.valueOf(t), "api.cloud.example")));
            } else {
                params.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
                params.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
                String signStr = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", "/ppstrongs/app/sdk/redirect", FenrofenSmartSdk.mAppKey, String.valueOf(t), nonce);
                String sign;
                try {
                    sign = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(signStr, FenrofenSmartSdk.mAppSecret));
                } catch (Exception e) {
                    sign = "";
                    Logger.e(getClass().getName(), e.getMessage());
                }
                params.put("sign", sign);
                requestUrl = "/ppstrongs/app/sdk/redirect";
            }
            params.put("userAccount", String.valueOf(account));
            params.put("nonce", nonce);
            params.put("countryCode", countryCode);
            params.put("phoneCode", phoneCode);
            GetRequest request = OkGo.get(apiUrl + requestUrl);
            Logger.i("tag", "--->register2-redirect: " + apiUrl + requestUrl);
            request.headers(SdkUtils.getOKHttpHeader(requestUrl)).params(params.getParams()).tag(tag);
            request.execute(new StringCallback((baseResponse, isCache) -> {
                Logger.i("tag", "--->register2-redirect: " + baseResponse.getResult());
                if (baseResponse.getResultCode() == 1001) {
                    if (baseResponse.getJsonResult().has("result")) {
                        BaseJSONObject jsonResult = baseResponse.getJsonResult().optBaseJSONObject("result");
                        String apiServer = jsonResult.optString("apiServer");
                        String logServer = jsonResult.optString("pointUrl");
                        String audioServer = jsonResult.optString("audioUrl");
                        String returnCountryCode = jsonResult.optString("countryCode");
                        if (jsonResult.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = jsonResult.optString("partnerId", "1");
                        }
                        FenrofenSmartSdk.apiServer = apiServer;
                        FenrofenSmartSdk.logServer = logServer;
                        FenrofenSmartSdk.audioServer = audioServer;
                        FenrofenSmartSdk.addUserServerUrl(returnCountryCode, account, apiServer);
                        register2(countryCode, phoneCode, account, password, nickName, verificationCode, callback, tag);
                    } else {
                        callback.onError(baseResponse.getResultCode(), baseResponse.getResult());
                    }
                } else {
                    callback.onError(baseResponse.getResultCode(), baseResponse.getResult());
                }

            }));
        } else {
            FenrofenSmartSdk.apiServer = FenrofenSdk.getInstance().getConfigApiServer();
            FenrofenSmartSdk.logServer = FenrofenSdk.getInstance().getConfigLogServer();
            register2(countryCode, phoneCode, account, password, nickName, verificationCode, callback, tag);
        }
    }

    private void register(String countryCode, String phoneCode, String account,
                          String password, String nickName, String verificationCode,
                          final IRegisterCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("userAccount", account);
        params.put("nickName", nickName);
        params.put("verificationCode", verificationCode);
        params.put("countryCode", countryCode);
        params.put("phoneCode", phoneCode);
        try {
            params.put("password", DesUtils.encode(password));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        PostRequest request = OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/app/user/register2");
        request.params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/app/user/register2")).tag(tag);
        request.execute(new StringCallback((baseResponse, isCache) -> {
            if (baseResponse.getResultCode() == 1001) {
                if (baseResponse.getJsonResult().has("result")) {
                    BaseJSONObject jsonObject = baseResponse.getJsonResult().optBaseJSONObject("result");
                    UserInfo userInfo = JsonUtil.getUserInfo(jsonObject);
                    userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                    userInfo.setLogServer(FenrofenSmartSdk.logServer);
                    userInfo.setAudioServer(FenrofenSmartSdk.audioServer);
                    userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                    MqttInfo mqttInfo = new MqttInfo();
                    if (jsonObject.has("mqtt")) {
                        BaseJSONObject mqttJsonObject = jsonObject.optBaseJSONObject("mqtt");
                        mqttInfo = JsonUtil.getMqttInfo(mqttJsonObject);
                    }

                    mUserModel.saveUser(userInfo);
                    mUserModel.saveUserMqtt(mqttInfo);
                    callback.onSuccess(userInfo);
                }
            } else {
                callback.onError(baseResponse.getResultCode(), baseResponse.getResult());
            }
        }));
    }

    private void register2(String countryCode, String phoneCode, String account,
                           String password, String nickName, String verificationCode,
                           final IRegisterCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("userAccount", account);
        params.put("nickName", nickName);
        params.put("verificationCode", verificationCode);
        params.put("countryCode", countryCode);
        params.put("phoneCode", phoneCode);
        try {
            params.put("password", DesUtils.encode(password));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        Logger.i("tag", "--->register2: " + FenrofenSmartSdk.apiServer + "/fenrofen/app/register");
        PostRequest request = OkGo.post(FenrofenSmartSdk.apiServer + "/fenrofen/app/register");
        request.params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/fenrofen/app/register")).tag(tag);
        request.execute(new StringCallback((baseResponse, isCache) -> {
            // the response carries the user token, so only the result code is logged
            Logger.i("tag", "--->register2: " + baseResponse.getResultCode());
            if (baseResponse.getResultCode() == 1001) {
                if (baseResponse.getJsonResult().has("result")) {
                    BaseJSONObject jsonObject = baseResponse.getJsonResult().optBaseJSONObject("result");
                    UserInfo userInfo = JsonUtil.getUserInfo(jsonObject);
                    userInfo.setLoginTime(baseResponse.getJsonResult().optString("t", "0"));
                    userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                    userInfo.setLogServer(FenrofenSmartSdk.logServer);
                    userInfo.setAudioServer(FenrofenSmartSdk.audioServer);
                    userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                    MqttIotInfo mqttInfo = new MqttIotInfo();
                    if (jsonObject.has("iot")) {
                        BaseJSONObject mqttJsonObject = jsonObject.optBaseJSONObject("iot");
                        mqttInfo = JsonUtil.getMqttIotInfo(mqttJsonObject);
                    }
                    SdkUtils.downloadCrt(FenrofenSdk.getInstance().getContext(), mqttInfo.getCrtUrls());
                    mUserModel.saveUser(userInfo);
                    mUserModel.saveUserMqttIot(mqttInfo);
                    callback.onSuccess(userInfo);
                }
            } else {
                callback.onError(baseResponse.getResultCode(), baseResponse.getResult());
            }
        }));
    }

}
