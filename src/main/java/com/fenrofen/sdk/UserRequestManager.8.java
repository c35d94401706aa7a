package com.fenrofen.sdk;

import com.fenrofen.sdk.bean.CloudServiceInfo;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.OrderInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.ICloudServiceCallback;
import com.fenrofen.sdk.callback.IOnlineHelpCallback;
import com.fenrofen.sdk.callback.IOrderInfoCallback;
import com.fenrofen.sdk.callback.IPayCallback;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.callback.IRegisterCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.http.OkGo;
import com.fenrofen.sdk.http.RequestParams;
import com.fenrofen.sdk.http.StringCallback;
import com.fenrofen.sdk.http.request.GetRequest;
import com.fenrofen.sdk.http.request.PostRequest;
import com.fenrofen.sdk.json.BaseJSONArray;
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
    private String TAG = "UserRequestManager";
    static String apiUrl = "https://apis.fenrofen.com.cn";

    //報文狀態更新
    public void updateMsgStatus(String msgId, IResultCallback callback, Object tag) {
        String url = FenrofenSmartSdk.apiServer + String.format("/doorbell/voice/msg/status/update/%s", msgId);
        GetRequest postRequest = OkGo.get(url).headers(
                SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        postRequest.tag(tag);
        postRequest.execute(new StringCallback((isSuccess, value) -> {
            if (isSuccess.getResultCode() == 1001) {
                callback.onSuccess();
            } else {
                callback.onError(isSuccess.getResultCode(), isSuccess.getErrorMessage());
            }
        }));
    }

    private UserModel mUserModel = new UserModel(FenrofenSmartSdk.getContext(),new UserPreferences(FenrofenSmartSdk.getContext()));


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
        String server = FenrofenSmartSdk.getInstance().getServerUrl(countryCode, account);
        if (null == server || server.isEmpty()) {
            String path = "/ppstrongs/redirect";
            RequestParams params = new RequestParams();
            long nowS = System.currentTimeMillis();
            String nonce = SdkUtils.createRandom(true, 8);
            params.put("t", String.valueOf(nowS));
            int type = FenrofenSmartSdk.getInstance().getInitType();
            String sign = "";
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
                        register(countryCode,phoneCode,account,password,nickName,verificationCode, callback, tag);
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

    void registerOld(String countryCode, String phoneCode, String account, String password, String nickName, String verificationCode, final IRegisterCallback callback, Object tag) {
        String path = "/ppstrongs/app/user/register2";
        RequestParams requestParams = new RequestParams();
        requestParams.put("userAccount", account);
        requestParams.put("nickName", nickName);
        requestParams.put("verificationCode", verificationCode);
        requestParams.put("countryCode", countryCode);
        requestParams.put("phoneCode", phoneCode);
        try {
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

    public void saveUser(UserInfo userInfo) {
        //存入本地
        mUserModel.saveUser(userInfo);
    }

    public void saveMqttIotInfo(MqttIotInfo mqttIotInfo) {
        mUserModel.saveUserMqttIot(mqttIotInfo);
    }

    /**
     * 获取云服务 计费信息
     */
    public void getCloudServiceInfo(String deviceID, final ICloudServiceCallback callback, Object tag) {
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
                    cloudServiceInfo.setDueDate(jsonObject.optLong("dueDate"));
                    cloudServiceInfo.setTryTime(jsonObject.optInt("tryTime", 7));//试用时长
                    cloudServiceInfo.setTryUnit(jsonObject.optString("tryUnit", "D"));//试用时间单位
                    cloudServiceInfo.setEventCloudInfo(JsonUtil.getCloudPriceInfo(jsonObject.optBaseJSONObject("storageEvent")));
                    cloudServiceInfo.setEventCloudInfo(JsonUtil.getCloudPriceInfo(jsonObject.optBaseJSONObject("storageContinue")));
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
                    for (int i = 0; i < array.length(); i++) {
                        BaseJSONObject json = array.getJSONObject(i);
                        if (null != json) {
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.setPayUrl(json.optString("payUrl", ""));
                            orderInfo.setLeastTime(json.optString("LeastTime", ""));
                            orderInfo.setCreateDate(json.optString("createDate", ""));
                            orderInfo.setOrderNum(json.optString("orderNum", ""));
                            orderInfo.setPayMoney(json.optDouble("payMoney", 0));
                            orderInfo.setServerTime(json.optInt("serverTime", 0));
                            orderInfo.setServerStartTime(json.optLong("serverStartTime", 0));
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
        params.put("callback", "11");
        GetRequest getRequest = OkGo.<String>get(FenrofenSmartSdk.apiServer + path).headers(SdkUtils.getOKHttpHeader(path));
        getRequest.params(params.getParams());
        getRequest.tag(tag);
        getRequest.execute(new StringCallback((resultBase, value) -> {
            if (resultBase.getResultCode() == 1001) {
                BaseJSONObject jsonObject = resultBase.getJsonResult();
                OrderInfo orderInfo = new OrderInfo();
                if (null != jsonObject) {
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
        if (null == getUserInfo()) {
            return;
        }
        String url = FenrofenSmartSdk.apiServer + "/fenrofen/app/iot/token";
        RequestParams getParams = new RequestParams(2);
        GetRequest getRequest = OkGo.<String>get(url).headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        getRequest.params(getParams.getParams());
        getRequest.tag(tag);
        getRequest.execute(new StringCallback((resultBase, value) -> {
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
        getParams.put("sns", contact);
        Logger.i("tag", "--->getOnlineHelpUrl:" + FenrofenSmartSdk.apiServer + "/fenrofen/service/customer");
        PostRequest getRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + "/fenrofen/service/customer").headers(SdkUtils.getOKHttpHeaderParams(new RequestParams(2).getParams(), getUserInfo().getUserToken()));
        getRequest.params(getParams.getParams());
        getRequest.tag(tag);
        getRequest.execute(new StringCallback((resultBase, value) -> {
            Logger.i("tag", "--->getOnlineHelpUrl:" + resultBase.getResult());
            if (resultBase.getResultCode() == 1001) {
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
        getParams.put("deviceList", deivces);
        getParams.put("mode", type);
        Logger.i(TAG, "--->setGeofence：deivces: " + deivces + "--mode:" + type);
        PostRequest getRequest = OkGo.<String>post(FenrofenSmartSdk.apiServer + path).headers(SdkUtils.getOKHttpHeader(path));
        getRequest.params(getParams.getParams());
        getRequest.id(0).tag(this);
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
        jsonObject.put("53", value);
        requestParams.put("", jsonObject.toString());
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


}
