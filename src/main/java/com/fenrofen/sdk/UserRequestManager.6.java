package com.fenrofen.sdk;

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
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IUploadAudioCallback;
import com.fenrofen.sdk.callback.IUploadVoiceMailCallback;
import com.fenrofen.sdk.http.HttpRequestCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.callback.FileCallback;
import com.fenrofen.sdk.http.request.GetRequest;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Each method builds one POST (or GET for downloads) against FenrofenSmartSdk.apiServer and reports
 * the result only through the given callback. Headers are built from the same path string as the
 * URL, so the two must change together. The caller's object is attached as the request tag.
 */
public class UserRequestManager {

    private String TAG = "UserRequestManager";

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
            requestParams.put("nvrID", deviceID);
            ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/postNVRName.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/postNVRName.action"))).params(requestParams.getParams()).tag(object))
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
            ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/updateDeviceNameByDeviceID.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/updateDeviceNameByDeviceID.action")))
                    .params(requestParams.getParams())
                    .tag(object))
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
        requestParams.put("deviceID", deviceID);
        // isClose is sent as text, "0" to open push and "1" to close it. Other integers are passed
        // through unchecked.
        requestParams.put("closePush", String.valueOf(isClose));
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/pushCtrl.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/pushCtrl.action"))).params(requestParams.getParams()).tag(object))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/postUnbindingNVR.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/postUnbindingNVR.action"))).params(requestParams.getParams()).id(1).tag(object))
                .execute(new StringCallback((data, id) -> {
                    if (data.getResultCode() == 1001) {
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
            requestParams.put("nvrID", deviceID);
            ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getNvrShareList.action").headers(SdkUtils.getOKHttpHeader("/ppstrongs/getNvrShareList.action")))
                    .params(requestParams.getParams())
                    .tag(object))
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
            requestParams.put("deviceID", deviceID);
            ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDeviceShareInfo.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDeviceShareInfo.action")))
                    .params(requestParams.getParams()).id(0).tag(object)).tag(object))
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
        RequestParams requestParams = new RequestParams(2);
        requestParams.put("deviceID", deviceID);
        Logger.i(TAG, "--->getLeaveMessageList: " + FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/list");
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/list")
                .headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()))).params(requestParams.getParams()).tag(object))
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
        requestParams.put("deviceID", deviceID);
        requestParams.put("voiceDate", voiceDate);
        Logger.i(TAG, "--->uploadAudioWord: " + FenrofenSmartSdk.apiServer + "/ppstrongs/postDoorBellVoice.action");
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/postDoorBellVoice.action")
                .id(1).tag(object)).headers(SdkUtils.getOKHttpHeader("/ppstrongs/postDoorBellVoice.action")))
                .addFileParams("bellVoice", bellVoice))
                .params(requestParams.getParams()))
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
        requestParams.put("deviceID", deviceID);
        requestParams.put("voiceDate", voiceDate);
        Logger.i(TAG, "--->uploadVoiceMail: " + FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/put");
        ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/put")
                .id(1).tag(object)).headers(SdkUtils.getOKHttpHeader("/pps/device/bell/voice/put")))
                .addFileParams("bellVoice", bellVoice))
                .params(requestParams.getParams()))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/delDoorBellVoice.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/delDoorBellVoice.action")))
                .params(requestParams.getParams())
                .id(0)
                .tag(object))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/pps/device/bell/voice/remove")
                .headers(SdkUtils.getOKHttpHeader("/pps/device/bell/voice/remove")))
                .params(requestParams.getParams())
                .id(0)
                .tag(object))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getAlertDatePoint.action").headers(SdkUtils.getOKHttpHeader("/ppstrongs/getAlertDatePoint.action")))
                .params(requestParams.getParams()).tag(object)).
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getAlertDatePoint.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getAlertDatePoint.action")))
                .params(requestParams.getParams()).id(4).tag(this))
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
        ((GetRequest) OkGo.get(url).tag(object)).execute(new FileCallback(fileDir, fileName) {
            @Override
            public void onSuccess(File file, Call call, Response response, int id) {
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getNVRDeviceList.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getNVRDeviceList.action")))
                .params(requestParams.getParams()).id(0).tag(object))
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/postUnbindingNVR.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/postUnbindingNVR.action")))
                .params(requestParams.getParams()).id(1).tag(object))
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
        requestParams.put("nvrID", nvrID);
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/postUnbindingNVR.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/postUnbindingNVR.action")))
                .params(requestParams.getParams()).id(1).tag(object))
                .execute(new StringCallback((data, id) -> {
                    if (data.getResultCode() == 1001) {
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
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/musicPlayList")
                .params(requestParams.getParams()))
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/musicPlayList")).id(0).tag(object))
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
        requestParams.put("deviceID", deviceID);
        ((PostRequest) ((PostRequest) OkGo.post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDeviceOnLine.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDeviceOnLine.action")))
                .params(requestParams.getParams()).id(1).tag(object))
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
}
