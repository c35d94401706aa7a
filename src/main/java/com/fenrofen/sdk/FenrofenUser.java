package com.fenrofen.sdk;

import android.app.Application;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.callback.IAddDeviceCallback;
import com.fenrofen.sdk.callback.IAvatarCallback;
import com.fenrofen.sdk.callback.IBindDeviceCallback;
import com.fenrofen.sdk.callback.ICheckDeviceOnlineCallback;
import com.fenrofen.sdk.callback.ICheckNewFirmwareForDevCallback;
import com.fenrofen.sdk.callback.ICloudAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.ICloudServiceCallback;
import com.fenrofen.sdk.callback.ICreateQRCallback;
import com.fenrofen.sdk.callback.IDealSystemCallback;
import com.fenrofen.sdk.callback.IDevListCallback;
import com.fenrofen.sdk.callback.IDeviceAlarmMessageTimeCallback;
import com.fenrofen.sdk.callback.IDeviceStatusCallback;
import com.fenrofen.sdk.callback.IGetAlarmMessageStatusForDevCallback;
import com.fenrofen.sdk.callback.IGetAlarmMessagesCallback;
import com.fenrofen.sdk.callback.IGetBindDeviceList;
import com.fenrofen.sdk.callback.IGetDeviceParamsCallback;
import com.fenrofen.sdk.callback.IGetFriendCallback;
import com.fenrofen.sdk.callback.IGetMusicListCallback;
import com.fenrofen.sdk.callback.IGetSystemMessageCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback;
import com.fenrofen.sdk.callback.IGetTokenCallback2;
import com.fenrofen.sdk.callback.IGetVoiceMailListCallback;
import com.fenrofen.sdk.callback.ILoginCallback;
import com.fenrofen.sdk.callback.ILogoutCallback;
import com.fenrofen.sdk.callback.IMqttLogCallback;
import com.fenrofen.sdk.callback.INVRStatusCallback;
import com.fenrofen.sdk.callback.IOnlineHelpCallback;
import com.fenrofen.sdk.callback.IOrderInfoCallback;
import com.fenrofen.sdk.callback.IPayCallback;
import com.fenrofen.sdk.callback.IPropertyCallback;
import com.fenrofen.sdk.callback.IPushStatusCallback;
import com.fenrofen.sdk.callback.IQueryDeviceListForFriendCallback;
import com.fenrofen.sdk.callback.IQueryFriendListForDeviceCallback;
import com.fenrofen.sdk.callback.IRedirectCallback;
import com.fenrofen.sdk.callback.IRegisterCallback;
import com.fenrofen.sdk.callback.IRemoveBindDeviceCallback;
import com.fenrofen.sdk.callback.IRequestDeviceShareCallback;
import com.fenrofen.sdk.callback.IResetPasswordCallback;
import com.fenrofen.sdk.callback.IResultCallback;
import com.fenrofen.sdk.callback.IShareAcceptCallback;
import com.fenrofen.sdk.callback.IShareContactInfoCallback;
import com.fenrofen.sdk.callback.IShareContactListCallback;
import com.fenrofen.sdk.callback.IShareDeviceCallback;
import com.fenrofen.sdk.callback.IShareForDevCallback;
import com.fenrofen.sdk.callback.IStringResultCallback;
import com.fenrofen.sdk.callback.IUploadAudioCallback;
import com.fenrofen.sdk.callback.IUploadVoiceMailCallback;
import com.fenrofen.sdk.callback.IValidateCallback;
import com.fenrofen.sdk.callback.IVisitorMessageCallback;
import com.fenrofen.sdk.http.callback.FileCallback;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.fenrofen.sdk.mqtt.MqttMangerUtils;
import com.fenrofen.sdk.utils.Logger;
import com.fenrofen.sdk.utils.SdkUtils;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.ppsplayer.FenrofenDeviceController;

import java.io.File;
import java.util.List;

/**
 * Entry point for account, device, message, payment and IoT property requests. Almost every method
 * forwards its arguments unchanged to UserRequestManager, but the position of tag and callback
 * differs from call to call, so check the target signature when adding or editing a method. It
 * also holds the current device controller and CameraInfo that isIothub, getDeviceParams and
 * setMirror act on.
 */
public class FenrofenUser {

    /**
     * Only getInstance assigns this, so one instance lives for the whole process. Nothing in this
     * class clears controller or cameraInfo, logout included.
     */
    private static FenrofenUser mInstance = null;
    private FenrofenDeviceController controller;
    private CameraInfo cameraInfo;

    /**
     * Synchronized so two threads arriving first cannot each build an instance with its own
     * controller and cameraInfo.
     */
    public static synchronized FenrofenUser getInstance() {
        if (mInstance == null) {
            mInstance = new FenrofenUser();
        }
        return mInstance;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public void setCameraInfo(CameraInfo cameraInfo) {
        // Only cameraInfo changes. controller keeps its device, so after this call cameraInfo may
        // no longer match controller.getCameraInfo(). isIothub reads this field, not the
        // controller's.
        this.cameraInfo = cameraInfo;
    }

    public FenrofenDeviceController getController() {
        return controller;
    }

    public void setController(FenrofenDeviceController controller) {
        // controller must not be null, because the next line calls it.
        this.controller = controller;
        // Overwrites any value set earlier through setCameraInfo. To keep a custom CameraInfo,
        // call setCameraInfo after setController.
        this.cameraInfo = controller.getCameraInfo();
    }

    /**
     * Chooses which path getDeviceParams and setMirror take. The rules are: no cameraInfo gives
     * true; protocolVersion below 4 gives false; ver 15 or higher looks at spp; otherwise the
     * result is the negation of isPPsCamera.
     */
    private boolean isIothub() {
        if (null != cameraInfo) {
            int devTypeID = cameraInfo.getDevTypeID();
            int ver = cameraInfo.getVer();
            boolean isPPsCamera;
            boolean isIot;

            // From ver 6 on, a positive pwm marks the device as isPPsCamera. Below ver 6, only
            // devTypeID 4 or 5 does.
            if (ver >= 6) {
                int pwm = cameraInfo.getPwm();
                isPPsCamera = pwm > 0;
            } else {
                isPPsCamera = devTypeID == 4 || devTypeID == 5;
            }

            // Below protocolVersion 4 the result is false whatever ver, pwm or spp hold.
            if (cameraInfo.getProtocolVersion() >= 4) {
                if (cameraInfo.getVer() >= 15) {
                    int spp = cameraInfo.getSpp();
                    // -1 must be caught before the bit test. -1 & 0x1 is 1, which would give
                    // false, but -1 is meant to give true.
                    if (spp != -1) {
                        // True when bit 0 of spp is clear. For example, spp 6 gives 6 & 1 = 0, so
                        // true; spp 7 gives 7 & 1 = 1, so false.
                        isIot = 1 != (spp & 0x1);
                    } else {
                        isIot = true;
                    }
                } else {
                    // isPPsCamera affects the result only here, where protocolVersion is at least
                    // 4 and ver is below 15.
                    isIot = !isPPsCamera;
                }
            } else {
                isIot = false;
            }
            return isIot;
        }

        // With no cameraInfo set, callers take their isIothub-true branch.
        return true;
    }


    /**
     * APP版本名称
     *
     * @return
     */
    public String getAppVersionName() {
        return SdkUtils.getAppVersionName(FenrofenSdk.getInstance().getContext());
    }

    /**
     * APP版本号
     *
     * @return
     */
    public String getAppVersionCode() {
        return SdkUtils.getAppVersionCode(FenrofenSdk.getInstance().getContext());
    }

    /**
     * 获取app 类型
     *
     * @return
     */
    public String getPhoneType() {
        if (SdkUtils.isPad(FenrofenSdk.getInstance().getContext())) {
        }
        // Returns "a" for every device, whatever isPad reports.
        return "a";
    }


    /**
     * 是否登录过
     *
     * @return
     */
    public boolean isLogin() {
        return UserRequestManager.getInstance().isLogin();
    }

    /**
     * 用户信息
     *
     * @return
     */
    public UserInfo getUserInfo() {
        return UserRequestManager.getInstance().getUserInfo();
    }

    /**
     * 获取 mqtt 信息
     *
     * @return
     */
    public MqttInfo getMqttInfo() {
        // This is the MqttInfo that connectMqttServer requires when the login type is 1.
        return UserRequestManager.getInstance().getMqttInfo();
    }


    /**
     * 获取 mqtt iot 信息
     *
     * @return
     */
    public MqttIotInfo getMqttIotInfo() {
        // This is the MqttIotInfo that connectMqttServer requires when the login type is 2.
        return UserRequestManager.getInstance().getMqttIotInfo();
    }


    /**
     * 删除用户信息
     */
    public void removeUserInfo() {
        // The result is only logged; callers get no signal whether a user was removed.
        boolean removed = UserRequestManager.getInstance().removeUser();
        Logger.i("tag", "--->removeUserInfo: " + removed);
    }


    /**
     * 判断mqtt是否连接
     *
     * @return
     */
    public boolean isMqttConnected() {
        // The same state that disConnectMqttService checks, and that connectMqttServer checks for
        // login type 2.
        return MqttMangerUtils.getInstance().isConnected();
    }

    /**
     * 连接mqtt服务器
     *
     * @param mqttSafeArea
     */
    public void connectMqttServer(Application mqttSafeArea) {
        // The login type picks the broker data. 0 uses the user info alone, 1 adds MqttInfo, and 2
        // uses MqttIotInfo with the IoT connect. Any other value returns without connecting.
        int loginType = FenrofenSdk.getInstance().getLoginType();
        if (loginType == 0) {
            // A missing user, or a userID of 0, means no connection attempt for every login type.
            if (getUserInfo() == null) {
                return;
            }
            // Connects only when there is no connection object or it is not connected, so repeated
            // calls do not open a second connection while one is live. For this login type
            // addConnect receives null in place of MqttInfo.
            if (getUserInfo().getUserID() != 0 && (MqttMangerUtils.getInstance().getConnection() == null || !MqttMangerUtils.getInstance().getConnection().isConnected())) {
                MqttMangerUtils.getInstance().addConnect(getUserInfo(), null, mqttSafeArea);
            }
        } else if (loginType == 1) {
            // getInstance returns this same object, so this is equivalent to calling getMqttInfo()
            // directly.
            MqttInfo mqttInfo = FenrofenUser.getInstance().getMqttInfo();
            if (mqttInfo == null) {
                return;
            }
            if (getUserInfo() == null) {
                return;
            }
            // An empty hostname skips the connection. Otherwise the same connection check as login
            // type 0 applies.
            if (getUserInfo().getUserID() != 0 && !mqttInfo.getHostname().equals("") && (MqttMangerUtils.getInstance().getConnection() == null || !MqttMangerUtils.getInstance().getConnection().isConnected())) {
                MqttMangerUtils.getInstance().addConnect(getUserInfo(), mqttInfo, mqttSafeArea);
            }
        } else if (loginType == 2) {

            MqttIotInfo mqttInfo = getMqttIotInfo();
            if (mqttInfo == null) {
                return;
            }
            if (getUserInfo() == null) {
                return;
            }
            // This login type checks isMqttConnected instead of inspecting getConnection, and
            // connects through addConnectIot.
            if (getUserInfo().getUserID() != 0 && !mqttInfo.getHost().equals("") && isMqttConnected() == false) {
                MqttMangerUtils.getInstance().addConnectIot(getUserInfo(), mqttInfo, mqttSafeArea);
            }
        }
    }

    /**
     * 断开mqtt
     */
    public void disConnectMqttService() {
        // Does nothing when not connected, so a second call after a disconnect has no effect.
        if (MqttMangerUtils.getInstance().isConnected()) {
            MqttMangerUtils.getInstance().disConnectService();
        }
    }

    /**
     * mqtt 连接日志
     *
     * @param iMqttLogCallback
     */
    public void addMqttLogCallback(IMqttLogCallback iMqttLogCallback) {
        MqttMangerUtils.getInstance().setLogCallBack(iMqttLogCallback);
    }

    /**
     * 用户登陆 新版接口
     *
     * @param account  账号：包括手机号邮箱
     * @param password 账号密码
     * @param region   区域：根据getValidateCode 接口获取的type 设置区域 、中国：CN 其他：IA
     * @param tag      请求标签 用于取消请求
     * @param callback 登陆回调
     */
    public void login(String account, String password, String region, String regionCode, Object tag, ILoginCallback callback) {
        // Same arguments, with callback and tag swapped for the manager. login2 and the tagless
        // loginWithAccount also exist; this one calls login.
        UserRequestManager.getInstance().login(account, password, region, regionCode, callback, tag);
    }

    /**
     * 第三方用户登陆
     *
     * @param uid      第三方账号ID，googleID, faceBookID
     * @param password 账号密码
     * @param region   区域：根据getValidateCode 接口获取的type 设置区域 、中国：CN 其他：IA
     * @param tag      请求标签 用于取消请求
     * @param callback 登陆回调
     */
    public void loginWithUid(String uid, String password, String region, Object tag, ILoginCallback callback) {
        // Calls loginWithUid. The tagless overload of the same name calls loginWithUid2 instead.
        UserRequestManager.getInstance().loginWithUid(uid, password, region, callback, tag);
    }

    /**
     * 第三方用户登陆 新版接口
     *
     * @param uid      第三方账号ID，googleID, faceBookID
     * @param password 账号密码
     * @param region   区域：根据getValidateCode 接口获取的type 设置区域 、中国：CN 其他：IA
     * @param tag      请求标签 用于取消请求
     * @param callback 登陆回调
     */
    public void loginWithUid2(String uid, String password, String region, Object tag, ILoginCallback callback) {
        // This is the call that the tagless loginWithUid overload also uses, with the singleton as
        // tag.
        UserRequestManager.getInstance().loginWithUid2(uid, password, region, callback, tag);
    }

    /**
     * 用户登陆 新版接口
     *
     * @param account  账号：包括手机号邮箱，国外手机号需带区号
     * @param password 密码
     * @param region   国外传 "IA"  中国传 "CN"
     * @param tag      任务标志
     * @param callback 回调接口
     */
    public void login2(String account, String password, String region, String regionCode, Object tag, ILoginCallback callback) {
        UserRequestManager.getInstance().login2(account, password, region, regionCode, callback, tag);
    }


    /**
     * *登录 (旧接口)
     *
     * @param account  手机号，国外手机号需带区号
     * @param password 登录密码
     * @param region   区域码，注意是大写字母  中国："CN";其他地方："IA"
     * @param tag      请求标签, 用于取消请求
     * @param callback 登录回调
     */
    @Deprecated
    public void loginOld(String account, String password, String region, String regionCode, Object tag, ILoginCallback callback) {
        // Kept for compatibility only; it calls loginOld.
        UserRequestManager.getInstance().loginOld(account, password, region, regionCode, callback, tag);
    }

    /**
     * 第三方登陆
     *
     * @param oauthAccount 第三方授权账号
     * @param type         第三方授权类型 "Facebook" "Google"
     * @param oauthToken   第三方授权token
     * @param region       区域码，注意是大写字母  中国："CN";其他地方："IA"
     * @param email        连接邮箱
     * @param phone        电话号码，有+X前缀的请带上
     * @param nickName     昵称
     * @param tag          请求标签, 用于取消请求
     * @param callback     登录回调
     */
    public void loginFromOthers(String oauthAccount, String type, String oauthToken, String region, String email, String phone, String nickName, Object tag, ILoginCallback callback) {
        // Unlike the other login calls, this one passes tag before callback.
        UserRequestManager.getInstance().loginFromOthers(oauthAccount, type, oauthToken, region, email, phone, nickName, tag, callback);
    }


    /**
     * 获取验证码
     *
     * @param account  手机号，国外手机号需带区号
     * @param region   区域码，  中国：CN 其他：IA
     * @param codeType 验证码类型
     * @param tag      请求标签, 用于取消请求
     * @param callback 验证码回调
     */
    public void getValidateCode(String account, String region, String codeType, Object tag, IValidateCallback callback) {
        // Takes region and codeType. getValidateCodeWithAccount uses this same request with the
        // singleton as tag.
        UserRequestManager.getInstance().getValidateCode(account, region, codeType, callback, tag);
    }

    /**
     * (旧接口) 获取短信验证码
     *
     * @param phone    手机号,国外手机号需带区号
     * @param tag      任务标志
     * @param callback 回调接口
     */
    @Deprecated
    public void getValidateCode(String phone, Object tag, IValidateCallback callback) {
        // Phone-only form; it carries no region and no code type.
        UserRequestManager.getInstance().getValidateCode(phone, callback, tag);
    }


    /**
     * @param account      邮箱或者手机号
     * @param password     密码
     * @param oldArea      兼容登陆时的区域码
     * @param newArea      注册区域码
     * @param regionCode   区域码
     * @param validateCode 验证码
     * @param tag          请求标签, 用于取消请求
     * @param callback     注册回调
     */
    public void registerAccount(String account, String password, String oldArea, String newArea, String regionCode, String validateCode, Object tag, IRegisterCallback callback) {
        // Calls registerAccount. registerAccount2 and registerWithAccount use the other request.
        UserRequestManager.getInstance().registerAccount(account, password, oldArea, newArea, regionCode, validateCode, callback, tag);
    }

    /**
     * 用户注册 新版接口
     *
     * @param account      邮箱或者手机号 国外手机号需前缀带区号
     * @param password     用户密码
     * @param oldArea      兼容登陆时区域码  国内:CN、国外:IA
     * @param nowArea      本地区域码
     * @param regionCode   区域码
     * @param validateCode 验证码
     * @param tag          任务标志
     * @param callback     回调接口
     */
    public void registerAccount2(String account, String password, String oldArea, String nowArea, String regionCode, String validateCode, Object tag, IRegisterCallback callback) {
        // registerWithAccount calls this same request.
        UserRequestManager.getInstance().registerAccount2(account, password, oldArea, nowArea, regionCode, validateCode, callback, tag);
    }

    /**
     * (旧接口)
     *
     * @param account  邮箱或者手机号
     * @param password 密码
     * @param oldArea  兼容登陆时的区域码
     * @param newArea  注册区域码
     * @param tag      任务标志
     * @param callback 回调接口
     */
    @Deprecated
    public void registerAccountOld(String account, String password, String oldArea, String newArea, String regionCode, String validateCode, Object tag, IRegisterCallback callback) {
        // Takes regionCode and validateCode like the current forms, but calls registerAccountOld.
        UserRequestManager.getInstance().registerAccountOld(account, password, oldArea, newArea, regionCode, validateCode, callback, tag);
    }

    /**
     * 重置密码 新版
     *
     * @param account      手机号
     * @param password     新密码
     * @param area         手机号所在区域
     * @param validateCode 验证码
     * @param tag          请求标签, 用于取消请求
     * @param callback     重置密码回调
     */
    public void resetAccountPassword(String account, String password, String area, String regionCode, String validateCode, Object tag, IResetPasswordCallback callback) {
        // Calls resetAccountPassword. resetPasswordWithAccount uses resetAccountPassword2.
        UserRequestManager.getInstance().resetAccountPassword(account, password, area, regionCode, validateCode, callback, tag);
    }

    /**
     * 重置密码
     *
     * @param account      1、当发送验证码接口中的type的值为手机号时，此字段为common-手机号国际区号；
     *                     2、当发送验证码接口中的type的值为邮箱地址时，此字段为邮箱地址；
     * @param password     用户输入的新密码
     * @param area         同common的region字段
     * @param validateCode 验证码
     * @param tag          任务标志
     * @param callback     回调接口
     */
    public void resetAccountPassword2(String account, String password, String area, String regionCode, String validateCode, Object tag, IResetPasswordCallback callback) {
        // resetPasswordWithAccount calls this same request with the singleton as tag.
        UserRequestManager.getInstance().resetAccountPassword2(account, password, area, regionCode, validateCode, callback, tag);
    }

    /**
     * 重置密码 旧接口
     *
     * @param account      邮箱或者手机号
     * @param password     密码
     * @param oldArea      兼容登陆时的区域码
     * @param newArea      注册区域码
     * @param validateCode 验证码
     * @param tag          任务标志
     * @param callback     回调接口
     */
    @Deprecated
    public void resetAccountPasswordOld(String account, String password, String oldArea, String newArea, String validateCode, Object tag, IResetPasswordCallback callback) {
        // Unlike the newer forms, it has no regionCode parameter.
        UserRequestManager.getInstance().resetAccountPasswordOld(account, password, oldArea, newArea, validateCode, callback, tag);
    }

    /**
     * 获取设备列表
     *
     * @param tag
     * @param callback
     */
    public void getDevList(Object tag, IDevListCallback callback) {
        UserRequestManager.getInstance().getDevList(callback, tag);
    }


    /**
     * 退出登录
     *
     * @param tag      请求标签, 用于取消请求
     * @param callback 退出登录回调
     */
    public void logout(Object tag, ILogoutCallback callback) {
        UserRequestManager.getInstance().logout(callback, tag);
    }


    /**
     * 重命名昵称
     *
     * @param nickname 昵称
     * @param tag      任务标志
     * @param callback 回调接口
     */
    public void renameNickname(String nickname, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().renameNickname(nickname, callback, tag);
    }

    /**
     * 上传用户头像
     *
     * @param avatarPath 头像路径
     * @param tag        任务标志
     * @param callback   回调接口
     */
    public void uploadUserAvatar(String avatarPath, Object tag, IAvatarCallback callback) {
        UserRequestManager.getInstance().uploadUserAvatar(avatarPath, callback, tag);
    }

    /**
     * 获取好友列表
     *
     * @param tag      请求标签, 用于取消请求
     * @param callback 好友列表请求回调
     */
    public void getFriendList(Object tag, IGetFriendCallback callback) {
        UserRequestManager.getInstance().getFriendList(callback, tag);
    }

    /**
     * 添加好友
     *
     * @param phone: 好友手机号
     * @param tag:   请求标签, 用于取消请求
     * @param callback:
     */
    public void addFriend(String phone, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().addFriend(phone, callback, tag);
    }


    /**
     * 删除好友
     *
     * @param contactId 好友手机号
     * @param tag       任务标志
     * @param callback  回调接口
     */
    public void deleteFriend(String contactId, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().deleteFriend(contactId, callback, tag);
    }

    /**
     * 根据联系人ID获取共享设备列表
     *
     * @param contactId
     * @param tag
     * @param callback
     */
    public void queryDeviceListForFriend(int position, String contactId, Object tag, IQueryDeviceListForFriendCallback callback) {
        // position is forwarded as given, alongside contactId.
        UserRequestManager.getInstance().queryDeviceListForFriend(position, contactId, callback, tag);
    }

    /**
     * * 给好友设置新备注
     *
     * @param contactId
     * @param newName
     * @param tag
     * @param callback
     */
    public void renameFriendMark(String contactId, String newName, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().renameFriendMark(contactId, newName, callback, tag);
    }

    /**
     * 设备分享
     *
     * @param type:      联系人类型，0-手机号，1-邮箱，2-账号
     * @param deviceId:  设备ID
     * @param contactId: 联系人ID
     * @param regionCode 区域码
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  设备分享回调
     */
    public void addShareUserForDev(int type, String deviceId, String contactId, String regionCode, Object tag, IShareForDevCallback callback) {
        // Takes the same parameters as removeShareUserForDev; only the target request differs.
        UserRequestManager.getInstance().addShareUserForDev(type, deviceId, contactId, regionCode, callback, tag);
    }

    /**
     * 设备取消分享
     *
     * @param type:      联系人类型，0-手机号，1-邮箱，2-账号
     * @param deviceId:  设备ID
     * @param contactId: 联系人ID
     * @param regionCode 区域码
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  设备取消分享回调
     */
    public void removeShareUserForDev(int type, String deviceId, String contactId, String regionCode, Object tag, IShareForDevCallback callback) {
        // Mirror of addShareUserForDev, with the same parameters and callback type.
        UserRequestManager.getInstance().removeShareUserForDev(type, deviceId, contactId, regionCode, callback, tag);
    }

    /**
     * 批量请求设备最新状态
     *
     * @param modes    设备信息列表
     * @param tag      请求标签, 用于取消请求
     * @param callback 设备状态回调
     */
    public void checkDeviceStatus(List<CameraInfo> modes, int maxCount, Object tag, IDeviceStatusCallback callback) {
        // maxCount is passed through with the list; this class does not split modes.
        UserRequestManager.getInstance().checkDeviceStatus(modes, maxCount, callback, tag);
    }


    /**
     * 注册时默认设置与家人共享开关
     *
     * @param modes    设备信息
     * @param tag      请求标签, 用于取消请求
     * @param callback 签到设备成功回调
     */
    public void addDevice(CameraInfo modes, int enable, Object tag, IAddDeviceCallback callback) {
        UserRequestManager.getInstance().addDevice(modes, enable, callback, tag);
    }

    /**
     * 查询分享
     *
     * @param tag
     * @param callback
     */
    public void requestDeviceShare(BaseDeviceInfo baseDeviceInfo, Object tag, IRequestDeviceShareCallback callback) {
        UserRequestManager.getInstance().requestDeviceShare(baseDeviceInfo, callback, tag);
    }

    /**
     * 获取anyka配网token
     *
     * @param tag
     * @param callback
     */
    public void getToken(int deviceType, Object tag, IGetTokenCallback callback) {
        // The callback type is IGetTokenCallback and the request is getToken. getToken2 and the
        // tagless getToken use IGetTokenCallback2.
        UserRequestManager.getInstance().getToken(deviceType, callback, tag);
    }

    /**
     * 获取云端配网token
     *
     * @param tag
     * @param callback
     */
    public void getToken2(int deviceType, Object tag, IGetTokenCallback2 callback) {
        // The tagless getToken overload also lands here.
        UserRequestManager.getInstance().getToken2(deviceType, callback, tag);

    }

    public void createQR(String wifiName, String wifiPasd, String token, Object tag, ICreateQRCallback callbackions) {
        UserRequestManager.getInstance().createQR(wifiName, wifiPasd, token, callbackions);

    }


    /**
     * 批量获取nvr最新状态
     *
     * @param modes    设备状态列表
     * @param tag
     * @param callback 获取设备状态回调
     */
    public void checkNvrStatus(List<NVRInfo> modes, Object tag, INVRStatusCallback callback) {
        UserRequestManager.getInstance().checkNvrStatus(modes, callback, tag);

    }

    /**
     * 添加nvr
     *
     * @param info
     * @param tag
     * @param callback
     */
    public void addNvrDevice(NVRInfo info, Object tag, IAddDeviceCallback callback) {
        UserRequestManager.getInstance().addNvrDevice(info, callback, tag);

    }

    /**
     * 获取所有设备消息状态
     *
     * @param tag
     * @param callback
     */
    public void getAlarmMessageStatusForDev(Object tag, IGetAlarmMessageStatusForDevCallback callback) {
        UserRequestManager.getInstance().getAlarmMessageStatusForDev(callback, tag);

    }

    /**
     * 删除设备消息
     *
     * @param ids:      设备ID列表
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 删除消息回调
     */
    public void deleteDevicesAlarmMessage(List<Long> ids, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().deleteDevicesAlarmMessage(ids, callback, tag);
    }

    /**
     * 获取所有系统消息
     *
     * @param tag
     * @param callback
     */
    public void getSystemMessage(Object tag, IGetSystemMessageCallback callback) {
        UserRequestManager.getInstance().getSystemMessage(callback, tag);
    }

    /**
     * 删除系统消息
     *
     * @param ids:      系统消息ID列表
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 删除消息回调
     */
    public void deleteSystemMessage(List<Long> ids, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().deleteSystemMessage(ids, callback, tag);
    }

    /**
     * 同意被陌生人加好友
     *
     * @param messageId: 消息ID 从系统消息相应那里拿到
     * @param targetId:  用户ID
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  回调
     */
    public void agreeFriend(long messageId, long targetId, Object tag, IDealSystemCallback callback) {
        // Same request as refuseFriend, with the accept flag set to true.
        UserRequestManager.getInstance().dealFriend(messageId, targetId, true, callback, tag);
    }

    /**
     * 拒绝被陌生人加好友
     *
     * @param messageId: 消息ID 从系统消息相应那里拿到
     * @param targetId:  用户ID
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  回调
     */
    public void refuseFriend(long messageId, long targetId, Object tag, IDealSystemCallback callback) {
        // Same request as agreeFriend, with the accept flag set to false.
        UserRequestManager.getInstance().dealFriend(messageId, targetId, false, callback, tag);
    }

    /**
     * 同意分享设备操作
     *
     * @param messageId: 消息ID 从系统消息相应那里拿到
     * @param targetId:  用户ID
     * @param deviceId:  分享的设备
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  回调
     */
    public void agreeShareDevice(long messageId, long targetId, long deviceId, Object tag, IDealSystemCallback callback) {
        // Same request as refuseShareDevice, with the accept flag set to true.
        UserRequestManager.getInstance().dealShareDevice(messageId, targetId, deviceId, true, callback, tag);
    }

    /**
     * 拒绝分享设备操作
     *
     * @param messageId: 消息ID 从系统消息相应那里拿到
     * @param targetId:  用户ID
     * @param deviceId:  拒绝分享的设备
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  回调
     */
    public void refuseShareDevice(long messageId, long targetId, long deviceId, Object tag, IDealSystemCallback callback) {
        // Same request as agreeShareDevice, with the accept flag set to false.
        UserRequestManager.getInstance().dealShareDevice(messageId, targetId, deviceId, false, callback, tag);
    }

    /**
     * 获取设备消息
     *
     * @param deviceId: 设备ID
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 获取设备消息回调
     */
    public void getAlarmMessagesForDev(long deviceId, Object tag, IGetAlarmMessagesCallback callback) {
        UserRequestManager.getInstance().getAlarmMessagesForDev(deviceId, callback, tag);
    }

    /**
     * 设备消息已读
     *
     * @param targetId:  消息ID 从设备消息主页那里拿到
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  回调
     */
    public void markDevicesAlarmMessage(long targetId, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().markDevicesAlarmMessage(targetId, callback, tag);
    }

    /**
     * 唤醒设备
     *
     * @param deviceId: 设备ID
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 回调
     */
    public void remoteWakeUp(String deviceId, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().remoteWakeUp(deviceId, callback, tag);
    }

    /**
     * 获取最新版本
     *
     * @param devTypeId: 设备ID
     * @param version:   版本号
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  回调
     */
    public void checkNewFirmwareForDev(String devTypeId, String version, Object tag, ICheckNewFirmwareForDevCallback callback) {
        UserRequestManager.getInstance().checkNewFirmwareForDev(devTypeId, version, callback, tag);
    }

    /**
     * 删除设备
     *
     * @param devTypeId: 设备ID
     * @param type:      设备类型
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  回调
     */
    public void removeDevice(String devTypeId, int type, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().removeDevice(devTypeId, type, callback, tag);
    }

    /**
     * 重命名设备昵称
     *
     * @param devTypeId: 设备ID
     * @param type:      设备类型
     * @param newName:   新昵称
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  回调
     */
    public void renameDeviceNickname(String devTypeId, int type, String newName, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().renameDeviceNickname(devTypeId, type, newName, callback, tag);
    }

    /**
     * 关闭设备消息推送
     *
     * @param devTypeId: 设备ID
     * @param type:      设备类型
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  回调
     */
    public void closeDeviceAlarmPush(String devTypeId, int type, Object tag, IPushStatusCallback callback) {
        UserRequestManager.getInstance().closeDeviceAlarmPush(devTypeId, type, callback, tag);
    }

    /**
     * 与服务器断开摄像头
     *
     * @param type:          设备类型
     * @param accountServers 账号服务器
     * @param tag:           请求标签, 用于取消请求
     * @param callback:      回调
     */
    public void unbindDevice(int type, List<String> accountServers, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().unbindDevice(type, accountServers, callback, tag);
    }

    /**
     * 查询该设备的共享好友列表
     *
     * @param type:     设备类型
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 回调
     */
    public void queryFriendListForDevice(int type, String devId, Object tag, IQueryFriendListForDeviceCallback callback) {
        UserRequestManager.getInstance().queryFriendListForDevice(type, devId, callback, tag);
    }

    /**
     * 上传门铃通话的audio
     *
     * @param devId:     设备id
     * @param filenames: 上传的文件
     * @param tag:       请求标签, 用于取消请求
     * @param callback:  回调
     */
    public void uploadAudioWord(String devId, String UUId, List<File> filenames, Object tag, IUploadAudioCallback callback) {
        UserRequestManager.getInstance().uploadAudioWord(devId, UUId, filenames, callback, tag);
    }

    /**
     * 上传门铃语音留言file
     *
     * @param devId:    设备id
     * @param files:    上传的文件
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 回调
     */
    public void uploadVoiceMail(String type, String devId, List<File> files, Object tag, IUploadVoiceMailCallback callback) {
        UserRequestManager.getInstance().uploadVoiceMail(type, devId, files, callback, tag);
    }

    /**
     * 下载文件
     *
     * @param url
     * @param saveDirectory 保存路径
     * @param filename      保存文件名
     * @param fileCallback
     */
    public void downloadFile(String url, String saveDirectory, String filename, FileCallback fileCallback, Object tag) {
        UserRequestManager.getInstance().downloadFile(url, saveDirectory, filename, fileCallback, tag);
    }

    /**
     * 删除门铃通话的audio
     *
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 回调
     */
    public void deleteAudioWord(String UUId, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().deleteAudioWord(UUId, callback, tag);
    }

    /**
     * 删除门铃语音留言file
     *
     * @param devId:    设备id
     * @param UUId:     语音留言的id
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 回调
     */
    public void deleteVoiceMail(String devId, String UUId, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().deleteVoiceMail(devId, UUId, callback, tag);
    }

    /**
     * 根据日期获取消息时间戳 云存回看功能使用
     *
     * @param devId: 设备ID
     * @param Date:  所需的日期如20180522
     * @param tag:   任务标志
     */
    public void getDeviceAlarmMessageTimeForDate(String devId, String Date, Object tag, IDeviceAlarmMessageTimeCallback callback) {
        // Date is given in the yyyyMMdd form, for example 20180522.
        UserRequestManager.getInstance().getDeviceAlarmMessageTimeForDate(devId, Date, callback, tag);
    }

    /**
     * 根据日期获取消息时间戳 云存回看功能使用
     *
     * @param devId: 设备ID
     * @param Date:  所需的日期如20180522
     * @param tag:   任务标志
     */
    public void getCloudAlarmMessageTimeForDate(String token, String devId, String Date, Object tag, ICloudAlarmMessageTimeCallback callback) {
        // Same date form as getDeviceAlarmMessageTimeForDate, plus a token.
        UserRequestManager.getInstance().getCloudAlarmMessageTimeForDate(token, devId, Date, callback, tag);
    }

    /**
     * 获取绑定设备列表
     *
     * @param type:     绑定设备的ppstrong类型
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 回调
     */
    public void getBindDeviceList(String type, Object tag, IGetBindDeviceList callback) {
        UserRequestManager.getInstance().getBindDeviceList(type, callback, tag);
    }

    /**
     * 绑定设备
     *
     * @param bindId:   账号服务器
     * @param devUUid:  设备id
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 回调
     */
    public void bindDevice(String bindId, String devUUid, Object tag, IBindDeviceCallback callback) {
        UserRequestManager.getInstance().bindDevice(bindId, devUUid, callback, tag);
    }

    /**
     * 删除设备
     *
     * @param type:     绑定设备的ppstrong类型
     * @param disIds:   删除的设备id数组
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 回调
     */
    public void unBindDevice(String type, List<String> disIds, Object tag, IRemoveBindDeviceCallback callback) {
        UserRequestManager.getInstance().unBindDevice(type, disIds, callback, tag);
    }

    /**
     * 获取音乐列表
     *
     * @param tag:      请求标签, 用于取消请求
     * @param callback: 回调
     */
    public void getMusicList(Object tag, IGetMusicListCallback callback) {
        UserRequestManager.getInstance().getMusicList(callback, tag);
    }

    /**
     * 批量查询设备是否在线
     *
     * @param snNum     设备序列号
     * @param tag       任务标志
     * @param iCallback 回调接口
     */
    public void checkDeviceOnline(String snNum, Object tag, ICheckDeviceOnlineCallback iCallback) {
        UserRequestManager.getInstance().checkDeviceOnline(snNum, iCallback, tag);
    }

    /**
     * 门铃挂断
     */
    public void postHangUpBell(String devId, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().postHangUpBell(devId, callback, tag);
    }

    /**
     * 门铃通话心跳
     */
    public void postSendBellHeartBeat(Object tag, String devId) {
        // No callback, so the outcome of a heartbeat is not reported. Here tag comes before devId,
        // the reverse of the neighbouring bell calls.
        UserRequestManager.getInstance().postSendBellHeartBeat(devId, tag);
    }

    /**
     * 门铃接听
     */
    public void postAnswerBell(String devId, String bellVersion, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().postAnswerBell(devId, bellVersion, callback, tag);
    }

    public void getDeviceShadow(String devId, String snNum, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().getDeviceShadow(devId, snNum, callback, tag);
    }

    public void requestVisitorMessage(String devId, int page, Object tag, IVisitorMessageCallback callback) {
        UserRequestManager.getInstance().requestVisitorMessage(devId, page, callback, tag);
    }

    public void deleteVisitorMessage(String msgId, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().deleteVisitorMessage(msgId, callback, tag);
    }

    public void getOssToken(String devId, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().getOssToken(devId, callback, tag);
    }

    public void getOssImageToken(String devId, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().getOssImageToken(devId, callback, tag);
    }

    public void getIntercomOssToken(String devId, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().getIntercomOssToken(devId, callback, tag);
    }

    public void postPushToken(int pushType, String pushToken, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().postPushToken(pushType, pushToken, callback, tag);
    }

    public void deleteAllVisitorMsg(String devId, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().deleteAllVisitorMsg(devId, callback, tag);
    }

    public void setDeviceShadowDesired(String devId, String snNum, BaseJSONObject desired, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setDeviceShadowDesired(devId, snNum, desired, callback, tag);
    }

    public void updateMsgStatusString(String msgIds, Object tag, IResultCallback callback) {
        // The public name differs from the manager method updateMsgStatus. Message ids travel as a
        // single string.
        UserRequestManager.getInstance().updateMsgStatus(msgIds, callback, tag);
    }

    public void saveUser(UserInfo userInfo) {
        UserRequestManager.getInstance().saveUser(userInfo);
    }

    public void saveMqttIotInfo(MqttIotInfo mqttIotInfo) {
        UserRequestManager.getInstance().saveMqttIotInfo(mqttIotInfo);
    }

    public void getCloudServiceInfo(String devId, ICloudServiceCallback callback, Object tag) {
        UserRequestManager.getInstance().getCloudServiceInfo(devId, callback, tag);
    }

    public void freeTrialCloudService(String devId, IResultCallback callback, Object tag) {
        UserRequestManager.getInstance().freeTrialCloudService(devId, callback, tag);
    }

    public void getOrderInfo(String devId, IOrderInfoCallback callback, Object tag) {
        UserRequestManager.getInstance().getOrderInfo(devId, callback, tag);
    }

    /**
     * 支付宝下单
     */
    public void getAlipaySign(String devId, String serviceId, String serviceType, String amount, String currency, String duration, IPayCallback callback, Object tag) {
        // Alipay orders send "1" with an empty nonce. This is the only difference from
        // createPayPalOrder.
        UserRequestManager.getInstance().postPayOrder(devId, serviceId, serviceType, amount, currency, duration, "1", "", callback, tag);
    }

    /**
     * PayPal下单
     */
    public void createPayPalOrder(String devId, String serviceId, String serviceType, String amount, String currency, String duration, String paymentNonce, IPayCallback callback, Object tag) {
        // PayPal orders send "2" together with the caller's paymentNonce to the same postPayOrder
        // request.
        UserRequestManager.getInstance().postPayOrder(devId, serviceId, serviceType, amount, currency, duration, "2", paymentNonce, callback, tag);
    }

    public void getPayPalToken(IStringResultCallback callback, Object tag) {
        UserRequestManager.getInstance().getPayPalToken(callback, tag);
    }

    public void getIotToken(Object tag, IStringResultCallback callback) {
        // From here on, most IoT property calls pass tag before callback.
        UserRequestManager.getInstance().getIotToken(tag, callback);
    }

    public void getOnlineHelpUrl(String language, Object tag, IOnlineHelpCallback callback) {
        UserRequestManager.getInstance().getOnlineHelpUrl(language, tag, callback);
    }

    public void setGeofence(String snNum, String geofence, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setGeofence(snNum, geofence, tag, callback);
    }

    public void getIotProperty(String snNum, Object tag, IPropertyCallback callback) {
        UserRequestManager.getInstance().getIotProperty(snNum, tag, callback);
    }

    public void setCloudUploadEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setCloudUploadEnable(snNum, enable, tag, callback);
    }

    public void setLedEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setLedEnable(snNum, enable, tag, callback);
    }

    public void setRotateEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setRotateEnable(snNum, enable, tag, callback);
    }

    public void setMotionDetEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setMotionDetEnable(snNum, enable, tag, callback);
    }

    public void setMotionDetSensitivity(String snNum, int sensitivity, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setMotionDetSensitivity(snNum, sensitivity, tag, callback);
    }

    public void setSoundDetEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setSoundDetEnable(snNum, enable, tag, callback);
    }

    public void setSoundDetSensitivity(String snNum, int sensitivity, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setSoundDetSensitivity(snNum, sensitivity, tag, callback);
    }

    public void setSdRecordType(String snNum, int type, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setSdRecordType(snNum, type, tag, callback);
    }

    public void setSdRecordDuration(String snNum, int duration, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setSdRecordDuration(snNum, duration, tag, callback);
    }

    public void setDayNightMode(String snNum, int mode, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setDayNightMode(snNum, mode, tag, callback);
    }

    public void setH265Enable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setH265Enable(snNum, enable, tag, callback);
    }

    public void setOnvifEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setOnvifEnable(snNum, enable, tag, callback);
    }

    public void setOnvifPwd(String snNum, String pwd, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setOnvifPwd(snNum, pwd, tag, callback);
    }

    public void formatSdcard(String snNum, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().formatSdcard(snNum, tag, callback);
    }

    public void upgradeFirmware(String snNum, String firmwareUrl, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().upgradeFirmware(snNum, firmwareUrl, tag, callback);
    }

    public void setHumanTrackEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setHumanTrackEnable(snNum, enable, tag, callback);
    }

    public void setHumanDetEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setHumanDetEnable(snNum, enable, tag, callback);
    }

    public void setHumanFrameEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setHumanFrameEnable(snNum, enable, tag, callback);
    }

    public void setCryDetEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setCryDetEnable(snNum, enable, tag, callback);
    }

    public void setSleepMode(String snNum, int mode, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setSleepMode(snNum, mode, tag, callback);
    }

    public void setSleepTimeList(String snNum, String timeList, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setSleepTimeList(snNum, timeList, tag, callback);
    }

    public void setAlarmPlanList(String snNum, String planList, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setAlarmPlanList(snNum, planList, tag, callback);
    }

    public void refreshProperty(String snNum, List<String> properties, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().refreshProperty(snNum, properties, tag, callback);
    }

    public void startPTZ(String snNum, int horizontal, int vertical, int zoom, Object tag, IStringResultCallback callback) {
        // horizontal, vertical and zoom are forwarded unchanged. stopPTZ is the separate call that
        // ends movement.
        UserRequestManager.getInstance().startPTZ(snNum, horizontal, vertical, zoom, tag, callback);
    }

    public void stopPTZ(String snNum, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().stopPTZ(snNum, tag, callback);
    }

    public void setPirDetEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setPirDetEnable(snNum, enable, tag, callback);
    }

    public void setPirDetSensitivity(String snNum, int sensitivity, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setPirDetSensitivity(snNum, sensitivity, tag, callback);
    }

    public void setSpeakVolume(String snNum, int volume, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setSpeakVolume(snNum, volume, tag, callback);
    }

    public void setMechanicalChimeEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setMechanicalChimeEnable(snNum, enable, tag, callback);
    }

    public void setWirelessChimeEnable(String snNum, int enable, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setWirelessChimeEnable(snNum, enable, tag, callback);
    }

    public void setWirelessChimeVolume(String snNum, int volume, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setWirelessChimeVolume(snNum, volume, tag, callback);
    }

    public void setWirelessChimeSelectSong(String snNum, String song, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().setWirelessChimeSelectSong(snNum, song, tag, callback);
    }

    public void bindWirelessChime(String snNum, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().bindWirelessChime(snNum, tag, callback);
    }

    public void unbindWirelessChime(String snNum, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().unbindWirelessChime(snNum, tag, callback);
    }

    public void unlockBattery(String snNum, Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().unlockBattery(snNum, tag, callback);
    }

    public void requestActive(String devId, String activeCode, IResultCallback callback, Object tag) {
        UserRequestManager.getInstance().requestActive(devId, activeCode, callback, tag);
    }

    public void getVoiceMailList(String devId, Object tag, IGetVoiceMailListCallback callback) {
        UserRequestManager.getInstance().getVoiceMailList(devId, tag, callback);
    }

    public void sendVoiceMail(String devId, String voiceId, Object tag, IResultCallback callback) {
        UserRequestManager.getInstance().sendVoiceMail(devId, voiceId, tag, callback);
    }

    public void getShareDeviceList(Object tag, IShareDeviceCallback callback) {
        UserRequestManager.getInstance().getShareDeviceList(tag, callback);
    }

    public void getShareAcceptList(Object tag, IShareAcceptCallback callback) {
        UserRequestManager.getInstance().getShareAcceptList(tag, callback);
    }

    public void getShareContactList(Object tag, String devId, IShareContactListCallback callback) {
        UserRequestManager.getInstance().getShareContactList(tag, devId, callback);
    }

    public void getShareList(Object tag, String devId, IShareContactListCallback callback) {
        UserRequestManager.getInstance().getShareList(tag, devId, callback);
    }

    public void deleteHistoricalContact(Object tag, String devId, String userId, IResultCallback callback) {
        UserRequestManager.getInstance().deleteHistoricalContact(tag, devId, userId, callback);
    }

    public void cancelShare(Object tag, String devId, String userId, IResultCallback callback) {
        UserRequestManager.getInstance().cancelShare(tag, devId, userId, callback);
    }

    public void searchShareContactInfo(Object tag, String account, String regionCode, IShareContactInfoCallback callback) {
        UserRequestManager.getInstance().searchShareContactInfo(tag, account, regionCode, callback);
    }

    public void shareDevice(Object tag, String devId, String userId, IResultCallback callback) {
        UserRequestManager.getInstance().shareDevice(tag, devId, userId, callback);
    }

    public void deleteShareAccept(Object tag, String devId, IResultCallback callback) {
        UserRequestManager.getInstance().deleteShareAccept(tag, devId, callback);
    }

    public void dealShareMessage(Object tag, long msgId, String dealFlag, IResultCallback callback) {
        UserRequestManager.getInstance().dealShareMessage(tag, msgId, dealFlag, callback);
    }

    public void dealSharePassive(Object tag, BaseDeviceInfo deviceInfo, IResultCallback callback) {
        UserRequestManager.getInstance().dealSharePassive(tag, deviceInfo, callback);
    }

    public void getMessageHas(Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().getMessageHas(tag, callback);
    }

    public void deleteAccount(Object tag, IStringResultCallback callback) {
        UserRequestManager.getInstance().deleteAccount(tag, callback);
    }

    /**
     * 第三方用户登陆
     *
     * @param uid      第三方账号ID，googleID, faceBookID
     * @param password 密码
     * @param region   中国 CN 其他 IA
     * @param callback 回调接口
     */
    public void loginWithUid(String uid, String password, String region, ILoginCallback callback) {
        // Although named loginWithUid, this calls loginWithUid2. The singleton is the tag, shared
        // by every tagless overload below, so a cancel by this object covers all of them.
        UserRequestManager.getInstance().loginWithUid2(uid, password, region, callback, this);
    }

    /**
     * 注销
     */
    public void logout(ILogoutCallback callback) {
        // Uses the singleton as tag, like the other tagless overloads.
        UserRequestManager.getInstance().logout(callback, this);
    }

    /**
     * 获取验证码
     *
     * @param account  手机/邮箱
     * @param region   中国 CN 其他 IA
     * @param type     验证码类型
     * @param callback 回调
     */
    public void getValidateCodeWithAccount(String account, String region, String type, IValidateCallback callback) {
        // Same request as the tagged getValidateCode that takes region and codeType.
        UserRequestManager.getInstance().getValidateCode(account, region, type, callback, this);
    }

    /**
     * 注册
     *
     * @param account      邮箱或手机号
     * @param password     密码
     * @param oldArea      兼容老用户区域
     * @param newArea      使用哪哪的区域
     * @param regionCode   区域码
     * @param validateCode 验证码
     * @param tag          任务标志
     * @param callback     回调
     */

    public void registerWithAccount(String account, String password, String oldArea, String newArea, String regionCode, String validateCode, Object tag, IRegisterCallback callback) {
        // Same request as registerAccount2; only the name differs.
        UserRequestManager.getInstance().registerAccount2(account, password, oldArea, newArea, regionCode, validateCode, callback, tag);
    }

    /**
     * 登录
     *
     * @param account  手机号，国外手机号需带区号
     * @param password 登录密码
     * @param region   区域码，注意是大写字母  中国："CN";其他地方："IA"
     * @param callback 登录回调
     */
    public void loginWithAccount(final String account, final String password, final String region, String regionCode, final ILoginCallback callback) {
        // Calls login2, not login.
        UserRequestManager.getInstance().login2(account, password, region, regionCode, callback, this);
    }

    /**
     * 区域重定向
     *
     * @param account  用户账号
     * @param region   重定向区域
     * @param callback 回调
     */
    public void redirect(String account, String region, String regionCode, IRedirectCallback callback) {
        // Region redirect exists only in this tagless form.
        UserRequestManager.getInstance().redirect(account, region, regionCode, callback, this);
    }

    /**
     * 重置密码
     *
     * @param account      1、当发送验证码接口中的type的值为手机号时，此字段为common-手机号国际区号；
     *                     2、当发送验证码接口中的type的值为邮箱地址时，此字段为邮箱地址；
     * @param password     用户输入的新密码
     * @param region       同common的region字段
     * @param regionCode   区域码
     * @param validateCode 验证码
     * @param callback     回调
     */
    public void resetPasswordWithAccount(String account, String password, String region, String regionCode, String validateCode, IResetPasswordCallback callback) {
        // Calls resetAccountPassword2, like the tagged resetAccountPassword2.
        UserRequestManager.getInstance().resetAccountPassword2(account, password, region, regionCode, validateCode, callback, this);
    }

    /**
     * 上传头像
     *
     * @param avatarUrl 图片地址
     * @param callback  回调
     */
    public void uploadUserAvatar(String avatarUrl, IAvatarCallback callback) {
        // Tagless form of uploadUserAvatar; the path is forwarded unchanged.
        UserRequestManager.getInstance().uploadUserAvatar(avatarUrl, callback, this);
    }

    /**
     * 重命名昵称
     *
     * @param nickname 昵称
     * @param callback 回调
     */
    public void renameNickname(String nickname, IResultCallback callback) {
        // Tagless form of renameNickname.
        UserRequestManager.getInstance().renameNickname(nickname, callback, this);
    }

    /**
     * 获取token
     *
     * @param deviceType 设备类型
     * @param callback   获取token回调
     */
    public void getToken(int deviceType, IGetTokenCallback2 callback) {
        // Although named getToken, this calls getToken2, which is why the callback is
        // IGetTokenCallback2.
        UserRequestManager.getInstance().getToken2(deviceType, callback, this);
    }

    /**
     * 获取设备信息
     *
     * @param callback
     */
    public void getDeviceParams(IGetDeviceParamsCallback callback) {
        // A true result, including the case of no cameraInfo, goes to the controller, so
        // controller must be set.
        if (isIothub()) {
            controller.getDeviceParams(callback);
        } else {
            // Reached only with cameraInfo present, since isIothub returns true when it is null.
            getIotProperty(cameraInfo.getSnNum(), this, new IPropertyCallback() {
                @Override
                public void onError(int errorCode, String error) {

                }

                @Override
                public void onSuccess(IotPropertyInfo info) {

                }
            });
        }
    }

    /**
     * 设置镜像
     */
    public void setMirror() {
        // The branches are the reverse of getDeviceParams: true goes out as a property request,
        // and false goes to the controller.
        if (isIothub()) {
            if (cameraInfo == null) {
                return;
            }
            // Always sends 1; this method cannot send 0.
            setRotateEnable(cameraInfo.getSnNum(), 1, this, new IStringResultCallback() {
                @Override
                public void onError(int errorCode, String error) {

                }

                @Override
                public void onSuccess(String s) {

                }
            });
        } else {
            // Reached only with cameraInfo present. controller must be set.
            controller.setMirror();
        }
    }
}
