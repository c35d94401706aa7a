package com.fenrofen.sdk;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.utils.BaseUtils;
import com.fenrofen.sdk.utils.JsonUtil;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import java.util.List;

/**
 * Sends one device property per call to the IoT model-set endpoint for the camera named by snNum.
 * Every method builds a one-key JSON object, posts it as a form parameter, and reports through the
 * given callback. Values are passed through without range checks, so callers must supply values
 * the device accepts.
 */
public class UserRequestManager {
    /**
     * Only setPirDetEnable logs under this tag. The other methods log under the literal "tag".
     */
    private String TAG = "UserRequestManager";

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


}
