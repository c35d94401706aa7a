package com.fenrofen.sdk;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareAcceptCallback;
import com.fenrofen.sdk.callback.IShareContactInfoCallback;
import com.fenrofen.sdk.callback.IShareContactListCallback;
import com.fenrofen.sdk.callback.IShareDeviceCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.GetRequest;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.BaseDeviceInfo;

/**
 * Wraps the cloud calls for device model settings, activation, voice messages, sharing and the
 * account. Results come back only through the callback. Result code 1001 goes to onSuccess; any
 * other code goes to onError with the server's code and message. Nothing here retries or caches,
 * and a null callback fails only when the response arrives.
 */
public class UserRequestManager {
    private String TAG = UserRequestManager.class.getSimpleName();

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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))).params(cloudParams.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))).params(cloudParams.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))).params(cloudParams.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))).params(cloudParams.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))).params(cloudParams.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))).params(cloudParams.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))).params(cloudParams.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))).params(cloudParams.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + String.format("/fenrofen/app/iot/model/set?sn=%s", snNum))
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))).params(cloudParams.getParams()).tag(tag))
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
        ((GetRequest) ((GetRequest) OkGo.get(FenrofenSmartSdk.apiServer + "/pps/cloud/code/deal").params(params.getParams()))
                .headers(SdkUtils.getOKHttpHeader("/pps/cloud/code/deal")).id(4).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/play").params(params.getParams()))
                .headers(SdkUtils.getOKHttpHeader("/pps/device/bell/voice/play")).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/device/user").headers(SdkUtils.getOKHttpHeader("/pps/share/device/user"))).params(params.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/accept/list").headers(SdkUtils.getOKHttpHeader("/pps/share/accept/list"))).params(params.getParams()).tag(tag))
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
        params.put("deviceID", deviceId);
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/contact/list").headers(SdkUtils.getOKHttpHeader("/pps/share/contact/list"))).params(params.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/list").headers(SdkUtils.getOKHttpHeader("/pps/share/list"))).params(params.getParams()).tag(tag))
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
        params.put("shareAccountArray", shareAccountArray);
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/contact/cancel").headers(SdkUtils.getOKHttpHeader("/pps/share/contact/cancel"))).params(params.getParams()).tag(tag))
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
        params.put("shareAccount", shareAccount);
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/cancel").headers(SdkUtils.getOKHttpHeader("/pps/share/cancel"))).params(params.getParams()).tag(tag))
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
        params.put("shareAccount", shareAccount);
        params.put("deviceID", deviceId);
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/user").headers(SdkUtils.getOKHttpHeader("/pps/share/user"))).params(params.getParams()).tag(tag))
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
        params.put("shareAccount", shareAccount);
        params.put("deviceID", deviceId);
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/auth").headers(SdkUtils.getOKHttpHeader("/pps/share/auth"))).params(params.getParams()).tag(tag))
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
        params.put("msgIDArray", msgIdArray);
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/accept/remove").headers(SdkUtils.getOKHttpHeader("/pps/share/accept/remove"))).params(params.getParams()).tag(tag))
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
        params.put("dealFlag", dealFlag);
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/message/deal").headers(SdkUtils.getOKHttpHeader("/pps/share/message/deal"))).params(params.getParams()).tag(tag))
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
        params.put("deviceID", info.getDeviceID());
        params.put("shareAccount", info.getUserAccount());
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/share/passive").headers(SdkUtils.getOKHttpHeader("/pps/share/passive"))).params(params.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/message/has").headers(SdkUtils.getOKHttpHeader("/pps/message/has"))).params(params.getParams()).tag(tag))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/user/recycle/mark").headers(SdkUtils.getOKHttpHeader("/pps/user/recycle/mark"))).params(params.getParams()).tag(tag))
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
