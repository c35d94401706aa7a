package com.fenrofen.sdk;
import android.util.Log;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.FenrofenFriend;
import com.fenrofen.sdk.bean.NVRInfo;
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
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.ResponseData;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.GetRequest;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.preferences.UserPreferences;
import com.fenrofen.sdk.user.UserModel;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.fenrofen.sdk.zxing.CodeUtils;
import com.dormelin.ppsplayer.BaseDeviceInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Wraps the account, friend, sharing and device-binding calls to the server. Each method posts one
 * request and reports through its callback. Result code 1001 means success; anything else goes to
 * onError with the server's code and message.
 */
public class UserRequestManager  {
    private String TAG = "UserRequestManager";

    private UserModel mUserModel = new UserModel(FenrofenSmartSdk.getContext(),
            new UserPreferences(FenrofenSmartSdk.getContext()));

    /**
     * The cached user is changed and saved only after the server returns 1001, so a failed rename
     * leaves the local nickname as it was.
     */
    void renameNickname(final String newName, final IResultCallback callback, Object tag) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("nickName", newName);
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/updateNickName.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/updateNickName.action"))
                .params(requestParams.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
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
            params.put("userIDS", String.valueOf(userID));
            params.put("deviceID", String.valueOf(deviceID));

            PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/shareFriendDevice.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/shareFriendDevice.action"))
                    .params(params.getParams()).tag(tag);
            request.execute(new StringCallback((resultData, code) -> {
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
            params.put("nvrID", deviceID);

            PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/deleteShareNvr.action")
                    .headers(SdkUtils.getOKHttpHeader("/ppstrongs/deleteShareNvr.action"))
                    .params(params.getParams()).tag(tag);
            request.execute(new StringCallback((resultData, code1) -> {
                if (resultData.getResultCode() == 1001) {
                    String userID1 = resultData.getJsonResult().optString("userIDS", "");
                    String nvrID1 = resultData.getJsonResult().optString("deviceID", "");
                    callback.onSuccess(userID1, nvrID1);
                } else {
                    callback.onError(resultData.getResultCode(), resultData.getErrorMessage());
                }
            }));

        } else {
            RequestParams params = new RequestParams();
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
        requestParams.put("deviceTypeID", String.valueOf(deviceTypeID));
        // For an empty or null list this puts a null deviceList value.
        requestParams.put("deviceList", selectCameraRefresh(snList, snMap));
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/getDeviceStatus.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getDeviceStatus.action"))
                .params(requestParams.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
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
        requestParams.put("deviceUUID", cameraInfo.getDeviceUUID());
        requestParams.put("deviceTypeID", String.valueOf(deviceTypeID));
        requestParams.put("snNum", cameraInfo.getSnNum());
        requestParams.put("capability", cameraInfo.getCapability());
        requestParams.put("deviceName", cameraInfo.getDeviceName());
        requestParams.put("deviceVersionID", "TL_0");
        requestParams.put("deviceVersion", cameraInfo.getDeviceVersionID());
        requestParams.put("hostKey", cameraInfo.getHostKey());
        requestParams.put("mac", cameraInfo.getMac());
        requestParams.put("produceAuth", cameraInfo.getProduceAuth());
        requestParams.put("timeZone", timeZone);
        requestParams.put("region", region);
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
        requestParams.put("snNum", cameraInfo.getSnNum());
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/friendshareDeviceBySN.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/friendshareDeviceBySN.action"))
                .params(requestParams.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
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
        requestParams.put("userID", String.valueOf(getUserInfo().getUserID()));
        requestParams.put("type", String.valueOf(type));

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
                long timeExpire = JsonUtil.getTimeExpire(resultData.getJsonResult());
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
                long timeExpire = JsonUtil.getTimeExpire(resultData.getJsonResult());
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
        params.put("nvrNumList", baseJSONArray.toString());
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/getNvrListStatus.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/getNvrListStatus.action"))
                .params(params.getParams())
                .tag(tag);
        request.execute(new StringCallback((resultData, code) -> {
            if (resultData.getResultCode() == 1001) {
                BaseJSONArray baseJSONArray1 = resultData.getJsonResult().optBaseJSONArray("result");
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
        params.put("nvrUUID", nvrInfo.getDeviceUUID());
        params.put("nvrNum", nvrInfo.getSnNum());
        params.put("nvrKey", nvrInfo.getHostKey());
        params.put("timeZone", timeZone);
        params.put("region", region);
        params.put("tp", nvrInfo.getTp());
        PostRequest<String> request = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/ppstrongs/putNVR.action")
                .headers(SdkUtils.getOKHttpHeader("/ppstrongs/putNVR.action"))
                .params(params.getParams())
                .tag(tag);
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

}
