/*
 * Sends the SDK's account, device, sharing, message, payment and IoT-property requests to a cloud
 * API through OkGo, and reports each outcome to a callback the caller supplies. One shared
 * instance, reached through getInstance, owns a UserModel that stores the logged-in user and its
 * MQTT or IoT credentials. The login, registration and verification-code flows first ask a
 * redirect endpoint on apiUrl which server serves the account; login2 and redirect fall back to
 * apiUrlRetry if that fails. The answer is written into static fields of FenrofenSmartSdk, and
 * only then does the flow post to that server. Almost every other call builds its URL from
 * FenrofenSmartSdk.apiServer and its headers from the request path or the stored user's token, so
 * a login, redirect or configured server must have set those first. A result code of 1001 counts
 * as success throughout.
 */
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
import com.fenrofen.sdk.callback.IRedirectCallback;
import com.fenrofen.sdk.callback.IValidateCallback;
import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenDevice;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.fenrofen.sdk.callback.IRegisterCallback;
import com.fenrofen.sdk.callback.IResetPasswordCallback;
import java.util.ArrayList;
import android.util.Log;
import com.fenrofen.sdk.bean.FenrofenFriend;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.fenrofen.sdk.callback.IAvatarCallback;
import com.fenrofen.sdk.callback.ICreateQRCallback;
import com.fenrofen.sdk.callback.IDeviceStatusCallback;
import com.fenrofen.sdk.callback.IGetFriendCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback2;
import com.fenrofen.sdk.callback.INVRStatusCallback;
import com.fenrofen.sdk.callback.IQueryDeviceListForFriendCallback;
import com.fenrofen.sdk.callback.IRequestDeviceShareCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareForDevCallback;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.zxing.CodeUtils;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import com.fenrofen.sdk.bean.DeviceUpgradeInfo;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.IDealSystemCallback;
import com.fenrofen.sdk.callback.IGetAlarmMessageStatusForDevCallback;
import com.fenrofen.sdk.callback.IGetAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IGetSystemMessageCallback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.fenrofen.sdk.bean.ShareFriendInfo;
import com.fenrofen.sdk.callback.IBindDeviceCallback;
import com.fenrofen.sdk.callback.ICheckDeviceOnlineCallback;
import com.fenrofen.sdk.callback.ICloudAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.IGetBindDeviceList;
import com.fenrofen.sdk.callback.IGetMusicListCallback;
import com.fenrofen.sdk.callback.IGetVoiceMailListCallback;
import com.fenrofen.sdk.callback.IPushStatusCallback;
import com.fenrofen.sdk.callback.IQueryFriendListForDeviceCallback;
import com.fenrofen.sdk.callback.IRemoveBindDeviceCallback;
import com.fenrofen.sdk.callback.IUploadAudioCallback;
import com.fenrofen.sdk.callback.IUploadVoiceMailCallback;
import com.fenrofen.sdk.http.callback.FileCallback;
import okhttp3.Call;
import okhttp3.Response;
import com.fenrofen.sdk.bean.VisitorMessage;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.callback.IVisitorMessageCallback;
import com.fenrofen.sdk.http.request.PutRequest;
import com.fenrofen.sdk.bean.CloudServiceInfo;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.callback.ICloudServiceCallback;
import com.fenrofen.sdk.callback.IOnlineHelpCallback;
import com.fenrofen.sdk.callback.IOrderInfoCallback;
import com.fenrofen.sdk.callback.IPayCallback;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.callback.IShareAcceptCallback;
import com.fenrofen.sdk.callback.IShareContactInfoCallback;
import com.fenrofen.sdk.callback.IShareContactListCallback;
import com.fenrofen.sdk.callback.IShareDeviceCallback;

public class UserRequestManager {
    /**
     * The shared instance, created on the first getInstance call and returned by every later call.
     * It is the only static instance field, so all callers that go through getInstance share one
     * UserModel.
     */
    private static UserRequestManager mUserRequestManager;
    /**
     * The log tag used by the calls that log through TAG. It is the simple class name, so those
     * log lines are grouped under UserRequestManager, apart from the many calls that log under the
     * literal tag "tag".
     */
    private String TAG = UserRequestManager.class.getSimpleName();
    /**
     * Stores the current user, the MqttInfo and the MqttIotInfo. Only the constructor assigns it,
     * and the field is private, so after construction the null checks in the three getters below
     * always see a model.
     */
    private UserModel mUserModel;

    /**
     * Builds the UserModel from FenrofenSmartSdk.getContext(), so the SDK must already hold a
     * context when the first instance is created. The constructor is public, so code that calls it
     * directly gets a separate manager with its own model instead of the shared one.
     */
    public UserRequestManager() {
        mUserModel = new UserModel(FenrofenSmartSdk.getContext(), new UserPreferences(FenrofenSmartSdk.getContext()));
        // The user returned here is not kept. The call is made only for whatever work it does
        // inside the model when the manager is built.
        mUserModel.getUser();
    }

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * inner test runs under the class lock, so two threads that both saw null do not each build a
     * manager; the second finds the first one's instance.
     */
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

    /**
     * Returns the user as the model reports it. Many requests below call
     * getUserInfo().getUserToken() or getUserID() without checking for null, so they depend on a
     * user having been stored by a login or registration.
     */
    public UserInfo getUserInfo() {
        if (mUserModel != null) {
            return mUserModel.getUser();
        }
        return null;
    }

    /**
     * Returns the MQTT settings saved by the flows that read an "mqtt" object, such as loginOld,
     * postLogin, register and postLoginWithUid. getDeviceShadow and setDeviceShadowDesired build
     * their request headers from this object.
     */
    public MqttInfo getMqttInfo() {
        if (mUserModel != null) {
            return mUserModel.getMqtt();
        }
        return null;
    }

    /**
     * Returns the IoT settings saved by the flows that read an "iot" object: postLogin2,
     * postLoginFromOthers, register2, resetAccountPassword2 and postLoginWithUid2, or by
     * saveMqttIotInfo.
     */
    public MqttIotInfo getMqttIotInfo() {
        if (mUserModel != null) {
            return mUserModel.getMqttIot();
        }
        return null;
    }

    /**
     * Package-private. logout calls it after the server accepts the logout, and the boolean result
     * is ignored there.
     */
    boolean removeUser() {
        return mUserModel.removeUser();
    }

    /**
     * Delegates to the model. No request in this class checks it before sending, so callers decide
     * whether a call is allowed when logged out.
     */
    public boolean isLogin() {
        return mUserModel.isLogin();
    }

    /**
     * Finds the API server for the account, then logs in through postLoginOld. If a server is
     * cached for (countryCode, account) it is used at once. Otherwise a signed GET to the redirect
     * endpoint on apiUrl supplies one. Errors from the redirect step pass the raw reply text from
     * getResult, not getErrorMessage, to onError.
     */
    void loginOld(String countryCode, final String phoneCode, final String account, final String password,
                  final ILoginCallback loginCallback, Object tag) {
        // Looks up a server cached by an earlier addUserServerUrl call. Null or empty means this
        // account has not been resolved on this device yet, so the redirect request must run.
        String userServerUrl = FenrofenSmartSdk.getInstance().getServerUrl(countryCode,account);
        if (userServerUrl == null || userServerUrl.isEmpty()) {
            // No cached server for this account: ask the redirect service first
            RequestParams paramsRedirect = new RequestParams();
            // t is the current time in milliseconds, a 13-digit value. It is both sent as the "t"
            // parameter and placed in the signature, so both must come from this single reading or
            // the server would see a mismatch.
            long t = System.currentTimeMillis();
            // An 8-character random nonce, created once and used both as the "nonce" parameter and
            // in the HMAC input of the non-type-1 branch.
            String nonce = SdkUtils.createRandom(true, 8);
            paramsRedirect.put("t", String.valueOf(t));
            int type = FenrofenSmartSdk.getInstance().getInitType();
            String requestUrl;
            String redirectUrl;
            // initType chooses the signing scheme. Type 1 sends partnerId and an MD5 of "GET", the
            // redirect path, t and a fixed host string joined by '|'. Any other type sends
            // partnerKey and partnerSecret, and signs the api path, the app key, the timestamp and
            // the nonce with HMAC-SHA1 keyed by the app secret.
            if (type == 1) {
                requestUrl = "/ppstrongs/redirect";
                redirectUrl = "apis.vendor-a.example";
                paramsRedirect.put("partnerId", FenrofenSmartSdk.partnerId);
                paramsRedirect.put("sign", Md5.getInstance().md5_32(String.format("%s|%s|%s|%s", "GET", "/ppstrongs/redirect", String.valueOf(t), redirectUrl)));
            } else {
                requestUrl = "/ppstrongs/app/sdk/redirect";
                // In this branch redirectUrl holds the signature. It starts as "", so if HMAC
                // fails, the error is logged and "sign" is still sent, as an empty string.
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
            // These four parameters are sent under both signing schemes but are not part of either
            // signed string. String.valueOf turns a null account into the text "null".
            paramsRedirect.put("userAccount", String.valueOf(account));
            paramsRedirect.put("nonce", nonce);
            paramsRedirect.put("countryCode", countryCode);
            paramsRedirect.put("phoneCode", phoneCode);

            // The redirect goes to the fixed apiUrl base, not to FenrofenSmartSdk.apiServer. The
            // headers are built from the same relative path as the URL, so changing one path
            // literal without the other breaks the pair.
            GetRequest<String> login2 = OkGo.<String>get(apiUrl + requestUrl)
                    .headers(SdkUtils.getOKHttpHeader(requestUrl))
                    .params(paramsRedirect.getParams()).tag(tag);
            login2.execute(new StringCallback((stringResult, e) -> {
                // Only a 1001 reply that has a "result" object goes on to the login. A 1001 reply
                // without it, and every other code, ends at onError, so a caller can see onError
                // with code 1001.
                if (stringResult.getResultCode() == 1001) {
                    if (stringResult.getJsonResult().has("result")) {
                        BaseJSONObject data = stringResult.getJsonResult().optBaseJSONObject("result");
                        String apiServer = data.optString("apiServer");
                        String countryCodeServer = data.optString("countryCode");
                        // partnerId is replaced only when the reply has the key. Otherwise the
                        // value already in FenrofenSmartSdk, perhaps from an earlier login, stays
                        // and is written into the user below.
                        if (data.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = data.optString("partnerId", "1");
                        }
                        FenrofenSmartSdk.apiServer = apiServer;
                        // The cache entry is keyed by the country code the server returned, and
                        // the login goes on with that code, not the caller's countryCode. The
                        // caller's code is used only in the redirect query.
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
            // On a cache hit no request is made before the login. apiServer is set first because
            // postLoginOld builds its URL from it.
            FenrofenSmartSdk.apiServer = userServerUrl;
            postLoginOld(countryCode, phoneCode, account, password, loginCallback, tag);
        }
    }

    /**
     * Posts the account, the phone data and the DES-encoded password to login.action on the
     * current apiServer. Unlike the newer logins, the user is parsed from the top level of the
     * reply, not from a "result" object.
     */
    private void postLoginOld(String countryCode, String phoneCode, String userAccount, String password, ILoginCallback loginCallback, Object tag) {
        RequestParams paramsLogin = new RequestParams();
        paramsLogin.put("userAccount", userAccount);
        paramsLogin.put("phoneCode", phoneCode);
        paramsLogin.put("countryCode", countryCode);

        try {
            // The password is sent only in DES-encoded form. DesUtils.encode runs inside the try,
            // so an encoding failure stops the method before any request is built.
            paramsLogin.put("password", DesUtils.encode(password));
        } catch (Exception e) {

            return;
        }
        // equipmentNo is always a single space in this login and in the other password logins.
        paramsLogin.put("equipmentNo", " ");
        PostRequest<String> login = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/app/user/login.action")
                .params(paramsLogin.getParams())
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/app/user/login.action"))
                .tag(tag);
        login.execute(new StringCallback((stringResult, e) -> {

            // On 1001 the user record gets the server and partner from the FenrofenSmartSdk
            // statics, which the redirect step or the cache hit set just before.
            if (stringResult.getResultCode() == 1001) {
                BaseJSONObject data = stringResult.getJsonResult();
                UserInfo userInfo = JsonUtil.getUserInfo(data);
                userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                // Starts as an empty MqttInfo, so saveUserMqtt gets an object even when the reply
                // has no "mqtt" key.
                MqttInfo mqttInfo = new MqttInfo();
                if (data.has("mqtt")) {
                    BaseJSONObject mqtt = data.optBaseJSONObject("mqtt");
                    mqttInfo = JsonUtil.getMqttInfo(mqtt);
                }
                // User and MQTT data are saved before onSuccess, so code run from the callback
                // sees them in the model. The account is copied onto the object only after
                // saveUser has been called.
                mUserModel.saveUser(userInfo);
                mUserModel.saveUserMqtt(mqttInfo);
                userInfo.setUserAccount(userAccount);
                loginCallback.onSuccess(userInfo);
            } else {
                loginCallback.onError(stringResult.getResultCode(), stringResult.getResult());
            }
        }));
    }

    /**
     * The same two-step flow as loginOld, except that the redirect reply also supplies pointUrl
     * and audioUrl, which become logServer and audioServer, and the login goes to login2 through
     * postLogin.
     */
    void login(String countryCode, final String phoneCode, final String account, final String password,
               final ILoginCallback loginCallback, Object tag) {

        String userServerUrl = FenrofenSmartSdk.getInstance().getServerUrl(countryCode,account);
        // On a cache hit only apiServer is set, so logServer and audioServer keep whatever values
        // they held from earlier in the process.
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
                        // pointUrl is stored as the log server and audioUrl as the audio server.
                        // Both are read with optString, so a reply without them stores whatever
                        // optString returns for a missing key.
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
                        // The login goes on with the server's country code. The caller's
                        // countryCode was used only in the redirect query.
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

    /**
     * Posts to login2 on the current apiServer and reads the user from the "result" object. The
     * login time comes from the reply's top-level "t", or "0" if it is absent. The log and audio
     * servers are copied from the FenrofenSmartSdk statics set by the redirect.
     */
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
                    // The time is taken from the outer reply object, not from "result", so it is
                    // whatever the server put beside the result.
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
                    // The boolean from saveUser is only logged. A failed save does not change what
                    // the callback receives.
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

    /**
     * The login flow for the /fenrofen endpoints. If FenrofenSdk has a configured API server, the
     * redirect is skipped and the configured API and log servers are used. Otherwise the redirect
     * runs on apiUrl and, if it fails or has no "result", login2Retry repeats it on apiUrlRetry.
     */
    void login2(String countryCode, final String phoneCode, final String account, final String password,
                final ILoginCallback loginCallback, Object tag) {

        // TextUtils.isEmpty counts both null and "" as no configured server, so an empty
        // configuration value still takes the redirect path.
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
                        // supportClient and pushPriority are read with optInt and stored in
                        // FenrofenSmartSdk next to the server addresses. Other code can read them
                        // there after login.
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
                    // Any code other than 1001 also goes to the backup host. Only login2Retry
                    // reports redirect errors to the caller, so a failure on apiUrl alone never
                    // reaches loginCallback.
                    login2Retry(countryCode, phoneCode, account, password, loginCallback, tag);
                }
            }));

        } else {
            // The configured path sets only apiServer and logServer. audioServer, supportClient
            // and pushPriority keep their earlier values, and the caller's countryCode goes to
            // postLogin2 unchanged.
            FenrofenSmartSdk.apiServer = FenrofenSdk.getInstance().getConfigApiServer();
            FenrofenSmartSdk.logServer = FenrofenSdk.getInstance().getConfigLogServer();
            postLogin2(countryCode, phoneCode, account, password, loginCallback, tag);
        }
    }

    /**
     * Repeats the redirect request of login2 against apiUrlRetry, with its own timestamp and
     * nonce. There is no further fallback: a failure here goes straight to loginCallback.onError
     * with the raw result text.
     */
    private void login2Retry(String countryCode, final String phoneCode, final String account, final String password, final ILoginCallback loginCallback, Object tag) {
        RequestParams paramsRedirect = new RequestParams();
        // A new t and nonce are made instead of reusing the first attempt's values, so the
        // signature built below matches this request's parameters.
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
        // The base URL is the only difference from the first attempt's request. The path, headers
        // and parameters are built the same way.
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

    /**
     * Posts to /fenrofen/app/login and stores IoT credentials from the reply's "iot" object
     * through saveUserMqttIot, instead of the MqttInfo the older logins save.
     */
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
                    // The login time comes from the top-level "t" of the reply and is "0" when it
                    // is absent, as in postLogin.
                    userInfo.setLoginTime(stringResult.getJsonResult().optString("t","0"));
                    userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                    userInfo.setLogServer(FenrofenSmartSdk.logServer);
                    userInfo.setAudioServer(FenrofenSmartSdk.audioServer);
                    userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                    // Starts from an empty MqttIotInfo, so getCrtUrls is called on a real object
                    // even when the reply has no "iot".
                    MqttIotInfo mqttIotInfo = new MqttIotInfo();
                    if (data.has("iot")) {
                        BaseJSONObject mqtt = data.optBaseJSONObject("iot");
                        mqttIotInfo = JsonUtil.getMqttIotInfo(mqtt);
                    }
                    // The certificate download is started with the URLs from the IoT info before
                    // the user is saved and before onSuccess, so it runs alongside the caller's
                    // success handling.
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

    /** API 服务器默认公共地址 重试 */
    static String apiUrlRetry = "https://api-backup.example";

    /**
     * Finds and stores the servers for an account without logging in. On success the callback gets
     * no data, and callers read apiServer, logServer, audioServer, supportClient and pushPriority
     * from FenrofenSmartSdk. A failure on apiUrl is retried once on apiUrlRetry through
     * redirectRetry.
     */
    void redirect(String countryCode, String phoneCode, String userAccount,
                  IRedirectCallback redirectCallback, Object tag) {
        RequestParams para = new RequestParams();

        long time = System.currentTimeMillis();
        String nonce = SdkUtils.createRandom(true, 8);// 8位随机字符串

        para.put("t", String.valueOf(time));
        // url starts as the SDK redirect path and is switched to /ppstrongs/redirect only for init
        // type 1. The HMAC input always names the SDK path, so it matches the URL used in that
        // branch.
        String url = "/ppstrongs/app/sdk/redirect";
        int initType = FenrofenSmartSdk.getInstance().getInitType();
        if (initType == 1) {
            para.put("partnerId", FenrofenSmartSdk.partnerId);
            // The type-1 MD5 input is built from literals and the timestamp, so t is the only part
            // that changes from one call to the next.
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

        // The request goes to apiUrl with headers built from url. Both use the same local
        // variable, so they change together when the type switches the path.
        GetRequest getRequest = OkGo.get(apiUrl + url)
                .headers(SdkUtils.getOKHttpHeader(url))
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

                    // Cached under the server's country code and the account, so a later
                    // getServerUrl with that pair lets the cached-server logins skip the redirect.
                    FenrofenSmartSdk.addUserServerUrl(countryCode1,userAccount,apiServer);
                    redirectCallback.onSuccess();
                } else {
                    // A 1001 reply without "result" and any other code both fall through to the
                    // retry. The caller hears only the retry's outcome, never the first failure.
                    redirectRetry(countryCode,phoneCode,userAccount,redirectCallback,tag);
                }
            } else {
                redirectRetry(countryCode,phoneCode,userAccount,redirectCallback,tag);
            }
        }));
    }

    /**
     * The second redirect attempt, on apiUrlRetry. It is built the same way as redirect, with its
     * own time and nonce. Its outcome goes straight to redirectCallback, with no further retry.
     */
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

        // The base here is apiUrlRetry, and the path and headers are chosen by type exactly as in
        // redirect.
        GetRequest getRequest = OkGo.get(apiUrlRetry + url)
                .headers(SdkUtils.getOKHttpHeader(url))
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

    /**
     * Third-party login. The third-party user ID is used as the account for both the redirect and
     * the login, mobileAreaCode fills countryCode, and mobile fills phoneCode. A configured API
     * server skips the redirect.
     */
    void loginFromOthers(String thirdUserId, String thirdToken, String thirdUserName, String thirdImageUrl, String loginType
            , String mobileAreaCode, String mobile, Object tag, ILoginCallback loginCallback) {

        if (TextUtils.isEmpty(FenrofenSdk.getInstance().getConfigApiServer())) {
            RequestParams para = new RequestParams();

            long time = System.currentTimeMillis();
            String nonce = SdkUtils.createRandom(true, 8);// 8位随机字符串

            para.put("t", String.valueOf(time));
            // Here the default path is /ppstrongs/redirect and the non-type-1 branch switches it
            // to the SDK path, the reverse of how redirect sets url. Either way, each type ends
            // with the same path as in redirect.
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
                    // An HMAC failure is printed with printStackTrace instead of Logger, and sign
                    // stays "", so the request still goes out.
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

            GetRequest getRequest = OkGo.get(apiUrl + url)
                    .headers(SdkUtils.getOKHttpHeader(url))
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

                        // The server URL is cached under the returned country code and the
                        // third-party user ID, the same value used as the account.
                        FenrofenSmartSdk.addUserServerUrl(countryCode,thirdUserId,apiServer);

                        // Unlike the password logins, the caller's mobileAreaCode is passed on,
                        // not the country code in the redirect reply.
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
            // Configured path: audioServer is not set here and keeps its earlier value. The
            // third-party login then runs against the configured API server.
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
        // All third-party fields are sent as given. thirdUserId is sent twice, as thirdUserId and
        // as userAccount, and loginType is passed through unchecked.
        RequestParams params = new RequestParams();
        params.put("thirdUserId", thirdUserId);
        params.put("thirdToken", thirdToken);
        params.put("thirdUserName", thirdUserName);
        params.put("thirdImageUrl", thirdImageUrl);
        params.put("loginType", loginType);
        params.put("userAccount", thirdUserId);
        params.put("phoneCode", mobile);
        params.put("countryCode", mobileAreaCode);
        // equipmentNo is a single space, as in the password logins.
        params.put("equipmentNo", " ");

        Logger.i("tag","--->loginFromOthers: " + FenrofenSmartSdk.apiServer + "/app/user/third/login");

        // This path has no /ppstrongs prefix. The same literal is given to getOKHttpHeader, and
        // the two must stay identical.
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer +
                "/app/user/third/login")
                .params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/app/user/third/login")).tag(tag);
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
                    // The certificates listed in the "iot" object are requested before the user
                    // and IoT info are saved.
                    SdkUtils.downloadCrt(FenrofenSdk.getInstance().getContext(), mqttIot.getCrtUrls());
                    mUserModel.saveUser(userInfo);
                    mUserModel.saveUserMqttIot(mqttIot);

                    // userAccount is set to the third-party ID after saving and just before
                    // onSuccess, so the callback's object carries it.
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

        // On the redirect branch the server is found first, and postValidateCode then asks for the
        // code with the country code the server returned. With a configured server the caller's
        // mobileAreaCode is used unchanged.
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
            // String.valueOf turns a null account into the text "null". The phone fields are put
            // as given.
            para.put("userAccount", String.valueOf(account));
            para.put("nonce", nonce);
            para.put("countryCode", mobileAreaCode);
            para.put("phoneCode", phone);

            GetRequest getRequest = OkGo.get(apiUrl + url)
                    .headers(SdkUtils.getOKHttpHeader(url))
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

                        // Only apiServer is updated by this redirect. logServer and audioServer
                        // are left as they were.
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
        // Asks for a code for the account alone, with no redirect, so FenrofenSmartSdk.apiServer
        // must already be set by an earlier redirect or login.
        RequestParams params = new RequestParams();
        params.put("userAccount", account);
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getEmailVerifaction.action")
                .params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/getEmailVerifaction.action")).tag(tag);
        postRequest.execute(new StringCallback((data, call) -> {
            if (data.getResultCode() == 1001) {
                // 1004 is also passed to onSuccess. In both cases JsonUtil.getTimeLeft reads the
                // remaining time from the whole reply, so the caller gets the same kind of value
                // for either code.
                emailCodeCallback.onSuccess(JsonUtil.getTimeLeft(data.getJsonResult()));
            } else if (data.getResultCode() == 1004){
                emailCodeCallback.onSuccess(JsonUtil.getTimeLeft(data.getJsonResult()));
            } else {
                // Errors here pass getErrorMessage, while the redirect step's errors pass
                // getResult.
                emailCodeCallback.onError(data.getResultCode(), data.getErrorMessage());
            }

        }));
    }

    /**
     * 获取验证码
     */
    private void postValidateCode(String mobileAreaCode, String phone, String account,
                                  IValidateCallback emailCodeCallback, Object tag) {
        // The same request as the single-argument overload, with countryCode and phoneCode added.
        // It is reached after the redirect or the configured-server check.
        RequestParams params = new RequestParams();
        params.put("userAccount", account);
        params.put("countryCode", mobileAreaCode);
        params.put("phoneCode", phone);
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getEmailVerifaction.action")
                .params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/getEmailVerifaction.action")).tag(tag);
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

    /** API 服务器默认公共地址 */
    static String apiUrl = "https://api.cloud.example";

    /**
     * Resets the password on /fenrofen/app/passwd. If the reply has a user with a token, that user
     * and its IoT info are saved and returned, which leaves the user logged in. A reply without
     * "result", or with an empty token, gives onSuccess(null) and saves nothing.
     */
    void resetAccountPassword2(String countryCode, String phoneCode, String email, String code, String password, final IResetPasswordCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("userAccount", email);
        params.put("phoneCode", phoneCode);
        params.put("countryCode", countryCode);
        params.put("verificationCode", code);

        try {
            // DesUtils.encode runs inside the try. An encoding exception, like any other thrown
            // while building or queuing the request, reaches onError(-1, message) before anything
            // is sent.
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

                        // The certificate download starts even when the token check below then
                        // leads to onSuccess(null).
                        SdkUtils.downloadCrt(FenrofenSdk.getInstance().getContext(), mqttInfo.getCrtUrls());

                        // null tells the caller that the reset worked without starting a session.
                        // A non-empty token is required before anything is saved.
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

    /**
     * The older reset on /ppstrongs/updatePassword. The user is read from the top level of the
     * reply and MQTT data from "mqtt". Otherwise it follows the same token rule as
     * resetAccountPassword2.
     */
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

                        // An empty or missing token gives onSuccess(null). Only a user with a
                        // token replaces the stored user and MQTT info.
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

    /**
     * The reset on /ppstrongs/updatePassword2. It reads "result" like resetAccountPassword2 but
     * stores MqttInfo from "mqtt" and starts no certificate download.
     */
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

    /**
     * Fetches every device of the user in one call and splits the reply, by array name, into the
     * lists of one FenrofenDevice.
     */
    void getDevList(final IDevListCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        // deviceTypeID is always sent as "2", whatever devices the caller is after.
        params.put("deviceTypeID", "2");
        PostRequest request = OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDevice.action");
        request.headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDevice.action")).params(params.getParams()).tag(tag);
        request.execute(new StringCallback((jsonObject, isCache) -> {
            if (jsonObject.getResultCode() == 1001) {
                BaseJSONObject jsonResult = jsonObject.getJsonResult();
                Logger.i("tag", "--->deviceList:" + jsonObject.getResult());
                // Each array name fills one list: doorbell becomes bells, snap becomes snap
                // cameras, voiceBell voice bells, fourthGeneration the fourth-generation list,
                // light the flight cameras, nvr the NVRs through getNvrLists, and ipc the IPCs.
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

    /**
     * Ends the session on the server. The stored user is cleared only after the server answers
     * with an accepted code.
     */
    void logout(final ILogoutCallback callback, Object tag) {
        PostRequest request = OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/logOut.action");
        Logger.i("tag", "--->logout: " + FenrofenSmartSdk.apiServer + "/ppstrongs/logOut.action");
        // An empty parameter set is sent, so the session is named by the headers alone.
        request.headers(SdkUtils.getOKHttpHeader("/ppstrongs/logOut.action")).params(new RequestParams().getParams()).tag(tag);
        request.execute(new StringCallback((jsonObject, isCache) -> {
            if (jsonObject.getResultCode() == 1001) {
                Logger.i("tag", "--->logout: " + jsonObject.getResult());
                // onSuccess runs before removeUser, so code inside the callback still sees the
                // stored user.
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

    /**
     * Registration through the older register2 endpoint. Without a configured server it first gets
     * one from the redirect endpoint on apiUrl. Redirect errors pass the raw getResult text.
     */
    void registerAccount(String countryCode, String phoneCode, String account, String password, String nickName, String verificationCode, final IRegisterCallback callback, Object tag) {
        if (TextUtils.isEmpty(FenrofenSdk.getInstance().getConfigApiServer())) {
            RequestParams params = new RequestParams();
            long t = System.currentTimeMillis();
            String requestUrl = "/ppstrongs/redirect";
            String nonce = SdkUtils.createRandom(true, 8);
            params.put("t", String.valueOf(t));
            // Type 1 signs with MD5 over the redirect path and a fixed host string. Other types
            // sign with HMAC-SHA1 and switch requestUrl to the SDK path after signing.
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
                    // If HMAC fails, sign is set to "" and the request is still sent.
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
                        // register gets the caller's countryCode, not the one in the reply, while
                        // the cache is keyed by the reply's code.
                        register(countryCode, phoneCode, account, password, nickName, verificationCode, callback, tag);
                    } else {
                        callback.onError(baseResponse.getResultCode(), baseResponse.getResult());
                    }
                } else {
                    callback.onError(baseResponse.getResultCode(), baseResponse.getResult());
                }

            }));
        } else {
            // The configured path sets apiServer and logServer only, and then registers at once.
            FenrofenSmartSdk.apiServer = FenrofenSdk.getInstance().getConfigApiServer();
            FenrofenSmartSdk.logServer = FenrofenSdk.getInstance().getConfigLogServer();
            register(countryCode, phoneCode, account, password, nickName, verificationCode, callback, tag);
        }
    }

    /**
     * The same as registerAccount, but it finishes through register2 on /fenrofen/app/register and
     * logs the redirect URL and reply.
     */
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
                        // The caller's countryCode is passed on here too, while the cache uses
                        // returnCountryCode.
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

    /**
     * Posts the registration to /ppstrongs/app/user/register2. On success it saves the user with
     * MqttInfo from "mqtt". The account is not copied onto the user afterwards, as it is in the
     * login flows.
     */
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
            // If DES encoding throws, the error is logged and the request still goes out, without
            // a password field.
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

    /**
     * Registration on /fenrofen/app/register. On success it saves IoT data from "iot", starts the
     * certificate download and records the login time from the reply's top-level "t".
     */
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
            // As in register, an encoding failure is only logged and the request is sent without a
            // password field.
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

/*
 * Wraps the account, friend, sharing and device-binding calls to the server. Each method posts one
 * request and reports through its callback. Result code 1001 means success; anything else goes to
 * onError with the server's code and message.
 */

    /**
     * The cached user is changed and saved only after the server returns 1001, so a failed rename
     * leaves the local nickname as it was.
     */
    void renameNickname(final String newName, final IResultCallback callback, Object tag) {
        RequestParams requestParams = new RequestParams();
        // Only nickName is sent. The account is named by the headers SdkUtils builds.
        requestParams.put("nickName", newName);
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/updateNickName.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/updateNickName.action"))
                .params(requestParams.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                // The name is set on the object from one getUserInfo call, and a second call gives
                // the object that is saved. Both calls depend on a stored user.
                getUserInfo().setNickName(newName);
                mUserModel.saveUser(getUserInfo());
                callback.onSuccess();
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    /**
     * The file is sent as the multipart part "image". On success, the URL the server returns, not
     * the local path, is stored in the cached user and passed to the callback.
     */
    void uploadUserAvatar(String imgPath, final IAvatarCallback callback, Object tag) {
        // The path is wrapped in a File without checking that it exists. The upload has one
        // multipart part, named "image".
        File file = new File(imgPath);
        List<File> uploadFiles = new ArrayList<>();
        uploadFiles.add(file);
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/updateImgUrl.action")
                .tag(tag)
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/updateImgUrl.action"))
                .addFileParams("image", uploadFiles)
                .params(new RequestParams().getParams());
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                // imageUrl is read from the top level of the reply, not from a "result" object.
                String avatarUrl = resultData.getJsonResult().optString("imageUrl");
                getUserInfo().setImageUrl(avatarUrl);
                mUserModel.saveUser(getUserInfo());
                callback.onSuccess(avatarUrl);
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    /**
     * The cached user is saved again on success, but no friend data goes into it. The parsed list
     * goes only to the callback.
     */
    void getFriendList(final IGetFriendCallback callback, Object tag) {
        // Sends no parameters. The "result" array of the reply is parsed by
        // JsonUtil.getFriendsInfos.
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/initFriend.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/initFriend.action"))
                .params(new RequestParams().getParams()).tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                BaseJSONArray baseJSONArray = resultData.getJsonResult().optBaseJSONArray("result");
                List<FenrofenFriend> friendsInfos = JsonUtil.getFriendsInfos(baseJSONArray);
                mUserModel.saveUser(getUserInfo());
                callback.onSuccess(friendsInfos);
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    void addFriend(String accountNum, final IResultCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        // The friend is named by account number, in accountNumFriend. The reply's body is not
        // passed on.
        params.put("accountNumFriend", accountNum);
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/insertFriend.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/insertFriend.action"))
                .params(params.getParams()).tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                callback.onSuccess();
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    /**
     * userIDs is passed through unchanged as the single parameter userIDSAll. Any list format it
     * carries is up to the caller.
     */
    void deleteFriend(String userIDs, final IResultCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("userIDSAll", userIDs);
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/deleteMoreFriend.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/deleteMoreFriend.action"))
                .params(params.getParams()).tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                callback.onSuccess();
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    /**
     * String.valueOf on a String argument turns a null userID into the text "null" instead of
     * throwing.
     */
    void queryDeviceListForFriend(final int queryID, String userID, final IQueryDeviceListForFriendCallback callback, Object tag) {
        RequestParams params = new RequestParams();
        params.put("userIDS", String.valueOf(userID));
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/initDetailFriend.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/initDetailFriend.action"))
                .params(params.getParams()).tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                BaseJSONArray result = resultData.getJsonResult().optBaseJSONArray("result");
                callback.onSuccess(JsonUtil.getFriendDetailInfos(result));
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    void renameFriendMark(String userID, String newMark, final IResultCallback callback, Object tag) {


        RequestParams params = new RequestParams();
        // userIDS carries the friend's user ID, with null sent as "null", and friendRemark carries
        // the new mark as given.
        params.put("userIDS", String.valueOf(userID));
        params.put("friendRemark", newMark);

        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/updateFriendMark.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/updateFriendMark.action"))
                .params(params.getParams()).tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                callback.onSuccess();
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    /**
     * A shareType of 1 takes the NVR endpoint with nvrID. Every other value takes the camera
     * endpoint, which also needs deviceUUID. The two branches read different response keys.
     */
    void addShareUserForDev(final int shareType, String userID, String deviceUUID, String deviceID, final IShareForDevCallback callback, Object tag) {
        if (shareType == 1) {
            RequestParams params = new RequestParams();
            params.put("userIDS", userID);
            // For an NVR, the deviceID argument is sent under the name nvrID and deviceUUID is not
            // sent.
            params.put("nvrID", deviceID);

            PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/putShareNvr.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/putShareNvr.action"))
                    .params(params.getParams()).tag(tag);
            request.execute(new StringCallback((resultData, code) -> {
                if (resultData.getResultCode() == 1001) {
                    // Missing keys come back as empty strings, never null.
                    String userID1 = resultData.getJsonResult().optString("userIDS", "");
                    String nvrID1 = resultData.getJsonResult().optString("nvrID", "");
                    callback.onSuccess(userID1, nvrID1);
                } else {
                    callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
                }
            }));
        } else {
            RequestParams params = new RequestParams();
            params.put("deviceUUID", deviceUUID);
            // Camera shares send deviceUUID as given, plus userIDS and deviceID through
            // String.valueOf, which sends a null as "null".
            params.put("userIDS", String.valueOf(userID));
            params.put("deviceID", String.valueOf(deviceID));

            PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/shareFriendDevice.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/shareFriendDevice.action"))
                    .params(params.getParams()).tag(tag);
            request.execute(new StringCallback((resultData, code) -> {
                // Logs the whole reply through android.util.Log instead of Logger.
                Log.i("tag", "----分享：" + resultData.getResult());
                if (resultData.getResultCode() == 1001) {
                    String userID12 = resultData.getJsonResult().optString("userIDS", "");
                    String deviceID1 = resultData.getJsonResult().optString("deviceID", "");
                    callback.onSuccess(userID12, deviceID1);
                } else {
                    callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
                }
            }));
        }
    }

    /**
     * The branch rule is the same as in addShareUserForDev: 1 is NVR, every other value is a
     * camera.
     */
    void removeShareUserForDev(final int shareType, String userID, String deviceUUID, String deviceID, final IShareForDevCallback callback, Object tag) {
        if (shareType == 1) {
            RequestParams params = new RequestParams();
            params.put("userIDS", userID);
            // For NVR removal, nvrID again carries the deviceID argument.
            params.put("nvrID", deviceID);

            PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/deleteShareNvr.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/deleteShareNvr.action"))
                    .params(params.getParams()).tag(tag);
            request.execute(new StringCallback((resultData, code1) -> {
                if (resultData.getResultCode() == 1001) {
                    String userID1 = resultData.getJsonResult().optString("userIDS", "");
                    // The NVR removal reply is read from "deviceID", while the NVR add reply is
                    // read from "nvrID".
                    String nvrID1 = resultData.getJsonResult().optString("deviceID", "");
                    callback.onSuccess(userID1, nvrID1);
                } else {
                    callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
                }
            }));

        } else {
            RequestParams params = new RequestParams();
            // The camera branch sends the same three fields as camera sharing, to the cancel
            // endpoint.
            params.put("deviceUUID", deviceUUID);
            params.put("userIDS", String.valueOf(userID));
            params.put("deviceID", String.valueOf(deviceID));

            PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/cancelFriendDevice.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/cancelFriendDevice.action"))
                    .params(params.getParams()).tag(tag);
            request.execute(new StringCallback((resultData, code1) -> {
                if (resultData.getResultCode() == 1001) {
                    String userID1 = resultData.getJsonResult().optString("userIDS", "");
                    String deviceID1 = resultData.getJsonResult().optString("deviceID", "");
                    callback.onSuccess(userID1, deviceID1);
                } else {
                    callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
                }
            }));
        }
    }

    /**
     * Returns null, and leaves snMap untouched, when the list is null or empty or the map is null.
     * Otherwise it fills snMap keyed by serial number as a side effect. If two cameras share a
     * serial, both go into the JSON but only the later one stays in the map.
     */
    private String selectCameraRefresh(List<CameraInfo> cameraInfos, HashMap<String, CameraInfo> snMap) {
        if (cameraInfos == null || cameraInfos.size() == 0 || snMap == null) return null;
        BaseJSONArray baseJSONArray = new BaseJSONArray();

        if (cameraInfos != null && cameraInfos.size() > 0) {
            for (int i = 0; i < cameraInfos.size(); i++) {
                BaseJSONObject baseJSONObject = new BaseJSONObject();
                CameraInfo cameraInfo = cameraInfos.get(i);
                // Only the serial and tp of each camera go into the request array. Other fields
                // stay in snMap for the merge in checkDeviceStatus.
                baseJSONObject.put("snNum", cameraInfo.getSnNum());
                baseJSONObject.put("tp", cameraInfo.getTp());
                baseJSONArray.put(baseJSONObject);

                snMap.put(cameraInfo.getSnNum(), cameraInfo);
            }
        }
        // Each entry has the form {"snNum": ..., "tp": ...}.
        return baseJSONArray.toString();
    }

    /**
     * snMap must be filled by selectCameraRefresh before the request goes out. The response
     * handler uses it to merge the server's status with the caller's own device data.
     */
    void checkDeviceStatus(List<CameraInfo> snList, int deviceTypeID, final IDeviceStatusCallback callback, Object tag) {
        RequestParams requestParams = new RequestParams();
        final HashMap<String, CameraInfo> snMap = new HashMap<>();
        // deviceTypeID is sent as text, for example 3 becomes "3".
        requestParams.put("deviceTypeID", String.valueOf(deviceTypeID));
        // For an empty or null list this puts a null deviceList value.
        requestParams.put("deviceList", selectCameraRefresh(snList, snMap));
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDeviceStatus.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDeviceStatus.action"))
                .params(requestParams.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                // The status reply is a "result" array of camera records, parsed with the same
                // JsonUtil.getCameraInfos that getDevList uses.
                BaseJSONArray baseJSONArray = resultData.getJsonResult().optBaseJSONArray("result");
                ArrayList<CameraInfo> cameraInfos = JsonUtil.getCameraInfos(baseJSONArray);
                ArrayList<CameraInfo> result = new ArrayList<>();
                // Each returned camera is matched to the caller's camera by serial number. Server
                // entries with no match are kept as the server sent them. Matched entries whose
                // source has no deviceUUID are dropped.
                for (int i = 0; i < cameraInfos.size(); i++) {
                    CameraInfo cameraInfo = cameraInfos.get(i);
                    CameraInfo sourceInfo = snMap.get(cameraInfo.getSnNum());
                    if (sourceInfo != null) {
                        // Looks up the same map entry as sourceInfo. Its UUID must not be null for
                        // the returned camera to be kept.
                        String deviceUUID = snMap.get(cameraInfo.getSnNum()).getDeviceUUID();
                        if (deviceUUID == null) {
                            continue;
                        }
                        cameraInfo.setDeviceUUID(deviceUUID);
                        String tp = cameraInfo.getTp();
                        // The server's tp wins. The caller's tp is used only when the server sent
                        // none or an empty one.
                        if (tp == null || tp.isEmpty()) {
                            cameraInfo.setTp(sourceInfo.getTp());
                        }
                        // These fields always come from the caller's list, never from the status
                        // response.
                        cameraInfo.setCapability(sourceInfo.getCapability());
                        cameraInfo.setDeviceName(sourceInfo.getDeviceName());
                        cameraInfo.setMac(sourceInfo.getMac());
                        cameraInfo.setProduceAuth(sourceInfo.getProduceAuth());
                    }
                    result.add(cameraInfo);
                }
                // result keeps the server's order, minus the entries dropped for a missing UUID.
                callback.onSuccess(result);
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    /**
     * tp is required. If it is missing, onError(-1, ...) is called synchronously and no request is
     * sent.
     */
    void addDevice(CameraInfo cameraInfo, int deviceTypeID, final IAddDeviceCallback callback, Object tag) {
        String timeZone;
        TimeZone tz = TimeZone.getDefault();
        int value = tz.getRawOffset();
        // The region is the zone ID, such as "Asia/Kolkata", and is sent next to the offset
        // string.
        String region = tz.getID();

        // getRawOffset is in milliseconds and leaves out daylight saving. Integer division
        // truncates toward zero, and the minutes are made positive. For example, -12600000 ms
        // gives -12600 s, hour -3 and minute 30, which prints "UTC-3:30". +8 h prints "UTC8:0",
        // because the minutes are not zero-padded.
        int result = value / 1000;
        int hour = result / 3600;
        int minute = Math.abs(result / 60 % 60);
        // The fixed locale keeps %d in ASCII digits whatever the device locale is.
        timeZone = String.format(Locale.CHINA, "UTC%d:%d", hour, minute);
        RequestParams requestParams = new RequestParams();
        // Every field except tp is taken from cameraInfo as is, with no null checks before it is
        // put.
        requestParams.put("deviceUUID", cameraInfo.getDeviceUUID());
        requestParams.put("deviceTypeID", String.valueOf(deviceTypeID));
        requestParams.put("snNum", cameraInfo.getSnNum());
        requestParams.put("capability", cameraInfo.getCapability());
        requestParams.put("deviceName", cameraInfo.getDeviceName());
        // deviceVersionID is always the fixed text "TL_0". The camera's own deviceVersionID goes
        // under the name deviceVersion.
        requestParams.put("deviceVersionID", "TL_0");
        requestParams.put("deviceVersion", cameraInfo.getDeviceVersionID());
        requestParams.put("hostKey", cameraInfo.getHostKey());
        requestParams.put("mac", cameraInfo.getMac());
        requestParams.put("produceAuth", cameraInfo.getProduceAuth());
        requestParams.put("timeZone", timeZone);
        requestParams.put("region", region);
        // tp is checked only after the other parameters are built. The early return sends nothing,
        // so the earlier work is discarded.
        String tp = cameraInfo.getTp();
        if (tp != null && !tp.isEmpty()) {
            requestParams.put("tp", cameraInfo.getTp());
        } else {
            callback.onError(-1, "tp is null");
            return;
        }
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/addDeviceByUserID.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/addDeviceByUserID.action"))
                .params(requestParams.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            // 1059 is also passed to onSuccess. The code is handed on so the caller can tell it
            // apart from 1001.
            if (resultData.getResultCode() == 1001 || resultData.getResultCode() == 1059) {
                String deviceSNNum = cameraInfo.getSnNum();
                // deviceID is an empty string when the response has none. The serial number comes
                // from the request's cameraInfo, not from the response.
                String deviceID = resultData.getJsonResult().optString("deviceID", "");
                callback.onSuccess(resultData.getResultCode(), deviceSNNum, deviceID);
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    void requestDeviceShare(BaseDeviceInfo cameraInfo, final IRequestDeviceShareCallback callback, Object tag) {
        RequestParams requestParams = new RequestParams();
        // Only the serial number is sent. The share is asked for by serial, not by device ID.
        requestParams.put("snNum", cameraInfo.getSnNum());
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/friendshareDeviceBySN.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/friendshareDeviceBySN.action"))
                .params(requestParams.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                // The serial given to onSuccess comes from the reply, read with optString, not
                // from the argument.
                String snNum = resultData.getJsonResult().optString("snNum");
                callback.onSuccess(snNum);
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    /**
     * This is a GET request, unlike the POST calls elsewhere. The timezone key is lowercase here,
     * while the device-add requests use timeZone. The user ID and user token come from the cached
     * user, so it must already be set.
     */
    void getToken(int type, final IGetTokenCallback callback, Object tag) {
        String timeZone;
        TimeZone tz = TimeZone.getDefault();
        int value = tz.getRawOffset();
        String region = tz.getID();

        // The offset string is built the same way as in addDevice. For example, +5:30 gives
        // "UTC5:30".
        int result = value / 1000;
        int hour = result / 3600;
        int minute = Math.abs(result / 60 % 60);
        timeZone = String.format(Locale.CHINA, "UTC%d:%d", hour, minute);

        RequestParams requestParams = new RequestParams(2);
        requestParams.put("region", region);
        requestParams.put("timezone", timeZone);
        // getUserInfo must not be null here and when the header token is read below.
        requestParams.put("userID", String.valueOf(getUserInfo().getUserID()));
        requestParams.put("type", String.valueOf(type));

        // The headers come from getOKHttpHeaderParams with a new RequestParams(2) and the stored
        // user token, not from getOKHttpHeader with the path. The request id is 6.
        GetRequest<String> request = OkGo.<String>get(FenrofenSmartSdk.apiServer + "/app/token/get")
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))
                .id(6)
                .params(requestParams.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            Logger.i(TAG, "--->getToken: " + resultData.getResult());
            if (resultData.getResultCode() == 1001) {
                String deviceToken = resultData.getJsonResult().optString("token", "");
                // The expiry is read through JsonUtil from the whole result object, not from a
                // single key here.
                int timeExpire = JsonUtil.getTimeExpire(resultData.getJsonResult());
                callback.onSuccess(deviceToken, timeExpire);
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    /**
     * This is the same request as getToken. The only difference is that the response's
     * smart_switch is also passed on.
     */
    void getToken2(int type, final IGetTokenCallback2 callback, Object tag) {
        String timeZone;
        TimeZone tz = TimeZone.getDefault();
        int value = tz.getRawOffset();
        String region = tz.getID();

        int result = value / 1000;
        int hour = result / 3600;
        int minute = Math.abs(result / 60 % 60);
        timeZone = String.format(Locale.CHINA, "UTC%d:%d", hour, minute);

        // The parameters are the same as in getToken, so both calls reach /app/token/get with the
        // same query.
        RequestParams requestParams = new RequestParams(2);
        requestParams.put("region", region);
        requestParams.put("timezone", timeZone);
        requestParams.put("userID", String.valueOf(getUserInfo().getUserID()));
        requestParams.put("type", String.valueOf(type));

        GetRequest<String> request = OkGo.<String>get(FenrofenSmartSdk.apiServer + "/app/token/get")
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))
                .id(6)
                .params(requestParams.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            Logger.i(TAG, "--->getToken2: " + resultData.getResult());
            if (resultData.getResultCode() == 1001) {
                String deviceToken = resultData.getJsonResult().optString("token", "");
                int timeExpire = JsonUtil.getTimeExpire(resultData.getJsonResult());
                // smart_switch defaults to 0 when the response has no such field.
                int smart_switch = resultData.getJsonResult().optInt("smart_switch", 0);
                callback.onSuccess(deviceToken, timeExpire, smart_switch);
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    /**
     * No network call is made. onSuccess is called synchronously with a 284x284 image of the text
     * s:"<sn>",p:"<type>",t:"<tp>". The values are inserted as they are.
     */
    void createQR(String snNum, String deviceTypeID, String tp, final ICreateQRCallback callback) {
        callback.onSuccess(CodeUtils.createImage(String.format(Locale.CHINA, "s:\"%s\",p:\"%s\",t:\"%s\"", snNum, deviceTypeID, tp), 284, 284, null));
    }

    /**
     * A null or empty list still sends the request, with "[]" as nvrNumList. The key here is "sn",
     * where the camera status request uses "snNum".
     */
    void checkNvrStatus(List<NVRInfo> nvrInfoList, final INVRStatusCallback callback, Object tag) {
        // Builds one object per NVR with the keys sn and tp. For example, a single NVR with serial
        // A1 and tp x gives a one-element array holding sn A1 and tp x.
        BaseJSONArray baseJSONArray = new BaseJSONArray();
        if (nvrInfoList != null && nvrInfoList.size() > 0) {
            for (int i = 0; i < nvrInfoList.size(); i++) {
                BaseJSONObject baseJSONObject = new BaseJSONObject();
                BaseDeviceInfo deviceInfo = nvrInfoList.get(i);
                baseJSONObject.put("sn", deviceInfo.getSnNum());
                baseJSONObject.put("tp", deviceInfo.getTp());
                baseJSONArray.put(baseJSONObject);
            }
        }
        RequestParams params = new RequestParams();
        // The array is sent as its JSON text in the single form field nvrNumList.
        params.put("nvrNumList", baseJSONArray.toString());
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/getNvrListStatus.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getNvrListStatus.action"))
                .params(params.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                BaseJSONArray baseJSONArray1 = resultData.getJsonResult().optBaseJSONArray("result");
                // The reply's "result" array is parsed with the same getNvrLists that getDevList
                // uses.
                callback.onSuccess(JsonUtil.getNvrLists(baseJSONArray1));
            } else {
                callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
            }
        }));
    }

    /**
     * Unlike addDevice, tp is not checked before sending, and only 1001 counts as success.
     */
    void addNvrDevice(NVRInfo nvrInfo, final IAddDeviceCallback callback, Object tag) {
        String timeZone;
        TimeZone tz = TimeZone.getDefault();
        int value = tz.getRawOffset();
        String region = tz.getID();

        // The offset string is built the same way as in addDevice. For example, -3:30 gives
        // "UTC-3:30".
        int result = value / 1000;
        int hour = result / 3600;
        int minute = Math.abs(result / 60 % 60);
        timeZone = String.format(Locale.CHINA, "UTC%d:%d", hour, minute);

        RequestParams params = new RequestParams();
        // The NVR's UUID, serial and host key are sent as nvrUUID, nvrNum and nvrKey.
        params.put("nvrUUID", nvrInfo.getDeviceUUID());
        params.put("nvrNum", nvrInfo.getSnNum());
        params.put("nvrKey", nvrInfo.getHostKey());
        params.put("timeZone", timeZone);
        params.put("region", region);
        // tp is put whatever its value, including null or empty, because this method has no tp
        // check.
        params.put("tp", nvrInfo.getTp());
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/putNVR.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/putNVR.action"))
                .params(params.getParams())
                .tag(tag);
        // An anonymous HttpRequestCallback is used here instead of a lambda. The success and error
        // handling are the same.
        request.execute(new StringCallback(new HttpRequestCallback() {
            @Override
            public void callback(ResponseData resultData, int code) {
                if (resultData.getResultCode() == 1001) {
                    String nvrNum = resultData.getJsonResult().optString("nvrNum");
                    // The NVR serial comes from the response. The deviceID argument is always null
                    // on this path.
                    callback.onSuccess(resultData.getResultCode(), nvrNum, null);
                } else {
                    callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
                }
            }
        }));
    }

/*
 * Builds the message, friendship, sharing, firmware and unbind requests. Each method posts to
 * FenrofenSmartSdk.apiServer plus a relative path, sends headers derived from that same path, and
 * reports through the caller's callback. Result code 1001 goes to onSuccess; any other code goes
 * to onError with the server's code and message.
 */

  /**
   * Sends no body parameters. The request depends only on the URL and on the headers that
   * SdkUtils.getOKHttpHeader builds from the same relative path. A result code of 1001 means
   * success throughout this class.
   */
  void getAlarmMessageStatusForDev(IGetAlarmMessageStatusForDevCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    // The same path literal is used for the URL and the header builder.
    String url = "/ppstrongs/selectFriendMessageAndDeviceByUserID.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  // The whole reply text is logged, with the method name as the log tag.
                  Logger.i("--->getAlarmMessageStatusForDev", data.getResult());
                  if (data.getResultCode() == 1001) {
                    // The "device" array in the response becomes the list of per-device message
                    // infos.
                    callback.onSuccess(
                        JsonUtil.getPPSDeviceMsgInfos(
                            data.getJsonResult().optBaseJSONArray("device")));
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * A null msgIds sends the request with no msgAllDel parameter at all. For ids [5, 7] the
   * parameter is the JSON text of an object with deviceMsgMoreDel [5,7] and systemMsgFlag false.
   */
  void deleteDevicesAlarmMessage(List<Long> msgIds, IResultCallback callback, Object tag) {
    RequestParams params = new RequestParams();

    if (msgIds != null) {
      JSONObject jsonObject = new JSONObject();
      JSONArray array = new JSONArray();
      for (int i = 0; i < msgIds.size(); i++) {
        array.put(msgIds.get(i));
      }
      try {
        jsonObject.put("deviceMsgMoreDel", array);
        // systemMsgFlag is always false here, because this call deletes device messages only.
        jsonObject.put("systemMsgFlag", false);
      } catch (JSONException e) {
        // If put fails, the partly built object is still sent.
        Logger.e(this.getClass().getName(), e.getMessage());
      }
      // The parameter is the object's text, with the id array nested as a real JSON array, not as
      // a string.
      params.put("msgAllDel", jsonObject.toString());
    }

    String url = "/ppstrongs/deleteMoreMessage.action";
    // The parameter map is printed to standard output before sending, and the reply is printed in
    // the handler.
    System.out.println("=====params:" + params.getParams());
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  System.out.println("=====data:" + data.getResult());
                  if (data.getResultCode() == 1001) {
                    callback.onSuccess();
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  void getSystemMessage(IGetSystemMessageCallback callback, Object tag) {
    RequestParams params = new RequestParams();

    // Sends no parameters. The server picks the messages from the request headers.
    String url = "/ppstrongs/selectSystemMessageByUserID.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  if (data.getResultCode() == 1001) {
                    // Only the "friendAndShareDeviceMsg" array is read; other keys in the response
                    // are ignored.
                    callback.onSuccess(
                        JsonUtil.getMessageFriendInfos(
                            data.getJsonResult().optBaseJSONArray("friendAndShareDeviceMsg")));
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * msgIds must not be null: msgIds.size() throws before any request is made. An empty list sends
   * "[]". The ids [3, 4] are sent as the string "[3,4]".
   */
  void deleteSystemMessage(List<Long> msgIds, IResultCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    JSONArray array = new JSONArray();

    for (int i = 0; i < msgIds.size(); i++) {
      array.put(msgIds.get(i));
    }
    // The ids go as one JSON array string under alertMsgAndDeviceMsgID, for example [3,4].
    params.put("alertMsgAndDeviceMsgID", array.toString());

    String url = "/ppstrongs/deleteDeviceMsgByMsgID.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                new HttpRequestCallback() {
                  @Override
                  public void callback(ResponseData data, int id) {
                    if (data.getResultCode() == 1001) {
                      callback.onSuccess();
                    } else {
                      callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                  }
                }));
  }

  /**
   * accept maps to dealFlag "Y" or "N". On success the callback receives the msgID from the
   * response, or 0 if the response has none.
   */
  void dealFriend(long msgId, long userId, boolean accept, IDealSystemCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    // msgId and userId are sent as decimal text, and userId goes under userIDS.
    params.put("msgID", String.valueOf(msgId));
    params.put("userIDS", String.valueOf(userId));
    if (accept) {
      params.put("dealFlag", "Y");
    } else {
      params.put("dealFlag", "N");
    }

    String url = "/ppstrongs/dealFriendShip.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  if (data.getResultCode() == 1001) {
                    callback.onSuccess(data.getJsonResult().optLong("msgID", 0));
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * Works like dealFriend but also names the shared device. The decision goes in
   * dealShareFriendFlag rather than dealFlag.
   */
  void dealShareDevice(
      long msgId, long userId, long deviceId, boolean accept, IDealSystemCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    params.put("msgID", String.valueOf(msgId));
    params.put("userIDS", String.valueOf(userId));
    // deviceId is added as deviceID. The other two fields are sent the same way as in dealFriend.
    params.put("deviceID", String.valueOf(deviceId));
    if (accept) {
      params.put("dealShareFriendFlag", "Y");
    } else {
      params.put("dealShareFriendFlag", "N");
    }

    String url = "/ppstrongs/dealShareFriend.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  if (data.getResultCode() == 1001) {
                    callback.onSuccess(data.getJsonResult().optLong("msgID", 0));
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * Fetches a device's alarm messages and builds a CameraInfo from the same response. The callback
   * receives the messages, the camera and the binding flag. Every field falls back to the default
   * given at its read, so a sparse response still yields a camera.
   */
  void getAlarmMessagesForDev(long deviceId, IGetAlarmMessagesCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    // The device is named by its numeric ID, sent as decimal text.
    params.put("deviceID", String.valueOf(deviceId));

    String url = "/ppstrongs/selectMessageByDeviceUUID.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  Logger.i("tag", "--->getAlarmMessagesForDev:" + data.getResult());
                  if (data.getResultCode() == 1001) {
                    // Starts as bound and is only ever cleared by the deviceStatus check below.
                    boolean isBind = true;
                    CameraInfo camera = new CameraInfo();
                    // The same "cloudStatus" key is read twice: here as a string defaulting to
                    // "N", and below as an int defaulting to 0. The lower-case "cloudstatus" key
                    // read below is a separate field.
                    camera.setBindingTy(
                        data.getJsonResult().optString("cloudStatus", "N"));
                    camera.setHostKey(data.getJsonResult().optString("hostKey", "admin"));
                    camera.setNvrPort(data.getJsonResult().optInt("nvrPort", -1));
                    camera.setDeviceUUID(data.getJsonResult().optString("uuid", ""));
                    // The NVR UUID and key default to empty strings, so a camera that is not
                    // behind an NVR still gets non-null values.
                    camera.setNvrUUID(data.getJsonResult().optString("nvrUUID", ""));
                    camera.setNvrKey(data.getJsonResult().optString("nvrKey", ""));
                    // asFriend is false when the reply does not have it.
                    camera.setAsFriend(data.getJsonResult().optBoolean("asFriend", false));
                    camera.setSnNum(data.getJsonResult().optString("snNum", ""));
                    // The icon field is filled from deviceTypeName.
                    camera.setDeviceIcon(
                        data.getJsonResult().optString("deviceTypeName", ""));
                    // Defaults used when keys are absent: devTypeID 2, protocolVersion 1, nvrPort
                    // -1, hostKey "admin".
                    camera.setDevTypeID(data.getJsonResult().optInt("devTypeID", 2));
                    // updatePersion is "N" when absent, the same default checkNewFirmwareForDev
                    // uses for the same key.
                    camera.setUpdatePersion(
                        data.getJsonResult().optString("updatePersion", "N"));
                    camera.setProtocolVersion(
                        data.getJsonResult().optInt("protocolVersion", 1));
                    camera.setCloudstatus(data.getJsonResult().optInt("cloudstatus", 0));
                    camera.setHostKey1(data.getJsonResult().optString("hostKey1", ""));
                    // deviceID comes from the request argument, not from the response.
                    camera.setDeviceID(String.valueOf(deviceId));
                    camera.setDeviceVersionID(
                        data.getJsonResult().optString("deviceVersionID", ""));
                    // p2pInit is stored through setInitstring and deviceP2P through setDeviceP2P.
                    // Both are "" when absent.
                    camera.setInitstring(data.getJsonResult().optString("p2pInit", ""));
                    camera.setDeviceP2P(data.getJsonResult().optString("deviceP2P", ""));

                    // deviceP2P defaults to "", so equals never sees null. Only the exact value
                    // "ppcs" selects factory 9; anything else, including a missing key, selects 3.
                    if (camera.getDeviceP2P().equals("ppcs")) {
                      camera.setFactory(9);
                    } else {
                      camera.setFactory(3);
                    }

                    // userID must be present and numeric. Long.valueOf throws
                    // NumberFormatException on the empty default. That exception is thrown inside
                    // the response handler, and neither callback method is called.
                    camera.setUserID(Long.valueOf(data.getJsonResult().optString("userID", "")));
                    camera.setUserAccount(data.getJsonResult().optString("userAccount", ""));
                    camera.setCameraStatus(data.getJsonResult().optInt("cloudStatus", 0));
                    camera.setRegion(data.getJsonResult().optString("region", ""));
                    camera.setTp(data.getJsonResult().optString("tp", ""));
                    // The "state" key fills the alarm-image storage state and is 0 when absent.
                    camera.setAlarmImgOSSState(data.getJsonResult().optInt("state", 0));
                    // capability is "" when absent. In that case the parse below is skipped and
                    // every capability flag keeps the value a new CameraInfo starts with.
                    String capability =data.getJsonResult().optString("capability","");
                    if (capability!=null&&!capability.equals("")){
                      try {
                        // A capability string is an outer object holding "ver" plus a "caps"
                        // value. That value is read as text and parsed again as its own object.
                        // Every flag missing from it is stored as -1.
                        BaseJSONObject objectCaps = new BaseJSONObject(capability);
                        // ver is read from the outer object as an int and is -1 when missing. caps
                        // is read as text for the second parse.
                        camera.setVer(objectCaps.optInt("ver",-1));
                        String strCaps =objectCaps.optString("caps");

                        BaseJSONObject obj =new BaseJSONObject(strCaps);
                        camera.setVtk(obj.optInt("vtk",-1));
                        camera.setFcr(obj.optInt("fcr",-1));
                        camera.setDcb(obj.optInt("dcb",-1));
                        camera.setPtz(obj.optInt("ptz",-1));
                        camera.setPir(obj.optInt("pir",-1));
                        camera.setTmpr(obj.optInt("tmpr",-1));
                        camera.setMd(obj.optInt("md",-1));
                        camera.setHmd(obj.optInt("hmd",-1));
                        camera.setNst(obj.optInt("nst",-1));
                        camera.setEvs(obj.optInt("evs",-1));
                        camera.setCst(obj.optInt("cst",-1));
                        camera.setVst(obj.optInt("vst",-1));
                        camera.setBtl(obj.optInt("btl",-1));
                        camera.setCse(obj.optInt("cse",-1));
                        camera.setDnm(obj.optInt("dnm",-1));
                        camera.setLed(obj.optInt("led", -1));
                        camera.setSvc(obj.optInt("svc",-1));
                        camera.setCs2(obj.optInt("cs2",-1));
                        camera.setBps(obj.optInt("bps",-1));
                        camera.setWfs(obj.optInt("wfs",-1));
                        camera.setFlt(obj.optInt("flt",-1));
                        camera.setRng(obj.optInt("rng",-1));
                        camera.setPwm(obj.optInt("pwm",-1));
                        camera.setSd(obj.optInt("sd",-1));
                        camera.setOta(obj.optInt("ota",-1));
                        camera.setHms(obj.optInt("hms",-1));
                        camera.setShd(obj.optInt("shd",-1));
                        camera.setFlp(obj.optInt("flp",-1));
                        camera.setLcd(obj.optInt("lcd",-1));
                        camera.setDlk(obj.optInt("dlk",-1));

                        camera.setDor(obj.optInt("dor",-1));
                        camera.setLgt(obj.optInt("lgt",-1));
                        camera.setChe(obj.optInt("che",-1));
                        camera.setSlp(obj.optInt("slp",-1));
                        camera.setVec(obj.optInt("vec",-1));
                        camera.setBcd(obj.optInt("bcd",-1));
                        camera.setPtr(obj.optInt("ptr",-1));
                        camera.setPdt(obj.optInt("pdt",-1));
                        camera.setEsd(obj.optInt("esd",-1));
                        camera.setAlp(obj.optInt("alp",-1));
                        camera.setSpp(obj.optInt("spp",-1));
                        camera.setLtl(obj.optInt("ltl",-1));
                        camera.setOvc(obj.optInt("ovc",-1));
                      } catch (JSONException e) {
                        // Only a JSONException leads to the retry. If the text has no "caps" key,
                        // the camera keeps its defaults for the remaining flags.
                        Logger.e(this.getClass().getName(), e.getMessage());
                        // caps may arrive quoted as a string; unquote it and parse again
                        if (capability.contains("caps")){
                          // Turns a quoted caps value into a nested object. For example
                          // {"ver":2,"caps":"{"vtk":1}"} becomes {"ver":2,"caps":{"vtk":1}}. The
                          // second replace also rewrites every other quote-then-brace pair in the
                          // string, not just the final one.
                          capability =capability.replace("\"caps\":\"","\"caps\":");
                          capability =capability.replace("\"}","}");
                          // This retry assigns the same fields as the first attempt and overwrites
                          // anything that attempt set before it failed. If it fails too, the
                          // camera keeps whatever partial values were set, and the success
                          // callback still fires.
                          try {
                            BaseJSONObject objectCaps = new BaseJSONObject(capability);
                            // The retry reads ver and caps from the rewritten text, the same way
                            // as the first attempt.
                            camera.setVer(objectCaps.optInt("ver",-1));
                            String strCaps =objectCaps.optString("caps");

                            BaseJSONObject obj =new BaseJSONObject(strCaps);
                            camera.setVtk(obj.optInt("vtk",-1));
                            camera.setFcr(obj.optInt("fcr",-1));
                            camera.setDcb(obj.optInt("dcb",-1));
                            camera.setPtz(obj.optInt("ptz",-1));
                            camera.setPir(obj.optInt("pir",-1));
                            camera.setTmpr(obj.optInt("tmpr",-1));
                            camera.setMd(obj.optInt("md",-1));
                            camera.setHmd(obj.optInt("hmd",-1));
                            camera.setNst(obj.optInt("nst",-1));
                            camera.setEvs(obj.optInt("evs",-1));
                            camera.setCst(obj.optInt("cst",-1));
                            camera.setVst(obj.optInt("vst",-1));
                            camera.setBtl(obj.optInt("btl",-1));
                            camera.setCse(obj.optInt("cse",-1));
                            camera.setDnm(obj.optInt("dnm",-1));
                            camera.setLed(obj.optInt("led", -1));
                            camera.setSvc(obj.optInt("svc",-1));
                            camera.setCs2(obj.optInt("cs2",-1));
                            camera.setBps(obj.optInt("bps",-1));
                            camera.setWfs(obj.optInt("wfs",-1));
                            camera.setFlt(obj.optInt("flt",-1));
                            camera.setRng(obj.optInt("rng",-1));
                            camera.setPwm(obj.optInt("pwm",-1));
                            camera.setSd(obj.optInt("sd",-1));
                            camera.setOta(obj.optInt("ota",-1));
                            camera.setHms(obj.optInt("hms",-1));
                            camera.setShd(obj.optInt("shd",-1));
                            camera.setFlp(obj.optInt("flp",-1));
                            camera.setLcd(obj.optInt("lcd",-1));
                            camera.setDlk(obj.optInt("dlk",-1));

                            camera.setDor(obj.optInt("dor",-1));
                            camera.setLgt(obj.optInt("lgt",-1));
                            camera.setChe(obj.optInt("che",-1));
                            camera.setSlp(obj.optInt("slp",-1));
                            camera.setVec(obj.optInt("vec",-1));
                            camera.setBcd(obj.optInt("bcd",-1));
                            camera.setPtr(obj.optInt("ptr",-1));
                            camera.setPdt(obj.optInt("pdt",-1));
                            camera.setEsd(obj.optInt("esd",-1));
                            camera.setAlp(obj.optInt("alp",-1));
                            camera.setSpp(obj.optInt("spp",-1));
                            camera.setLtl(obj.optInt("ltl",-1));
                            camera.setOvc(obj.optInt("ovc",-1));
                          } catch (JSONException e1) {
                            e1.printStackTrace();
                          }
                        }
                      }
                    }

                    // The device counts as bound only when deviceStatus is missing or 0. Any other
                    // value, including a negative one, clears isBind.
                    if (data.getJsonResult().optInt("deviceStatus", 0) != 0) {
                      isBind = false;
                    }
                    // Alarm messages are parsed with the same "uuid" value stored on the camera,
                    // so both default to "" together.
                    callback.onSuccess(
                        JsonUtil.getAlarmMessageInfos(
                            data.getJsonResult().optBaseJSONArray("alertMsg"),
                            data.getJsonResult().optString("uuid", "")),
                        camera,
                        isBind);
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * The argument is named uuid but is sent as deviceID.
   */
  void markDevicesAlarmMessage(long uuid, IResultCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    // The id is sent as decimal text, for example 42 becomes "42".
    params.put("deviceID", String.valueOf(uuid));

    String url = "/ppstrongs/markAlarmMsg.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                new HttpRequestCallback() {
                  @Override
                  public void callback(ResponseData data, int id) {
                    if (data.getResultCode() == 1001) {
                      callback.onSuccess();
                    } else {
                      callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                  }
                }));
  }

  /** 唤醒设备 */
  void remoteWakeUp(String uuid, IResultCallback callback, Object tag) {
    // String.valueOf on a null String yields the text "null", so a null uuid is still sent.
    RequestParams p2 = new RequestParams();
    p2.put("deviceID", String.valueOf(uuid));
    final String url = "/ppstrongs/remoteWake.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(p2.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                new HttpRequestCallback() {
                  @Override
                  public void callback(ResponseData data, int id) {
                    if (data.getResultCode() == 1001) {
                      // Success carries no data. The caller learns only that the wake request was
                      // accepted.
                      callback.onSuccess();
                    } else {
                      callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                  }
                }));
  }

  /** 是否有升级包 */
  void checkNewFirmwareForDev(
      String verson, String language, ICheckNewFirmwareForDevCallback callback, Object tag) {
    // Both values are sent exactly as given, so null is passed to params.put unchanged.
    RequestParams params = new RequestParams();
    params.put("devVersion", verson);
    params.put("lngType", language);

    String url = "/ppstrongs/selectDeviceVersion.action";
    OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
        .headers(SdkUtils.getOKHttpHeader(url))
        .params(params.getParams())
        .tag(tag)
        .execute(
            new StringCallback(
                (data, id) -> {
                  // The version and language are logged joined with no separator between them.
                  Logger.i("tag", "--->checkUpgrade:" + verson + language);
                  Logger.i("tag", "--->checkUpgrade:" + data.getResultCode() + "--" + data.getResult());
                  if (data.getResultCode() == 1001) {
                    // Missing keys default to: no update flag "N", isUpgrade 0, and empty version,
                    // description and URL. An empty devUrl therefore reaches the caller rather
                    // than an error.
                    String updateFlag = data.getJsonResult().optString("updatePersion", "N");
                    int updateStatus = data.getJsonResult().optInt("isUpgrade", 0);
                    String serVersion =
                        data.getJsonResult().optString("devVersionID", "");
                    String versionDesc =
                        data.getJsonResult().optString("versionDesc", "");
                    String downloadUrl = data.getJsonResult().optString("devUrl", "");
                    // The five values are copied into a new DeviceUpgradeInfo. The server version
                    // goes into serVersion and isUpgrade into updateStatus.
                    DeviceUpgradeInfo upgrade = new DeviceUpgradeInfo();
                    upgrade.setUpdatePersion(updateFlag);
                    upgrade.setUpdateStatus(updateStatus);
                    upgrade.setSerVersion(serVersion);
                    upgrade.setDevUrl(downloadUrl);
                    upgrade.setVersionDesc(versionDesc);
                    callback.onSuccess(upgrade);
                  } else {
                    callback.onError(data.getResultCode(), data.getErrorMessage());
                  }
                }));
  }

  /**
   * 解绑接口,区分NVR与摄像头
   *
   * @param type 1为NVR, 其他为摄像头
   */
  void removeDevice(String id, int type, IResultCallback callback, Object tag) {
    RequestParams params = new RequestParams();
    // Only type 1 is treated as an NVR and sent to deleteNVR as nvrID. Every other value removes a
    // camera by deviceID.
    if (type == 1) {
      // String.valueOf on a String keeps the value and turns only null into "null".
      params.put("nvrID", String.valueOf(id));
      String url = "/ppstrongs/deleteNVR.action";
      OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
          .headers(SdkUtils.getOKHttpHeader(url))
          .params(params.getParams())
          .id(1)
          .tag(tag)
          .execute(
              new StringCallback(
                  new HttpRequestCallback() {
                    @Override
                    public void callback(ResponseData data, int id) {
                      if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                      } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                      }
                    }
                  }));
    } else {
      params.put("deviceID", String.valueOf(id));

      String url = "/ppstrongs/deleteDeviceByUUIDAndUserID.action";
      OkGo.<String>post(FenrofenSmartSdk.apiServer + url)
          .headers(SdkUtils.getOKHttpHeader(url))
          .params(params.getParams())
          .id(1)
          .tag(tag)
          .execute(
              new StringCallback(
                  new HttpRequestCallback() {
                    @Override
                    public void callback(ResponseData data, int id) {
                      if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                      } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                      }
                    }
                  }));
    }
  }

/*
 * Each method builds one POST (or GET for downloads) against FenrofenSmartSdk.apiServer and reports
 * the result only through the given callback. Headers are built from the same path string as the
 * URL, so the two must change together. The caller's object is attached as the request tag.
 */

    /**
     * 更改设备/NVR昵称
     *
     * @param deviceID 设备ID或NVR的ID
     * @param type     1 为 NVR，其他为设备
     */
    void renameDeviceNickname(String deviceID, int type, String name,
                              final IResultCallback callback, Object object) {

        RequestParams requestParams = new RequestParams();
        // The type decides the endpoint and the parameter names: nvrName/nvrID for an NVR,
        // deviceName/deviceID for anything else. Any value other than 1 is treated as a device.
        if (type == 1) {
            requestParams.put("nvrName", name);
            // The NVR branch sends deviceID unchanged, under the name nvrID.
            requestParams.put("nvrID", deviceID);
            OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/postNVRName.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/postNVRName.action")).params(requestParams.getParams()).tag(object)
                    .execute(new StringCallback((data, id) -> {
                        // Only result code 1001 counts as success. Every other code is passed to
                        // onError together with the server's error message.
                        if (data.getResultCode() == 1001) {
                            callback.onSuccess();
                        } else {
                            callback.onError(data.getResultCode(), data.getErrorMessage());
                        }
                    }));
        } else {
            requestParams.put("deviceName", name);
            // String.valueOf turns a null deviceID into the literal text "null" rather than
            // failing. The NVR branch puts deviceID as is.
            requestParams.put("deviceID", String.valueOf(deviceID));
            OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/updateDeviceNameByDeviceID.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/updateDeviceNameByDeviceID.action"))
                    .params(requestParams.getParams())
                    .tag(object)
                    .execute(new StringCallback(new HttpRequestCallback() {
                        @Override
                        public void callback(ResponseData data, int id) {
                            if (data.getResultCode() == 1001) {
                                callback.onSuccess();
                            } else {
                                callback.onError(data.getResultCode(), data.getErrorMessage());
                            }
                        }
                    }));
        }
    }


    /**
     * 关闭设备的推送
     *
     * @param isClose  0代表开启推送 1代表关闭推送
     */
    void closeDeviceAlarmPush(String deviceID, int isClose, final IPushStatusCallback callback, Object object) {
        RequestParams requestParams = new RequestParams();
        // deviceID is sent unchanged. String.valueOf is not applied here.
        requestParams.put("deviceID", deviceID);
        // isClose is sent as text, "0" to open push and "1" to close it. Other integers are passed
        // through unchecked.
        requestParams.put("closePush", String.valueOf(isClose));
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/pushCtrl.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/pushCtrl.action")).params(requestParams.getParams()).tag(object)
                .execute(new StringCallback((data, id) -> {
                    if (data.getResultCode() == 1001) {
                        // The callback gets the closePush value echoed by the server, not the
                        // isClose that was sent. It falls back to 0, meaning push on, when the
                        // field is missing.
                        callback.onSuccess(data.getJsonResult().optInt("closePush", 0));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * 根据nvrID解除设备绑定
     */
    void unbindDevice(int nvrID, List<String> deviceIDList, final IResultCallback callback, Object object) {
        RequestParams requestParams = new RequestParams();
        String list = "";
        // A null or empty list leaves list as "", and the request is still sent with an empty
        // deviceIDList.
        if (deviceIDList != null && deviceIDList.size() > 0) {
            boolean flag = true;
            for (int i = 0; i < deviceIDList.size(); i++) {
                if (flag) {
                    flag = false;
                    list = list + deviceIDList.get(i);
                } else {
                    // IDs are joined with "-" and no escaping, so ["a","b","c"] is sent as
                    // "a-b-c". An ID that itself contains "-" would be read as two IDs.
                    list = list + "-" + deviceIDList.get(i);
                }
            }
        }
        requestParams.put("deviceIDList", list);
        // nvrID is sent as its decimal string form, for example 12 becomes "12".
        requestParams.put("nvrID", String.valueOf(nvrID));
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/postUnbindingNVR.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/postUnbindingNVR.action")).params(requestParams.getParams()).id(1).tag(object)
                .execute(new StringCallback((data, id) -> {
                    if (data.getResultCode() == 1001) {
                        // Success carries no data. The caller does not get the server's list of
                        // unbound IDs back.
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * 查询设备或NVR被分享的列表
     *
     * @param type     1 为 NVR，其他为设备
     */
    void queryFriendListForDevice(int type, String deviceID, final IQueryFriendListForDeviceCallback callback, Object object) {
        RequestParams requestParams = new RequestParams();
        // The two branches read different response arrays, nvrShareList for an NVR and deviceShare
        // for a device, and parse them with different JsonUtil helpers. Both still return
        // ShareFriendInfo lists.
        if (type == 1) {
            // The NVR ID is sent as nvrID, unchanged.
            requestParams.put("nvrID", deviceID);
            OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getNvrShareList.action").headers(SdkUtils.getOKHttpHeader("/ppstrongs/getNvrShareList.action"))
                    .params(requestParams.getParams())
                    .tag(object)
                    .execute(new StringCallback(new HttpRequestCallback() {
                        @Override
                        public void callback(ResponseData data, int id) {
                            if (data.getResultCode() == 1001) {
                                // JsonUtil.getNvrFriendInfos receives whatever optBaseJSONArray
                                // returns when nvrShareList is absent.
                                ArrayList<ShareFriendInfo> friendInfos = JsonUtil.getNvrFriendInfos(data.getJsonResult().optBaseJSONArray("nvrShareList"));
                                callback.onSuccess(friendInfos);
                            } else {
                                callback.onError(data.getResultCode(), data.getErrorMessage());
                            }
                        }
                    }));
        } else {
            // The device branch sends deviceID, and its reply array is deviceShare.
            requestParams.put("deviceID", deviceID);
            OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDeviceShareInfo.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDeviceShareInfo.action"))
                    .params(requestParams.getParams()).id(0).tag(object).tag(object)
                    .execute(new StringCallback((data, id) -> {
                        if (data.getResultCode() == 1001) {
                            callback.onSuccess(JsonUtil.getShareFriendInfos(data.getJsonResult().optBaseJSONArray("deviceShare")));
                        } else {
                            callback.onError(data.getResultCode(), data.getErrorMessage());
                        }
                    }));
        }
    }


    /*****************************************************************留言API*****************************************************************/
    /**
     * 获取语音留言列表
     */
    void getVoiceMailList(String deviceID, Object object, final IGetVoiceMailListCallback callback) {
        // This list call authenticates with the stored user token through getOKHttpHeaderParams.
        // The upload and delete calls below use getOKHttpHeader with the path instead.
        RequestParams requestParams = new RequestParams(2);
        requestParams.put("deviceID", deviceID);
        Logger.i(TAG, "--->getLeaveMessageList: " + FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/list");
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/list")
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).params(requestParams.getParams()).tag(object)
                .execute(new StringCallback((data, id) -> {
                    Logger.i(TAG, "--->getLeaveMessageList: " + data.getResult());
                    if (data.getResultCode() == 1001) {
                        // The list is read from the "result" object of the response, not from the
                        // top level.
                        callback.onSuccess(JsonUtil.getVoiceMailList(data.getJsonResult().optBaseJSONObject("result")));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * 上传语音音频
     */
    void uploadAudioWord(String deviceID, String voiceDate, List<File> bellVoice, final IUploadAudioCallback callback, Object object) {
        RequestParams requestParams = new RequestParams();
        // deviceID and voiceDate are sent as form fields next to the files.
        requestParams.put("deviceID", deviceID);
        requestParams.put("voiceDate", voiceDate);
        Logger.i(TAG, "--->uploadAudioWord: " + FenrofenSmartSdk.apiServer + "/ppstrongs/postDoorBellVoice.action");
        // The files are sent as multipart parts named bellVoice, and the request id is 1.
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/postDoorBellVoice.action")
                .id(1).tag(object).headers(SdkUtils.getOKHttpHeader("/ppstrongs/postDoorBellVoice.action"))
                .addFileParams("bellVoice", bellVoice)
                .params(requestParams.getParams())
                .execute(new StringCallback((data, id) -> {
                    Logger.i(TAG, "--->uploadAudioWord: " + data.getResult());
                    if (data.getResultCode() == 1001) {
                        // This is a getString call, not one of the opt... variants used elsewhere,
                        // so no default is supplied when voiceUrl is absent from the result.
                        String voiceUrl = data.getJsonResult().getString("voiceUrl");
                        callback.onSuccess(voiceUrl);
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }


    /**
     * 上传语音留言
     */
    void uploadVoiceMail(String deviceID, String voiceDate, List<File> bellVoice, final IUploadVoiceMailCallback callback, Object object) {
        RequestParams requestParams = new RequestParams();
        // The same form fields as uploadAudioWord.
        requestParams.put("deviceID", deviceID);
        requestParams.put("voiceDate", voiceDate);
        Logger.i(TAG, "--->uploadVoiceMail: " + FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/put");
        // The same multipart form as uploadAudioWord, on a different path. The reply is parsed
        // into a voice mail object instead of a URL.
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/put")
                .id(1).tag(object).headers(SdkUtils.getOKHttpHeader("/pps/device/bell/voice/put"))
                .addFileParams("bellVoice", bellVoice)
                .params(requestParams.getParams())
                .execute((new StringCallback((data, id) -> {
                    Logger.i(TAG, "--->uploadVoiceMail: " + data.getResult());
                    if (data.getResultCode() == 1001) {
                        // The returned voice mail is read from the "result" object of the
                        // response.
                        callback.onSuccess(JsonUtil.getVoiceMail(data.getJsonResult().optBaseJSONObject("result")));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                })));
    }

    /**
     * 删除语音音频
     */
    void deleteAudioWord(String deviceID, final IResultCallback callback, Object object) {
        RequestParams requestParams = new RequestParams();
        // Only deviceID is sent, so the request targets the doorbell audio of that device as a
        // whole.
        requestParams.put("deviceID", deviceID);
        Logger.i(TAG, "--->deleteAudioWord: " + FenrofenSmartSdk.apiServer + "/ppstrongs/delDoorBellVoice.action");
        // The request id is 0. The reply is logged but not passed on.
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/delDoorBellVoice.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/delDoorBellVoice.action"))
                .params(requestParams.getParams())
                .id(0)
                .tag(object)
                .execute(new StringCallback((data, id) -> {
                    Logger.i(TAG, "--->deleteAudioWord: " + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * 删除留言
     */
    void deleteVoiceMail(String deviceID, String voiceId, final IResultCallback callback, Object object) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("deviceID", deviceID);
        // voiceId selects the single message to remove, and deviceID names the device it belongs
        // to.
        requestParams.put("voiceId", voiceId);

        Logger.i(TAG, "--->deleteVoiceMail: " + FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/remove");
        // The path is the same literal in the URL and in the header builder.
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/remove")
                .headers(SdkUtils.getOKHttpHeader("/pps/device/bell/voice/remove"))
                .params(requestParams.getParams())
                .id(0)
                .tag(object)
                .execute(new StringCallback((data, id) -> {
                    Logger.i(TAG, "--->deleteVoiceMail: " + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * 获取设备指定日期下 有报警事件的时间点
     */
    void getDeviceAlarmMessageTimeForDate(String deviceID, String alertDate, final IDeviceAlarmMessageTimeCallback callback, Object object) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("deviceID", deviceID);
        // alertDate is forwarded as given. Its format is not checked here.
        requestParams.put("alertDate", alertDate);
        // The reply goes whole to JsonUtil.getAlarmEventList, with no named field taken out first.
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getAlertDatePoint.action").headers(SdkUtils.getOKHttpHeader("/ppstrongs/getAlertDatePoint.action"))
                .params(requestParams.getParams()).tag(object).
                execute(new StringCallback((data, id) -> {
                    Logger.i("tag", "--->getAlarmEvent:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        // The whole JSON result is handed to the parser, not a named field.
                        callback.onSuccess(JsonUtil.getAlarmEventList(data.getJsonResult()));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * 获取指定日期下有云信息的时间点
     */
    void getCloudAlarmMessageTimeForDate(final String deviceID, final String alertDate, final String sid,
                                         final ICloudAlarmMessageTimeCallback callback, Object tag) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("deviceID", deviceID);
        requestParams.put("alertDate", alertDate);
        // This uses the same endpoint as getDeviceAlarmMessageTimeForDate. The only difference is
        // the extra sid field, and the response is parsed by the same JsonUtil.getAlarmEventList.
        requestParams.put("sid", sid);
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getAlertDatePoint.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getAlertDatePoint.action"))
                .params(requestParams.getParams()).id(4).tag(tag)
                .execute(new StringCallback((data, id) -> {
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess(JsonUtil.getAlarmEventList(data.getJsonResult()));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * 下载文件
     */
    void downloadFile(String url, String fileDir, String fileName, final FileCallback callback, Object object) {
        // A plain GET to the caller's full URL. No SDK headers and no base server are added.
        // FileCallback writes the file into fileDir under fileName.
        OkGo.get(url).tag(object).execute(new FileCallback(fileDir, fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response, int id) {
                // onSuccess passes all four arguments on unchanged and does not call the base
                // class.
                callback.onSuccess(file, call, response, id);
            }

            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // The base FileCallback handling runs first, and only then is the caller's
                // callback notified. onSuccess forwards without calling super.
                super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                callback.downloadProgress(currentSize, totalSize, progress, networkSpeed);
            }

            @Override
            public void onError(Call call, Response response, Exception e, int id) {
                // super.onError runs before the caller's onError, matching the order used for
                // progress updates.
                super.onError(call, response, e, id);
                callback.onError(call, response, e, id);
            }
        });
    }

    /**
     * 获取NVR绑定设备列表
     */
    void getBindDeviceList(final String nvrID, final IGetBindDeviceList callback, Object object) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("nvrID", nvrID);
        // nvrID is sent as given, and the request id is 0.
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getNVRDeviceList.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getNVRDeviceList.action"))
                .params(requestParams.getParams()).id(0).tag(object)
                .execute(new StringCallback((data, id) -> {
                    if (data.getResultCode() == 1001) {
                        // Two lists are returned. The first is built from bindingDevList and the
                        // second from unbindingDevList, and both are parsed with the same helper.
                        callback.onSuccess(JsonUtil.getNvrCameraInfos(data.getJsonResult().optBaseJSONArray("bindingDevList")),
                                JsonUtil.getNvrCameraInfos(data.getJsonResult().optBaseJSONArray("unbindingDevList")));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * 绑定设备
     */
    void bindDevice(final String nvrID, final String deviceID, final IBindDeviceCallback callback, Object object) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("nvrID", nvrID);
        requestParams.put("deviceID", deviceID);
        // Posts to the same path as the unbind calls, but with one deviceID instead of a
        // deviceIDList.
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/postUnbindingNVR.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/postUnbindingNVR.action"))
                .params(requestParams.getParams()).id(1).tag(object)
                .execute(new StringCallback((data, id) -> {
                    if (data.getResultCode() == 1001) {
                        // The callback receives the deviceID echoed by the server, or "" when the
                        // field is missing.
                        callback.onSuccess(data.getJsonResult().optString("deviceID", ""));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));

    }

    /**
     * 解除绑定
     */
    void unBindDevice(String nvrID, List<String> deviceIDList, final IRemoveBindDeviceCallback callback, Object object) {
        RequestParams requestParams = new RequestParams();
        String list = "";
        // Unlike unbindDevice, a non-null empty list is not tested separately. The loop does not
        // run and deviceIDList is still sent as "".
        if (deviceIDList != null) {
            boolean flag = true;
            for (int i = 0; i < deviceIDList.size(); i++) {
                if (flag) {
                    flag = false;
                    list = list + deviceIDList.get(i);
                } else {
                    list = list + "-" + deviceIDList.get(i);
                }
            }
        }
        requestParams.put("deviceIDList", list);
        // nvrID is a String here and is sent as given, while unbindDevice takes an int and
        // converts it.
        requestParams.put("nvrID", nvrID);
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/postUnbindingNVR.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/postUnbindingNVR.action"))
                .params(requestParams.getParams()).id(1).tag(object)
                .execute(new StringCallback((data, id) -> {
                    if (data.getResultCode() == 1001) {
                        // For example, a reply with deviceIDList "12-34" gives the array
                        // ["12","34"] after the split below.
                        String idStr = data.getJsonResult().optString("deviceIDList");
                        // A response whose deviceIDList is empty or missing still yields a
                        // one-element array holding an empty string, because splitting "" on "-"
                        // returns [""].
                        callback.onSuccess(idStr.split("-"));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }


    /**
     * 获取音乐列表
     */
    void getMusicList(final IGetMusicListCallback callback, Object object) {
        // No parameters are added, so an empty RequestParams is posted. Only the headers identify
        // the request.
        RequestParams requestParams = new RequestParams();
        // The request id is 0, and the whole reply is logged.
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/musicPlayList")
                .params(requestParams.getParams())
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/musicPlayList")).id(0).tag(object)
                .execute(new StringCallback((data, id) -> {
                    Logger.i(TAG, "--->getMusicList:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        // Songs are parsed from the "result" array of the response.
                        callback.onSuccess(JsonUtil.getSongList(data.getJsonResult().optBaseJSONArray("result")));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * 检测设备是否在线
     */
    void checkDeviceOnline(String deviceID, final ICheckDeviceOnlineCallback callback, Object object) {

        RequestParams requestParams = new RequestParams();
        // deviceID is sent unchanged, and the request id is 1.
        requestParams.put("deviceID", deviceID);
        OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDeviceOnLine.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDeviceOnLine.action"))
                .params(requestParams.getParams()).id(1).tag(object)
                .execute(new StringCallback((data, id) -> {
                    if (data.getResultCode() == 1001) {
                        // A status of 0, or a missing status, reports offline. Any other integer
                        // reports online. The deviceID from the response defaults to "" when
                        // absent.
                        callback.onSuccess(data.getJsonResult().optString("deviceID", ""),
                                data.getJsonResult().optInt("status", 0) == 0 ? false : true);
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

/*
 * Issues the SDK's HTTP calls for login, doorbell, visitor messages, storage tokens, push tokens
 * and device shadows. Every handler treats only result code 1001 as success and passes any other
 * code, with its message, to onError.
 */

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
            // t, partnerKey and userAccount are built by string concatenation, so a null account
            // is sent as the text "null".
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
            // The redirect goes to apiUrl with request id 1. This flow has no backup host.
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
        // A new timestamp and nonce are made for the login request. They are not shared with the
        // redirect step.
        params2.put("t", curTime2 + "");
        params2.put("partnerKey", FenrofenSmartSdk.mAppKey + "");
        params2.put("nonce", curNonce);

        // The signed api value is login3.action, the same path the request is posted to.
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
                // Login errors pass getErrorMessage, while the redirect errors above pass
                // getResult.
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
            // The same signed redirect as loginWithUid. Only the fields kept from the reply
            // differ.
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

    /**
     * Builds the signed parameters exactly as postLoginWithUid does, then posts them to
     * /fenrofen/app/login/sdk and stores IoT credentials instead of MqttInfo.
     */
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
                    // The account is copied onto the user after saving and before onSuccess, so
                    // the callback's object carries the userId passed in.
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
        // deviceID is the only parameter. The reply body is not passed on.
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
        // The same request shape as the hang-up call, on the keepalive path. The handler is empty,
        // so failures are dropped as well.
        params.put("deviceID", deviceId);
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/doorbell/keepalive").params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/doorbell/keepalive")).tag(tag);
        postRequest.execute(new  com.fenrofen.sdk.http.StringCallback((data, id) -> {

        }));
    }

    void postAnswerBell(String deviceId, String msgID, final IStringResultCallback iStringResultCallback, Object tag) {
        final RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        // msgID names the call being answered and is sent as given.
        params.put("msgID", msgID);
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/doorbell/callback").params(params.getParams()).headers(SdkUtils.getOKHttpHeader("/ppstrongs/doorbell/callback")).tag(tag);
        postRequest.execute(new com.fenrofen.sdk.http.StringCallback((data, id) -> {
            Logger.i("tag", "--->postAnswerBell：" + data.getResult());
            if (data.getResultCode() == 1001) {
                // The raw reply text is passed on, not a parsed object.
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
        // The stored MqttInfo is used without a null check, so MQTT data must have been saved
        // before this call.
        MqttInfo mqttInfo = getMqttInfo();
        // productId and deviceId become path segments as given. For example P1 and D2 give
        // /iothub/device/shadow/P1/D2. The request id is 6.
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
        // JsonUtil.getMessages parses the whole reply object into visitor messages.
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
        // The message id becomes the last path segment. No body or query is sent.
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
        // deviceId is put into the query string by String.format without URL encoding.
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
        // The same as getOssToken, on the alert-image download token path.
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
        // phoneType is always the fixed value "a". The user ID and token also appear in the query
        // string.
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
        // The three header values come from separate getMqttInfo calls, and the body is
        // baseJSONObject sent through upJson.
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

    //報文狀態更新
    public void updateMsgStatus(String msgId, IResultCallback callback, Object tag) {
        // The status update is made with a GET. msgId is the last path segment.
        String url = FenrofenSmartSdk.apiServer + String.format("/doorbell/voice/msg/status/update/%s", msgId);
        GetRequest postRequest = OkGo.get(url).headers(
                SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        // tag is attached after the request is built, as in the other separately tagged calls.
        postRequest.tag(tag);
        postRequest.execute(new StringCallback((isSuccess, value) -> {
            if (isSuccess.getResultCode() == 1001) {
                callback.onSuccess();
            } else {
                callback.onError(isSuccess.getResultCode(), isSuccess.getErrorMessage());
            }
        }));
    }


    /**
     * 用戶注册 使用旧接口
     *
     * @param countryCode      国家码
     * @param phoneCode        电话区号
     * @param account          账号
     * @param password         密码
     * @param nickName         昵称
     * @param verificationCode 验证码
     * @param callback         回调
     * @param tag              OkGo tag
     */
    public void registerAccountOld(String countryCode, String phoneCode, String account, String password, String nickName, String verificationCode, final IRegisterCallback callback, Object tag) {
        // Registration through the older flow. Like registerAccount it gets a server from the
        // redirect, but it checks the server cache instead of a configured API server and keeps
        // only apiServer from the reply.
        String server = FenrofenSmartSdk.getInstance().getServerUrl(countryCode, account);
        if (null == server || server.isEmpty()) {
            String path = "/ppstrongs/redirect";
            RequestParams params = new RequestParams();
            long nowS = System.currentTimeMillis();
            String nonce = SdkUtils.createRandom(true, 8);
            params.put("t", String.valueOf(nowS));
            int type = FenrofenSmartSdk.getInstance().getInitType();
            String sign = "";
            // Type 1 signs with MD5 over the redirect path and a fixed host literal. Other types
            // switch path to the SDK redirect before signing it with HMAC-SHA1.
            if (type == 1) {
                params.put("partnerId", FenrofenSmartSdk.partnerId);
                String data = String.format("%s|%s|%s|%s", "GET", path, String.valueOf(nowS), "apis.fenrofen.com.cn");
                sign = Md5.getInstance().md5_32(data);
            } else {
                path = "/ppstrongs/app/sdk/redirect";
                params.put("partnerKey", String.valueOf(FenrofenSmartSdk.mAppKey));
                params.put("partnerSecret", FenrofenSmartSdk.mAppSecret);
                String data = String.format("api=%s|X-Ca-Key=%s|X-Ca-Timestamp=%s|X-Ca-Nonce=%s", path, FenrofenSmartSdk.mAppKey, String.valueOf(nowS), nonce);
                try {
                    sign = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(data, FenrofenSmartSdk.mAppSecret));
                } catch (Exception e) {
                    Logger.e(getClass().getName(), e.getMessage());
                }
            }
            // sign stays "" if HMAC fails, and it is sent anyway.
            params.put("sign", sign);
            params.put("userAccount", String.valueOf(account));
            params.put("nonce", nonce);
            params.put("countryCode", countryCode);
            params.put("phoneCode", phoneCode);
            GetRequest getRequest = OkGo.get(apiUrl + path).headers(SdkUtils.getOKHttpHeader(path));
            getRequest.params(params.getParams());
            getRequest.tag(tag);
            getRequest.execute(new StringCallback((jsonResultBase, value) -> {
                //请求闭包结束调用
                if (jsonResultBase.getResultCode() == 1001) {
                    if (jsonResultBase.getJsonResult().has("result")) {
                        BaseJSONObject data = jsonResultBase.getJsonResult().optBaseJSONObject("result");
                        String apiServer = data.optString("apiServer");
                        String code = data.optString("countryCode");
                        if (data.has("partnerId")) {
                            FenrofenSmartSdk.partnerId = data.optString("partnerId", "1");
                        }
                        FenrofenSmartSdk.apiServer = apiServer;
                        FenrofenSmartSdk.addUserServerUrl(code, account, apiServer);
                        // registerOld gets the caller's countryCode, while the cache entry uses
                        // the server's code.
                        registerOld(countryCode,phoneCode,account,password,nickName,verificationCode, callback, tag);
                    } else {
                        callback.onError(jsonResultBase.getResultCode(), jsonResultBase.getResult());
                    }
                } else {
                    callback.onError(jsonResultBase.getResultCode(), jsonResultBase.getResult());
                }
            }));
        } else {
            FenrofenSmartSdk.apiServer = server;
            registerOld(countryCode, phoneCode, account, password, nickName, verificationCode, callback, tag);
        }
    }

    /**
     * Posts to /ppstrongs/app/user/register2, like register, but reads the user from the top level
     * of the reply instead of from "result".
     */
    void registerOld(String countryCode, String phoneCode, String account, String password, String nickName, String verificationCode, final IRegisterCallback callback, Object tag) {
        String path = "/ppstrongs/app/user/register2";
        RequestParams requestParams = new RequestParams();
        requestParams.put("userAccount", account);
        requestParams.put("nickName", nickName);
        requestParams.put("verificationCode", verificationCode);
        requestParams.put("countryCode", countryCode);
        requestParams.put("phoneCode", phoneCode);
        try {
            // An encoding failure is logged and the request goes on without a password field.
            requestParams.put("password", DesUtils.encode(password));
        } catch (Exception e) {
            Logger.e(getClass().getName(), e.getMessage());
        }
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + path)
                .params(requestParams.getParams())
                .headers(SdkUtils.getOKHttpHeader(path));
        postRequest.tag(tag);
        postRequest.execute(new StringCallback((resultBase, value) -> {
            if (resultBase.getResultCode() == 1001) {
                BaseJSONObject jsonObject = resultBase.getJsonResult();
                UserInfo userInfo = JsonUtil.getUserInfo(jsonObject);
                userInfo.setApiServer(FenrofenSmartSdk.apiServer);
                userInfo.setPartnerId(FenrofenSmartSdk.partnerId);
                MqttInfo mqttInfo = new MqttInfo();
                if (jsonObject.has("mqtt")) {
                    mqttInfo = JsonUtil.getMqttInfo(jsonObject.optBaseJSONObject("mqtt"));
                }
                mUserModel.saveUser(userInfo);
                mUserModel.saveUserMqtt(mqttInfo);
                callback.onSuccess(userInfo);
            } else {
                callback.onError(resultBase.getResultCode(), resultBase.getResult());
            }
        }));
    }

    /**
     * A public way to store a user obtained elsewhere. It goes straight to the model.
     */
    public void saveUser(UserInfo userInfo) {
        //存入本地
        mUserModel.saveUser(userInfo);
    }

    public void saveMqttIotInfo(MqttIotInfo mqttIotInfo) {
        // Stores IoT data obtained elsewhere through the same model call the IoT logins use.
        mUserModel.saveUserMqttIot(mqttIotInfo);
    }

    /**
     * 获取云服务 计费信息
     */
    public void getCloudServiceInfo(String deviceID, final ICloudServiceCallback callback, Object tag) {
        // Posts deviceID to the cloud-info path and maps the top-level reply into a
        // CloudServiceInfo. A null JSON result gives an empty CloudServiceInfo instead of an
        // error.
        String path = "/ppstrongs/selectCloudInfoNew.action";
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceID);
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + path).headers(SdkUtils.getOKHttpHeader(path));
        postRequest.params(params.getParams());
        postRequest.tag(tag);
        postRequest.execute(new StringCallback((resultBase, value) -> {
            if (resultBase.getResultCode() == 1001) {
                BaseJSONObject jsonObject = resultBase.getJsonResult();
                CloudServiceInfo cloudServiceInfo = new CloudServiceInfo();
                if (null != jsonObject) {
                    // dueDate is read with optLong and no default.
                    cloudServiceInfo.setDueDate(jsonObject.optLong("dueDate"));
                    // The trial length is 7 and its unit "D" when the reply leaves them out.
                    cloudServiceInfo.setTryTime(jsonObject.optInt("tryTime", 7));//试用时长
                    cloudServiceInfo.setTryUnit(jsonObject.optString("tryUnit", "D"));//试用时间单位
                    cloudServiceInfo.setEventCloudInfo(JsonUtil.getCloudPriceInfo(jsonObject.optBaseJSONObject("storageEvent")));
                    cloudServiceInfo.setEventCloudInfo(JsonUtil.getCloudPriceInfo(jsonObject.optBaseJSONObject("storageContinue")));
                    // trialCloud and cloudStatus are read with optInt and no explicit default.
                    cloudServiceInfo.setTrialCloud(jsonObject.optInt("trialCloud"));
                    cloudServiceInfo.setCloudStatus(jsonObject.optInt("cloudStatus"));
                }
                callback.onSuccess(cloudServiceInfo);
            } else {
                callback.onError(resultBase.getResultCode(),resultBase.getErrorMessage());
            }
        }));
    }

    /**
     * 领取免费云服务时长
     */
    public void freeTrialCloudService(String deviceID, final IResultCallback callback, Object tag) {
        // Sends deviceID only. Success carries no data.
        String path = "/ppstrongs/cloudStorageTrials.action";
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceID);
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer+path)
                .headers(SdkUtils.getOKHttpHeader(path));
        postRequest.params(params.getParams());
        postRequest.tag(tag);
        postRequest.execute(new StringCallback((resultBase,value)->{
            if (resultBase.getResultCode() == 1001) {
                callback.onSuccess();
            } else {
                callback.onError(resultBase.getResultCode(),resultBase.getErrorMessage());
            }
        }));
    }

    /**
     * 获取 订单列表信息
     */
    public void getOrderInfo(String deviceID, final IOrderInfoCallback callback, Object tag) {
        // Returns the device's orders from the "orderList" array. A null JSON result gives an
        // empty list, not an error.
        String path = "/ppstrongs/getOrderListInfos.action";
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceID);
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer+path)
                .headers(SdkUtils.getOKHttpHeader(path));
        postRequest.params(params.getParams());
        postRequest.tag(tag);
        postRequest.execute(new StringCallback((resultBase,value)->{
            if (resultBase.getResultCode() == 1001) {
                BaseJSONObject jsonObject = resultBase.getJsonResult();
                ArrayList<OrderInfo> orderInfoList = new ArrayList<>();
                if (null != jsonObject) {
                    BaseJSONArray array = jsonObject.optBaseJSONArray("orderList");
                    // Entries for which getJSONObject returns null are skipped, so the list can be
                    // shorter than the array.
                    for (int i = 0; i < array.length(); i++) {
                        BaseJSONObject json = array.getJSONObject(i);
                        if (null != json) {
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.setPayUrl(json.optString("payUrl", ""));
                            // The key here is "LeastTime", with a capital L, exactly as the server
                            // sends it.
                            orderInfo.setLeastTime(json.optString("LeastTime", ""));
                            orderInfo.setCreateDate(json.optString("createDate", ""));
                            orderInfo.setOrderNum(json.optString("orderNum", ""));
                            orderInfo.setPayMoney(json.optDouble("payMoney", 0));
                            orderInfo.setServerTime(json.optInt("serverTime", 0));
                            orderInfo.setServerStartTime(json.optLong("serverStartTime", 0));
                            // mealType is "M" when absent. The numeric fields are 0 and the string
                            // fields "".
                            orderInfo.setMealType(json.optString("mealType", "M"));
                            orderInfo.setServerEndTime(json.optLong("serverEndTime", 0));
                            orderInfo.setUserID(json.optString("userID", ""));
                            orderInfo.setStorageTime(json.optInt("storageTime", 0));
                            orderInfo.setDeviceID(json.optString("deviceID", ""));
                            orderInfoList.add(orderInfo);
                        }
                    }
                }
                callback.onSuccess(orderInfoList);
            } else {
                callback.onError(resultBase.getResultCode(),resultBase.getErrorMessage());
            }
        }));
    }

    /**
     * 购买云服务
     *
     * @param deviceID            设备ID
     * @param payMoney            支付金额
     * @param serverTime          服务时长
     * @param mealType            服务类型
     * @param storageTime         录像存储时长
     * @param storageType         存储方式
     * @param payType             支付方式
     * @param paymentMethodNonce  支付token
     * @param tag                 OkGo tag
     */
    public void postPayOrder(String deviceID, String payMoney, String serverTime, String mealType, String storageTime, String storageType, String payType, String paymentMethodNonce, final IPayCallback callback, Object tag) {
        // Creates a payment order with a GET whose query carries every argument as given, with no
        // checks.
        String path = "/ppstrongs/createPayOrderNew.action";
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceID);
        params.put("payMoney", payMoney);
        params.put("serverTime", serverTime);
        params.put("mealType", mealType);
        params.put("storageTime", storageTime);
        params.put("storageType", storageType);
        params.put("payType", payType);
        params.put("paymentMethodNonce", paymentMethodNonce);
        // callback is always the fixed text "11".
        params.put("callback", "11");
        GetRequest getRequest = OkGo.<String>get(FenrofenSmartSdk.apiServer + path).headers(SdkUtils.getOKHttpHeader(path));
        getRequest.params(params.getParams());
        getRequest.tag(tag);
        getRequest.execute(new StringCallback((resultBase, value) -> {
            if (resultBase.getResultCode() == 1001) {
                BaseJSONObject jsonObject = resultBase.getJsonResult();
                OrderInfo orderInfo = new OrderInfo();
                if (null != jsonObject) {
                    // The reply is mapped with the same keys and defaults as each entry in
                    // getOrderInfo.
                    orderInfo.setPayUrl(jsonObject.optString("payUrl", ""));
                    orderInfo.setLeastTime(jsonObject.optString("LeastTime", ""));
                    orderInfo.setCreateDate(jsonObject.optString("createDate", ""));
                    orderInfo.setOrderNum(jsonObject.optString("orderNum", ""));
                    orderInfo.setPayMoney(jsonObject.optDouble("payMoney", 0));
                    orderInfo.setServerTime(jsonObject.optInt("serverTime", 0));
                    orderInfo.setServerStartTime(jsonObject.optLong("serverStartTime", 0));
                    orderInfo.setMealType(jsonObject.optString("mealType", "M"));
                    orderInfo.setServerEndTime(jsonObject.optLong("serverEndTime", 0));
                    orderInfo.setUserID(jsonObject.optString("userID", ""));
                    orderInfo.setStorageTime(jsonObject.optInt("storageTime", 0));
                    orderInfo.setDeviceID(jsonObject.optString("deviceID", ""));
                }
                callback.onSuccess(orderInfo);
            } else {
                callback.onError(resultBase.getResultCode(),resultBase.getErrorMessage());
            }
        }));
    }

    /**
     * 获取 paypal  token
     */
    public void getPayPalToken(IStringResultCallback callback, Object tag) {
        // Sends an empty query. The token is read from the top-level accessToken.
        String path = "/ppstrongs/getPaypalClientToken.action";
        RequestParams params = new RequestParams();
        GetRequest getRequest = OkGo.<String>get(FenrofenSmartSdk.apiServer + path).headers(SdkUtils.getOKHttpHeader(path));
        getRequest.params(params.getParams());
        getRequest.tag(tag);
        getRequest.execute(new StringCallback((resultBase, value) -> {
            if (resultBase.getResultCode() == 1001) {
                BaseJSONObject jsonObject = resultBase.getJsonResult();
                if (null != jsonObject) {
                    callback.onSuccess(jsonObject.optString("accessToken"));
                }
            } else {
                callback.onError(resultBase.getResultCode(), resultBase.getErrorMessage());
            }
        }));
    }

    void getIotToken(Object tag, IStringResultCallback callback) {
        // When no user is stored, nothing is sent and neither callback method runs.
        if (null == getUserInfo()) {
            return;
        }
        String url = FenrofenSmartSdk.apiServer + "/fenrofen/app/iot/token";
        RequestParams getParams = new RequestParams(2);
        // An empty RequestParams(2) is attached as query parameters too.
        GetRequest getRequest = OkGo.<String>get(url).headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        getRequest.params(getParams.getParams());
        getRequest.tag(tag);
        getRequest.execute(new StringCallback((resultBase, value) -> {
            // Only the result code is logged. The reply is passed on as raw text.
            Logger.i("tag", "--->getIotToken:" + resultBase.getResultCode());
            if (resultBase.getResultCode() == 1001) {
                callback.onSuccess(resultBase.getResult());
            } else {
                callback.onError(resultBase.getResultCode(), resultBase.getErrorMessage());
            }
        }));
    }

    void getOnlineHelpUrl(String contact, Object tag, IOnlineHelpCallback callback) {
        RequestParams getParams = new RequestParams(2);
        // contact is sent as sns, and the token headers come from the stored user.
        getParams.put("sns", contact);
        Logger.i("tag", "--->getOnlineHelpUrl:" + FenrofenSmartSdk.apiServer + "/fenrofen/service/customer");
        PostRequest getRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/fenrofen/service/customer").headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        getRequest.params(getParams.getParams());
        getRequest.tag(tag);
        getRequest.execute(new StringCallback((resultBase, value) -> {
            Logger.i("tag", "--->getOnlineHelpUrl:" + resultBase.getResult());
            if (resultBase.getResultCode() == 1001) {
                // url and type come from the "result" object, and each is "" when absent.
                BaseJSONObject jsonObject = resultBase.getJsonResult().optBaseJSONObject("result");
                callback.onSuccess(jsonObject.optString("url", ""), jsonObject.optString("type", ""));
            } else {
                callback.onError(resultBase.getResultCode(), resultBase.getErrorMessage());
            }
        }));
    }


    void setGeofence(String deivces, String type, Object tag, IStringResultCallback callback) {
        String path = "/ppstrongs/sleepMode.action";
        RequestParams getParams = new RequestParams();
        // The device list and mode strings are sent as given, and both are also logged.
        getParams.put("deviceList", deivces);
        getParams.put("mode", type);
        Logger.i(TAG, "--->setGeofence：deivces: " + deivces + "--mode:" + type);
        PostRequest getRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + path).headers(SdkUtils.getOKHttpHeader(path));
        getRequest.params(getParams.getParams());
        getRequest.id(0).tag(tag);
        getRequest.execute(new StringCallback((resultBase, value) -> {
            Logger.i(TAG, "--->setGeofence: " + resultBase.getResult());
            if (resultBase.getResultCode() == 1001) {
                callback.onSuccess(resultBase.getResult());
            } else {
                callback.onError(resultBase.getResultCode(), resultBase.getErrorMessage());
            }
        }));
    }

    void getIotProperty(String sn, Object tag, IPropertyCallback callback) {
        String url = FenrofenSmartSdk.apiServer + "/fenrofen/app/iot/model/get";
        RequestParams requestParams = new RequestParams(2);
        // sn is sent as a query parameter, and the reply's "result" object is parsed into the
        // property info.
        requestParams.put("sn", sn);
        GetRequest getRequest = OkGo.<String>get(url).headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        getRequest.params(requestParams.getParams());
        getRequest.tag(tag);
        getRequest.execute(new StringCallback((resultBase, value) -> {
            Logger.i("tag", "--->getIotProperty:" + resultBase.getResult());
            if (resultBase.getResultCode() == 1001) {
                BaseJSONObject result = resultBase.getJsonResult();
                callback.onSuccess(JsonUtil.getPropertyInfo(result.optBaseJSONObject("result")));
            } else {
                callback.onError(resultBase.getResultCode(), resultBase.getErrorMessage());
            }
        }));
    }

    /**
     * 设置云存储开关
     *
     * @param mSn   设备sn
     * @param value 开关值
     */
    void setCloudUploadEnable(String mSn, int value, Object tag, IStringResultCallback callback) {
        RequestParams requestParams = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "53" carries value as a JSON number. For value 1 the form value is {"53":1}.
        jsonObject.put("53", value);
        // The form field name is the empty string, and the body is the object's JSON text.
        requestParams.put("", jsonObject.toString());
        // sn is put into the query string, and the token headers come from the stored user.
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", mSn)).headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        postRequest.params(requestParams.getParams());
        postRequest.tag(tag);
        postRequest.execute(new StringCallback((resultBase, value1) -> {
            Logger.i("tag", "--->setCloudUploadEnable:" + resultBase.getResult());
            if (resultBase.getResultCode() == 1001) {
                callback.onSuccess(resultBase.getResult());
            } else {
                callback.onError(resultBase.getResultCode(), resultBase.getErrorMessage());
            }
        }));
    }

    /**
     * 设置灯开关
     */
    void setLedEnable(String mSn, int value, Object tag, IStringResultCallback callback) {
        RequestParams requestParams = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "103" carries value unchanged, and the body text is also logged.
        jsonObject.put("103", value);
        requestParams.put("", jsonObject.toString());
        Logger.i("tag", "--->object.toString():" + jsonObject.toString());
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", mSn)).headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        postRequest.params(requestParams.getParams());
        postRequest.tag(tag);
        postRequest.execute(new StringCallback((resultBase, value1) -> {
            Logger.i("tag", "--->setLedEnable:" + resultBase.getResult());
            if (resultBase.getResultCode() == 1001) {
                callback.onSuccess(resultBase.getResult());
            } else {
                callback.onError(resultBase.getResultCode(), resultBase.getErrorMessage());
            }
        }));
    }

    /**
     * 设置旋转开关
     */
    void setRotateEnable(String mSn, int value, Object tag, IStringResultCallback callback) {
        RequestParams requestParams = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "102" carries value unchanged. sn and value are logged with the reply.
        jsonObject.put("102", value);
        requestParams.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", mSn)).headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        postRequest.params(requestParams.getParams());
        postRequest.tag(tag);
        postRequest.execute(new StringCallback((resultBase, value1) -> {
            Logger.i("tag", "--->setRotateEnable:" + resultBase.getResult());
            Logger.i("tag", "--->setRotateEnable:" + mSn + "--" + value);
            if (resultBase.getResultCode() == 1001) {
                callback.onSuccess(resultBase.getResult());
            } else {
                callback.onError(resultBase.getResultCode(), resultBase.getErrorMessage());
            }
        }));
    }

    /**
     * 设置移动检测
     */
    void setMotionDetEnable(String mSn, int value, Object tag, IStringResultCallback callback) {
        RequestParams requestParams = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "106" carries value unchanged, in the same single-property body as the setters
        // above.
        jsonObject.put("106", value);
        requestParams.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", mSn)).headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        postRequest.params(requestParams.getParams());
        postRequest.tag(tag);
        postRequest.execute(new StringCallback((resultBase, value1) -> {
            Logger.i("tag", "--->setMotionDetEnable:" + resultBase.getResult());
            if (resultBase.getResultCode() == 1001) {
                callback.onSuccess(resultBase.getResult());
            } else {
                callback.onError(resultBase.getResultCode(), resultBase.getErrorMessage());
            }
        }));
    }

/*
 * Sends one device property per call to the IoT model-set endpoint for the camera named by snNum.
 * Every method builds a one-key JSON object, posts it as a form parameter, and reports through the
 * given callback. Values are passed through without range checks, so callers must supply values
 * the device accepts.
 */

    /**
     * 设置移动侦测灵敏度
     * @param snNum
     * @param level
     * @param callbackTag
     * @param callback
     */
    void setMotionDetSensitivity(String snNum,int level,Object callbackTag,final IStringResultCallback callback)
    {
        // The body parameters live in this map. The header block below is computed from a separate
        // RequestParams instance, so anything put here does not feed the header calculation.
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // The numeric key is the property id for this setting. The level goes out as a JSON
        // number, unchanged.
        jsonObject.put("107", level);
        // The whole property object is serialized to text and sent as a single parameter value,
        // not as separate form fields.
        params.put("", jsonObject.toString());
        // snNum is placed into the query string by String.format. A null snNum becomes the text
        // "null" rather than failing here.
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        // callbackTag is attached to the request, so requests started with the same tag share that
        // tag.
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setMotionDetSensitivity:" + response.getResult());
                    // Only result code 1001 counts as success. Every other code goes to onError
                    // with the server's code and message. callback must be non-null, or this
                    // lambda throws on either path.
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置声音侦测开关
     * @param snNum
     * @param enable
     * @param callbackTag
     * @param callback
     */
    void setSoundDetEnable(String snNum,int enable,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // enable is sent as an int, not a boolean, so the caller decides the on/off encoding.
        jsonObject.put("109", enable);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setSoundDetEnable:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置声音侦测灵敏度
     * @param snNum
     * @param level
     * @param callbackTag
     * @param callback
     */
    void setSoundDetSensitivity(String snNum,int level,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "110" carries level as a JSON number, sent unchanged.
        jsonObject.put("110", level);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setSoundDetSensitivity:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置SD卡录制类型
     */
    void setSdRecordType(String snNum,int type,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // type is forwarded unchanged. Any mapping from UI choices to device values must happen
        // before this call.
        jsonObject.put("104", type);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setSdRecordType:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * SD卡录制时长
     */
    void setSdRecordDuration(String snNum,int duration,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // The duration is not sent as given. It is first converted by
        // JsonUtil.sdRecordDurationToIot, so callers pass the app-side value and the device
        // receives the converted one.
        jsonObject.put("105", JsonUtil.sdRecordDurationToIot(duration));
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    // The log recomputes the same conversion, so the logged duration matches what
                    // was sent, as long as sdRecordDurationToIot depends only on its argument.
                    Logger.i("tag", "--->setSdRecordDuration:" + response.getResult() + "duration: " + JsonUtil.sdRecordDurationToIot(duration));
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 日夜模式模式
     */
    void setDayNightMode(String snNum,int mode,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // mode is forwarded unchanged as a JSON number.
        jsonObject.put("113", mode);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setDayNightMode:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置H265
     * @param snNum
     * @param enable
     * @param callbackTag
     * @param callback
     */
    void setH265Enable(String snNum,int enable,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "124" carries enable as an int.
        jsonObject.put("124", enable);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setH265Enable:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置onvif开关
     * @param snNum
     * @param enable
     * @param callbackTag
     * @param callback
     */
    void setOnvifEnable(String snNum,int enable,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "121" carries enable as an int, in the same single-property body.
        jsonObject.put("121", enable);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setOnvifEnable:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置onvif密码
     * 密码经编码后下发
     * @param snNum
     * @param pwd
     * @param callbackTag
     * @param callback
     */
    void setOnvifPwd(String snNum,String pwd,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // The password goes through BaseUtils.getEncodedString before it is put in the body. The
        // plain pwd value is never placed in the request, and nothing here logs it.
        jsonObject.put("122", BaseUtils.getEncodedString(pwd));
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    // Only the server response is logged. Neither the password nor its encoded
                    // form appears in the log.
                    Logger.i("tag", "--->setOnvifPwd:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置人体跟踪开关
     * @param snNum
     * @param enable
     * @param callbackTag
     * @param callback
     */
    void setHumanTrackEnable(String snNum,int enable,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "112" carries enable unchanged.
        jsonObject.put("112", enable);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setHumanTrackEnable:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置人形侦测开关
     * @param snNum
     * @param enable
     * @param callbackTag
     * @param callback
     */
    void setHumanDetEnable(String snNum,int enable,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "108" carries enable unchanged.
        jsonObject.put("108", enable);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setHumanDetEnable:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置人形侦测画面开关
     * @param snNum
     * @param enable
     * @param callbackTag
     * @param callback
     */
    void setHumanFrameEnable(String snNum,int enable,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "117" carries enable unchanged.
        jsonObject.put("117", enable);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setHumanFrameEnable:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置哭声侦测开关
     * @param snNum
     * @param enable
     * @param callbackTag
     * @param callback
     */
    void setCryDetEnable(String snNum,int enable,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "111" carries enable unchanged.
        jsonObject.put("111", enable);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setCryDetEnable:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置睡眠模式
     * @param snNum
     * @param mode
     * @param callbackTag
     * @param callback
     */
    void setSleepMode(String snNum,int mode,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Like setDayNightMode, the mode is sent as an int without validation.
        jsonObject.put("118", mode);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setSleepMode:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置睡眠时段
     * @param snNum
     * @param sleepTimes
     * @param callbackTag
     * @param callback
     */
    void setSleepTimeList(String snNum,String sleepTimes,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // sleepTimes must already be serialized by the caller. It is stored as a string value, so
        // the device receives text under this key, not a nested JSON structure.
        jsonObject.put("119", sleepTimes);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setSleepTimeList:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置报警计划
     * @param snNum
     * @param planList
     * @param callbackTag
     * @param callback
     */
    void setAlarmPlanList(String snNum,String planList,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // planList is taken as prebuilt text, the same as in setSleepTimeList. An empty string is
        // sent as is rather than being rejected.
        jsonObject.put("125", planList);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->setAlarmPlanList:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置格式化SD卡
     * @param snNum
     * @param callbackTag
     * @param callback
     */
    void formatSdcard(String snNum,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // The value is the object's own text, taken before this key is added. As a result, no
        // arguments travel with the command; the key alone triggers it.
        jsonObject.put("806", jsonObject.toString());
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->formatSdcard:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 升级固件
     * @param snNum
     * @param mode
     * @param callbackTag
     * @param callback
     */
    void upgradeFirmware(String snNum,String mode,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // mode is a String here, unlike the int modes elsewhere, and is sent as a JSON string
        // value.
        jsonObject.put("803", mode);
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->upgradeFirmware:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 下发物联网型号刷新命令
     * @param snNum
     * @param properties  存放需要刷新的属性
     * @param callbackTag
     * @param callback
     */
    void refreshProperty(String snNum,List<String> properties,Object callbackTag,final IStringResultCallback callback)
    {
        // properties must be non-null; size() is called on it directly. An empty list is still
        // sent, as an empty array.
        RequestParams params = new RequestParams(2);
        BaseJSONArray jsonArray = new BaseJSONArray();
        // Order and duplicates in properties are kept as given.
        for(int i=0;i<properties.size();i++) {
            jsonArray.put(properties.get(i));
        }
        BaseJSONObject jsonObject = new BaseJSONObject();
        // The array is converted to text first, so the value under this key is a string containing
        // a JSON array, not a nested array.
        jsonObject.put("809", jsonArray.toString());
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->refreshProperty:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 控制云台转动
     * @param snNum
     * @param p 云台横向移动速度
     * @param t 云台纵向移动速度
     * @param z 镜像变倍速度
     * @param callbackTag
     * @param callback
     */
    void startPTZ(String snNum, int p, int t, int z, Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // The three speeds are grouped into one nested object, then sent as text under a single
        // key. For p=1, t=0, z=0, the value is a string holding ps=1, ts=0, zs=0.
        BaseJSONObject paramsObject = new BaseJSONObject();
        // p, t and z are sent unchecked. Their sign and range are whatever the caller passes.
        paramsObject.put("ps", p);
        paramsObject.put("ts", t);
        paramsObject.put("zs", z);
        // The nested object is stringified, matching how refreshProperty sends its array.
        jsonObject.put("807", paramsObject.toString());
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->startPTZ:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 控制云台停止转动
     * @param snNum
     * @param callbackTag
     * @param callback
     */
    void stopPTZ(String snNum,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Like formatSdcard, the value is the text of the object before any key was added, so the
        // stop command carries no arguments.
        jsonObject.put("808", jsonObject.toString());
        params.put("", jsonObject.toString());
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i("tag", "--->stopPTZ:" + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

    /**
     * 设置PIR侦测功能开关
     * @param snNum
     * @param enable
     * @param callbackTag
     * @param callback
     */
    void setPirDetEnable(String snNum,int enable,Object callbackTag,final IStringResultCallback callback)
    {
        RequestParams params = new RequestParams(2);
        BaseJSONObject jsonObject = new BaseJSONObject();
        // Key "150" carries enable as an int.
        jsonObject.put("150", enable);
        params.put("", jsonObject.toString());
        // This is the only method that logs its request arguments before sending; the others log
        // only the response.
        Logger.i(TAG, "--->setPirDetEnable: snNum-" + snNum + ",enable-" + enable);
        PostRequest postRequest = OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum));
        // 网络请求headers处理
        postRequest.headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(),getUserInfo().getUserToken()));
        postRequest.params(params.getParams())
                .tag(callbackTag)
                .execute(new StringCallback((response, error) -> {
                    Logger.i(TAG, "--->setPirDetEnable: " + response.getResult());
                    if (response.getResultCode() == 1001) {
                        callback.onSuccess(response.getResult());
                    } else {
                        callback.onError(response.getResultCode(), response.getErrorMessage());
                    }
                }));
    }

/*
 * Wraps the cloud calls for device model settings, activation, voice messages, sharing and the
 * account. Results come back only through the callback. Result code 1001 goes to onSuccess; any
 * other code goes to onError with the server's code and message. Nothing here retries or caches,
 * and a null callback fails only when the response arrives.
 */

    //设置PIR灵敏度
    void setPirDetSensitivity(String snNum, final int sensitivity, Object tag, final IStringResultCallback callback) {
        // Each setter sends one property as a JSON object under its numeric key, posted to the
        // model set endpoint with snNum in the query string. For example, sensitivity 3 gives
        // {"151":3}. The value is passed through unchecked, so any range check belongs to the
        // caller.
        RequestParams cloudParams = new RequestParams(2);
        BaseJSONObject bjo = new BaseJSONObject();
        bjo.put("151", sensitivity);
        String data = bjo.toString();
        // The whole JSON text is the value of one form field. data was taken from bjo before this
        // point, so a later put on bjo would not be sent; further properties must be added before
        // toString.
        cloudParams.put("", data);
        Logger.i(TAG,"--->setPirDetSensitivity: snNum-" + snNum + ",sensitivity-" + sensitivity);
        OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).params(cloudParams.getParams()).tag(tag)
                .execute(new StringCallback((data1, requestId) -> {
                    Logger.i(TAG,"--->setPirDetSensitivity: " + data1.getResult());
                    // 1001 is the only code treated as success. The raw result string is handed on
                    // unparsed, so the caller decides what to read from it.
                    if (data1.getResultCode() == 1001) {
                        callback.onSuccess(data1.getResult());
                    } else {
                        callback.onError(data1.getResultCode(), data1.getErrorMessage());
                    }
                }));
    }

    //设置播放音量
    void setSpeakVolume(String snNum, final int volume, Object tag, final IStringResultCallback callback) {
        // Same request shape as the PIR setter, with the volume under key "152".
        RequestParams cloudParams = new RequestParams(2);
        BaseJSONObject bjo = new BaseJSONObject();
        bjo.put("152", volume);
        String data = bjo.toString();
        cloudParams.put("", data);
        Logger.i(TAG,"--->setSpeakVolume: snNum-" + snNum + ",volume-" + volume);
        OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).params(cloudParams.getParams()).tag(tag)
                .execute(new StringCallback((data1, requestId) -> {
                    Logger.i(TAG,"--->setSpeakVolume: " + data1.getResult());
                    if (data1.getResultCode() == 1001) {
                        callback.onSuccess(data1.getResult());
                    } else {
                        callback.onError(data1.getResultCode(), data1.getErrorMessage());
                    }
                }));
    }

    //设置有线夹层音使能
    void setMechanicalChimeEnable(String snNum, final int enable, Object tag, final IStringResultCallback callback) {
        // Same request shape, with the enable value under key "161".
        RequestParams cloudParams = new RequestParams(2);
        BaseJSONObject bjo = new BaseJSONObject();
        bjo.put("161", enable);
        String data = bjo.toString();
        cloudParams.put("", data);
        Logger.i(TAG,"--->setMechanicalChimeEnable: snNum-" + snNum + ",enable-" + enable);
        OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).params(cloudParams.getParams()).tag(tag)
                .execute(new StringCallback((data1, requestId) -> {
                    Logger.i(TAG,"--->setMechanicalChimeEnable: " + data1.getResult());
                    if (data1.getResultCode() == 1001) {
                        callback.onSuccess(data1.getResult());
                    } else {
                        callback.onError(data1.getResultCode(), data1.getErrorMessage());
                    }
                }));
    }

    //设置无线夹层音使能
    void setWirelessChimeEnable(String snNum, final int enable, Object tag, final IStringResultCallback callback) {
        // Same request shape, with the enable value under key "157".
        RequestParams cloudParams = new RequestParams(2);
        BaseJSONObject bjo = new BaseJSONObject();
        bjo.put("157", enable);
        String data = bjo.toString();
        cloudParams.put("", data);
        Logger.i(TAG,"--->setWirelessChimeEnable: snNum-" + snNum + ",enable-" + enable);
        OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).params(cloudParams.getParams()).tag(tag)
                .execute(new StringCallback((data1, requestId) -> {
                    Logger.i(TAG,"--->setWirelessChimeEnable: " + data1.getResult());
                    if (data1.getResultCode() == 1001) {
                        callback.onSuccess(data1.getResult());
                    } else {
                        callback.onError(data1.getResultCode(), data1.getErrorMessage());
                    }
                }));
    }

    //设置无线夹层音量
    void setWirelessChimeVolume(String snNum, final int volume, Object tag, final IStringResultCallback callback) {
        // Same request shape, with the volume under key "158".
        RequestParams cloudParams = new RequestParams(2);
        BaseJSONObject bjo = new BaseJSONObject();
        bjo.put("158", volume);
        String data = bjo.toString();
        cloudParams.put("", data);
        Logger.i(TAG,"--->setWirelessChimeVolume: snNum-" + snNum + ",volume-" + volume);
        OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).params(cloudParams.getParams()).tag(tag)
                .execute(new StringCallback((data1, requestId) -> {
                    Logger.i(TAG,"--->setWirelessChimeVolume: " + data1.getResult());
                    if (data1.getResultCode() == 1001) {
                        callback.onSuccess(data1.getResult());
                    } else {
                        callback.onError(data1.getResultCode(), data1.getErrorMessage());
                    }
                }));
    }

    //设置无线夹层音铃声
    void setWirelessChimeSelectSong(String snNum, final String song, Object tag, final IStringResultCallback callback) {
        // song is put as a string, so it is sent as a JSON string, not a number. For example, "2"
        // becomes {"160":"2"}, while the volume setters send {"158":2}.
        RequestParams cloudParams = new RequestParams(2);
        BaseJSONObject bjo = new BaseJSONObject();
        bjo.put("160", song);
        String data = bjo.toString();
        cloudParams.put("", data);
        Logger.i(TAG,"--->setWirelessChimeSelectSong: snNum-" + snNum + ",song-" + song);
        OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).params(cloudParams.getParams()).tag(tag)
                .execute(new StringCallback((data1, requestId) -> {
                    Logger.i(TAG,"--->setWirelessChimeSelectSong: " + data1.getResult());
                    if (data1.getResultCode() == 1001) {
                        callback.onSuccess(data1.getResult());
                    } else {
                        callback.onError(data1.getResultCode(), data1.getErrorMessage());
                    }
                }));
    }

    //无线夹层音配对
    void bindWirelessChime(String snNum, Object tag, final IStringResultCallback callback) {
        RequestParams cloudParams = new RequestParams(2);
        BaseJSONObject bjo = new BaseJSONObject();
        // The argument is evaluated before put runs, so the value stored under "811" is the text
        // of bjo while it still has no entries. The command carries nothing but its key.
        bjo.put("811", bjo.toString());
        String data = bjo.toString();
        cloudParams.put("", data);
        Logger.i(TAG,"--->bindWirelessChime: snNum-" + snNum);
        OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).params(cloudParams.getParams()).tag(tag)
                .execute(new StringCallback((data1, requestId) -> {
                    Logger.i(TAG,"--->bindWirelessChime: " + data1.getResult());
                    if (data1.getResultCode() == 1001) {
                        callback.onSuccess(data1.getResult());
                    } else {
                        callback.onError(data1.getResultCode(), data1.getErrorMessage());
                    }
                }));
    }

    //无线夹层音解除配对
    void unbindWirelessChime(String snNum, Object tag, final IStringResultCallback callback) {
        RequestParams cloudParams = new RequestParams(2);
        BaseJSONObject bjo = new BaseJSONObject();
        // Same key-only pattern as pairing: bjo is read before the put, so "812" holds the text of
        // a bjo with no entries.
        bjo.put("812", bjo.toString());
        String data = bjo.toString();
        cloudParams.put("", data);
        Logger.i(TAG,"--->unbindWirelessChime: snNum-" + snNum);
        OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).params(cloudParams.getParams()).tag(tag)
                .execute(new StringCallback((data1, requestId) -> {
                    Logger.i(TAG,"--->unbindWirelessChime: " + data1.getResult());
                    if (data1.getResultCode() == 1001) {
                        callback.onSuccess(data1.getResult());
                    } else {
                        callback.onError(data1.getResultCode(), data1.getErrorMessage());
                    }
                }));
    }

    //电池设备解锁
    void unlockBattery(String snNum, Object tag, final IStringResultCallback callback) {
        RequestParams cloudParams = new RequestParams(2);
        BaseJSONObject bjo = new BaseJSONObject();
        // Same key-only pattern, with key "813".
        bjo.put("813", bjo.toString());
        String data = bjo.toString();
        cloudParams.put("", data);
        Logger.i(TAG,"--->unlockBattery: snNum-" + snNum);
        OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken())).params(cloudParams.getParams()).tag(tag)
                .execute(new StringCallback((data1, requestId) -> {
                    Logger.i(TAG,"--->unlockBattery: " + data1.getResult());
                    if (data1.getResultCode() == 1001) {
                        callback.onSuccess(data1.getResult());
                    } else {
                        callback.onError(data1.getResultCode(), data1.getErrorMessage());
                    }
                }));
    }

    /**
     * Activate device
     */
    void requestActive(String actCode, String deviceId, final IResultCallback callback, Object tag) {
        // Activation goes out as a GET with query parameters, unlike the other calls in this
        // class. Here the callback comes before tag in the signature, so calls copied from the
        // other methods must not swap them.
        RequestParams params = new RequestParams();
        params.put("actCode", actCode);
        params.put("deviceID", deviceId);
        // The request id is 4, and the headers come from getOKHttpHeader with the same path.
        OkGo.get(FenrofenSmartSdk.apiServer + "/pps/cloud/code/deal").params(params.getParams())
                .headers(SdkUtils.getOKHttpHeader("/pps/cloud/code/deal")).id(4).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    // Only the outcome is reported to the caller; the response body is not passed
                    // on.
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * Send voice message
     */
    void sendVoiceMail(String deviceId, String voiceId, Object tag, final IResultCallback callback) {
        // Only the deviceId and voiceId identifiers are sent; no audio data travels with this
        // request.
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        params.put("voiceId", voiceId);
        // Uses getOKHttpHeader with the path, not the user-token headers.
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/play").params(params.getParams())
                .headers(SdkUtils.getOKHttpHeader("/pps/device/bell/voice/play")).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    //获取共享设备列表
    public void getShareDeviceList(Object tag, final IShareDeviceCallback callback) {
        RequestParams params = new RequestParams();
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/device/user").headers(SdkUtils.getOKHttpHeader("/pps/share/device/user")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    // tag doubles as the log tag here, so it must not be null. A null tag throws
                    // NullPointerException at this line, before either callback method is reached.
                    Logger.i(tag.getClass().getSimpleName(), "--->getShareDeviceList:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        // The list is built from the "result" array of the response body.
                        callback.onSuccess(JsonUtil.getShareDeviceInfos(data.getJsonResult().optBaseJSONArray("result")));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * No form parameters are sent; the request carries only the headers from SdkUtils.
     */
    public void getShareAcceptList(Object tag, final IShareAcceptCallback callback) {
        RequestParams params = new RequestParams();
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/accept/list").headers(SdkUtils.getOKHttpHeader("/pps/share/accept/list")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->getShareAcceptList:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess(JsonUtil.getShareAcceptInfos(data.getJsonResult().optBaseJSONArray("result")));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * Returns contacts for one device through IShareContactListCallback and getShareContactInfos.
     */
    public void getShareContactList(Object tag, String deviceId, final IShareContactListCallback callback) {
        RequestParams params = new RequestParams();
        // deviceID is the only parameter, sent as given.
        params.put("deviceID", deviceId);
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/contact/list").headers(SdkUtils.getOKHttpHeader("/pps/share/contact/list")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->getShareContactList:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess(JsonUtil.getShareContactInfos(data.getJsonResult().optBaseJSONArray("result")));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * Uses the same callback type and parser as getShareContactList, so callers get the same
     * element type from either endpoint; only the path differs.
     */
    public void getShareList(Object tag, String deviceId, final IShareContactListCallback callback) {
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/list").headers(SdkUtils.getOKHttpHeader("/pps/share/list")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->getShareList:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess(JsonUtil.getShareContactInfos(data.getJsonResult().optBaseJSONArray("result")));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * shareAccountArray is passed through as a single string. The caller must build it in the form
     * the endpoint expects; nothing here splits or checks it.
     */
    public void deleteHistoricalContact(Object tag, String shareAccountArray, String deviceId, final IResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        // shareAccountArray is sent as one form value next to deviceID.
        params.put("shareAccountArray", shareAccountArray);
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/contact/cancel").headers(SdkUtils.getOKHttpHeader("/pps/share/contact/cancel")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->deleteHistoricalContact:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * Removes one account's share of deviceId. Success carries no data.
     */
    public void cancelShare(Object tag, String shareAccount, String deviceId, final IResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("deviceID", deviceId);
        // Sends the device and the account whose share is removed.
        params.put("shareAccount", shareAccount);
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/cancel").headers(SdkUtils.getOKHttpHeader("/pps/share/cancel")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->cancelShare:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * The result is read as a single object from "result", not as an array like the list calls.
     */
    public void searchShareContactInfo(Object tag, String shareAccount, String deviceId, final IShareContactInfoCallback callback) {
        RequestParams params = new RequestParams();
        // The same two fields as shareDevice, to the lookup path.
        params.put("shareAccount", shareAccount);
        params.put("deviceID", deviceId);
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/user").headers(SdkUtils.getOKHttpHeader("/pps/share/user")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->searchShareContactInfo:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess(JsonUtil.getShareContactInfo(data.getJsonResult().optBaseJSONObject("result")));
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * Shares deviceId with the account given in shareAccount. Success carries no data.
     */
    public void shareDevice(Object tag, String shareAccount, String deviceId, final IResultCallback callback) {
        RequestParams params = new RequestParams();
        // shareAccount and deviceID are sent as given.
        params.put("shareAccount", shareAccount);
        params.put("deviceID", deviceId);
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/auth").headers(SdkUtils.getOKHttpHeader("/pps/share/auth")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->shareDevice:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * msgIdArray is sent as one string without checks. The caller builds the list text.
     */
    public void deleteShareAccept(Object tag, String msgIdArray, final IResultCallback callback) {
        RequestParams params = new RequestParams();
        // msgIDArray is a single string value. Nothing here checks that it is well formed.
        params.put("msgIDArray", msgIdArray);
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/accept/remove").headers(SdkUtils.getOKHttpHeader("/pps/share/accept/remove")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->deleteShareAccept:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * dealFlag is sent as given, so the caller supplies the value the endpoint accepts.
     */
    public void dealShareMessage(Object tag, long msgId, String dealFlag, final IResultCallback callback) {
        RequestParams params = new RequestParams();
        // The long is sent as its decimal text, for example 1234567890123L becomes
        // "1234567890123".
        params.put("msgID", String.valueOf(msgId));
        // dealFlag is sent unchanged.
        params.put("dealFlag", dealFlag);
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/message/deal").headers(SdkUtils.getOKHttpHeader("/pps/share/message/deal")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->dealShareMessage:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * Both fields are read from info, so info must not be null. The account sent as shareAccount
     * is the one info reports through getUserAccount.
     */
    void dealSharePassive(Object tag, BaseDeviceInfo info, final IResultCallback callback) {
        RequestParams params = new RequestParams();
        // Both values come from info, so a null info throws here, before any request.
        params.put("deviceID", info.getDeviceID());
        params.put("shareAccount", info.getUserAccount());
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/passive").headers(SdkUtils.getOKHttpHeader("/pps/share/passive")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->dealSharePassive:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess();
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * No form parameters are sent. The raw result string is handed back unparsed.
     */
    void getMessageHas(Object tag, final IStringResultCallback callback) {
        RequestParams params = new RequestParams();
        // An empty parameter set is posted.
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/message/has").headers(SdkUtils.getOKHttpHeader("/pps/message/has")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->getMessageHas:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess(data.getResult());
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }

    /**
     * Nothing local is cleared here. Any sign-out or cleanup after onSuccess is up to the caller.
     */
    void deleteAccount(Object tag, final IStringResultCallback callback) {
        RequestParams params = new RequestParams();
        // An empty parameter set is posted. The account is named by the headers.
        OkGo.post(FenrofenSmartSdk.apiServer + "/pps/user/recycle/mark").headers(SdkUtils.getOKHttpHeader("/pps/user/recycle/mark")).params(params.getParams()).tag(tag)
                .execute(new StringCallback((data, requestId) -> {
                    Logger.i(tag.getClass().getSimpleName(), "--->deleteAccount:" + data.getResult());
                    if (data.getResultCode() == 1001) {
                        callback.onSuccess(data.getResult());
                    } else {
                        callback.onError(data.getResultCode(), data.getErrorMessage());
                    }
                }));
    }
}
