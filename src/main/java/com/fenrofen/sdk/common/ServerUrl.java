/*
 * Holds the relative request paths of the HTTP API together with one default base address. Each
 * path starts with a slash and the base ends without one, so a full address is the base followed
 * directly by a path. Paths containing %s are String.format templates whose arguments fill the
 * slots in order; the rest are complete as written. Several names hold identical paths as separate
 * strings, so a path edit should be checked against its twins.
 */
package com.fenrofen.sdk.common;

public interface ServerUrl {
    /**
     * With no trailing slash here and a leading slash on every path, concatenation gives exactly
     * one slash at the join.
     */
    String BASE_URL_DEFAULT = "https://www.camera-cloud.example";

    /**
     * Differs from API_REDIRECT_SERVER2 by the app/sdk segment, so the two constants reach
     * different routes.
     */
    String API_REDIRECT_SERVER = "/ppstrongs/app/sdk/redirect";
    String API_REDIRECT_SERVER2 = "/ppstrongs/redirect";

    String API_DORMELIN_GETKOTEN = "/app/token/get";//获取token
    /**
     * One of several login paths here, alongside API_METHOD_USER_LOGIN_IOT,
     * API_DORMELIN_UID_LOGIN, API_LOGIN_TY, API_METHOD_USER_LOGIN, API_METHOD_USER_LOGIN1,
     * API_METHOD_USER_LOGIN_OLD and API_METHOD_USER_LOGIN_OTHERS; all their strings differ, so
     * none is an alias of another.
     */
    String API_DORMELIN_UID_LOGIN2 = "/fenrofen/app/login/sdk";//登录方法
    String API_REMOTE_WAKE = "/ppstrongs/remoteWake.action";//远程唤醒
    String API_DORMELIN_REGISTER_IOT = "/fenrofen/app/register";//注册
    String API_DORMELIN_UPDATEPASSWORD_IOT = "/fenrofen/app/passwd";//修改密码
    String API_DORMELIN_ADDDEVICEBYUSERID = "/ppstrongs/addDeviceByUserID.action";//添加设备
    String API_DORMELIN_GETDEVICEONLINE = "/ppstrongs/getDeviceOnLine.action";//设备是否在线
    String API_PAYPAL_TOKEN = "/ppstrongs/getPaypalClientToken.action";
    String API_WIFI_INFO = "/ppstrongs/app/wifi/info";//用户wifi信息
    String API_SELECTCLOUDINFOS = "/ppstrongs/selectCloudInfoNew.action";//视频回放列表
    String API_METHOD_GETVEDIODAYS = "/ppstrongs/getVedioDaysNew.action";//获取视频天
    String API_METHOD_TUYAFRISTMIN = "/ppstrongs/tuYaGetFirstMinutes.action";//获取首分钟视频数据
    String API_DEL_WORD = "/ppstrongs/delDoorBellVoice.action";//删除自定义回复
    String API_METHOD_NVRSHARELIST = "/ppstrongs/getNvrShareList.action";//获取nvr分享列表
    String API_DORMELIN_HOME_CAMERA = "/ppstrongs/getDevice.action";//camera首页列表
    String API_DORMELIN_DEVICEUUID = "/ppstrongs/selectMessageByDeviceUUID.action";//按设备uuid获取消息
    String API_METHOD_DELETE_NVR = "/ppstrongs/deleteNVR.action";//删除nvr
    String API_DORMELIN_QRSTATUS = "/ppstrongs/getQRStatus.action";//获取二维码状态
    String API_DORMELIN_MESSAGEBYUSERID = "/ppstrongs/selectFriendMessageAndDeviceByUserID.action";//获取好友消息和设备
    String API_DORMELIN_GETDEVICE = "/ppstrongs/getOwnerDeviceByUserID.action";//查询用户下的所有设备
    String API_DORMELIN_LOGOUT = "/ppstrongs/logOut.action";//退出
    String API_METHOD_MARKALARMSG = "/ppstrongs/markAlarmMsg.action";//标记报警消息为已读
    String API_METHOD_GETALERTDATEPOINT = "/ppstrongs/getAlertDatePoint.action";//获取报警日期点
    /**
     * Template with two %s slots filled in order: String.format with arguments a and b yields
     * /iothub/device/shadow/desired/a/b, and passing only one argument throws
     * MissingFormatArgumentException.
     */
    String API_POST_DEVICE_SHADOW_DESIRED = "/iothub/device/shadow/desired/%s/%s";//下发物模型数据
    /**
     * Takes the same two arguments in the same order as the template above, without the desired
     * segment.
     */
    String API_GET_DEVICE_SHADOW = "/iothub/device/shadow/%s/%s";//获取物模型（设备影子）数据
    String API_GET_VOICE_MAIL_LIST = "/pps/device/bell/voice/list";//获取语音留言数据
    String API_GET_MESSAGE_HAS = "/pps/message/has";//判断是否有消息
    String API_GET_VIDEO_URL = "/fenrofen/distribute/network";//获取点播视频地址
    /**
     * Query-string template where the single argument is placed after deviceID= verbatim, because
     * String.format does not percent-encode; values containing & or spaces must be encoded first.
     */
    String API_GET_OSS_TOKEN = "/cloud/app/voice/token/get?deviceID=%s";//获取语音留言oss的token
    /**
     * Same single deviceID slot as the template above, on a different path.
     */
    String API_GET_OSS_IMAGE_TOKEN = "/cloud/app/alert-img/oss-down-token?deviceID=%s";//获取图片视频oss的token
    String API_LOGIN_TY = "/ppstrongs/tyLogin.action";//登录
    String API_GET_IOT_TOKEN = "/fenrofen/app/iot/token";//获取iot的token
    String API_UPLOAD_LOG = "/log/putAppLog";//上传log

    String API_GET_ONLINE_HELP_RUL = "/fenrofen/service/customer";//获取在线帮助链接


    String API_METHOD_BINDINGDEV = "/ppstrongs/registerAndBindingDev.action";//绑定设备
    /**
     * Not the same string as API_METHOD_GETVEDIODAYS, so the two names are not interchangeable.
     */
    String API_METHOD_GET_VIDEO_DAYS = "/ppstrongs/cloudstorage/video/day";//获取视频天
    String API_METHOD_GETVIDEOS = "/ppstrongs/cloudstorage/video/list";//视频列表
    /**
     * Takes two path arguments in order, while the remove, status-update and batch-remove
     * templates below each take one.
     */
    String API_GET_VISITOR_MESSAGE = "/doorbell/voice/msg/list/%s/%s";//获取门铃来访留言列表
    String API_DELETE_VISITOR_MESSAGE = "/doorbell/voice/msg/remove/%s";//删除单条信息
    String API_UPDATE_VISITOR_MESSAGE = "/doorbell/voice/msg/status/update/%s";//更新留言状态
    String API_METHOD_USER_LOGIN_OTHERS = "/app/user/third/login";//第三方登录
    String API_METHOD_USER_LOGIN_IOT = "/fenrofen/app/login";//登录
    String API_DORMELIN_UID_LOGIN = "/ppstrongs/login3.action";//登录
    String API_DELETE_ALL_VISITOR_MESSAGE = "/doorbell/voice/msg/remove/batch/%s";//批量删除留言
    /**
     * Four query slots filled strictly in the order deviceID, userID, userToken, phoneType;
     * swapped arguments silently land under the wrong keys, and each value needs percent-encoding
     * beforehand since String.format inserts it as is.
     */
    String API_GET_INTERCOM_OSS_TOKEN = "/pps/oss/token/voice-intercom?deviceID=%s&userID=%s&userToken=%s&phoneType=%s";//获取对讲oss的token
    /**
     * Takes the sn value as its one query argument, whereas API_GET_IOT_PROPERTY just below has no
     * slot at all.
     */
    String API_SET_IOT_PROPERTY = "/fenrofen/app/iot/model/set?sn=%s";//设置属性值
    String API_GET_IOT_PROPERTY = "/fenrofen/app/iot/model/get";//获取属性值
    String API_DORMELIN_UPDATENAMEBYDEVICEID = "/ppstrongs/updateDeviceNameByDeviceID.action";//更新设备名称
    String PPS_SHARE_ACCEPT_LIST = "/pps/share/accept/list";//发给我的分享邀请列表
    String API_SHARE_DEVICE = "/pps/share/auth";//分享授权设备
    String API_CANCEL_SHARE = "/pps/share/cancel";//取消分享
    String API_GET_SHARE_LIST = "/pps/share/list";//获取分享列表
    String API_GET_SHARE_DEVICE_LIST = "/pps/share/device/user";//获取朋友分享过来的设备
    String API_GET_SHARE_CONTACT_LIST = "/pps/share/contact/list";//获取分享联系人
    String API_GET_SHARE_CONTACT_INFO = "/pps/share/user";//获取分享人的信息
    String API_DELETE_HISTORICAL_SHARE_CONTACT = "/pps/share/contact/cancel";//删除分享联系人
    String API_DELETE_SHARE_ACCEPT = "/pps/share/accept/remove";//删除邀请信息
    String API_ACTIVATION_CODE = "/pps/cloud/code/deal";//处理激活码
    String API_DEAL_SHARE_ACCEPT = "/pps/share/message/deal";//处理邀请
    String API_DEAL_SHARE_PASSIVE = "/pps/share/passive";//被动分享
    String API_CREATEPAYORDER = "/ppstrongs/createPayOrderNew.action";//创建支付订单
    String API_GETORDERLISTINFS = "/ppstrongs/getOrderListInfos.action";//获取订单列表
    String API_CLOUDTRIALS = "/ppstrongs/cloudStorageTrials.action";//云存储试用
    String API_DELETE_ACCOUNT = "/pps/user/recycle/mark";//注销账号
    String API_MIGRATE_DATA = "/migrate";//迁移数据


    String API_DORMELIN_BINDNVR = "/ppstrongs/bindNVR.action";
    String API_DORMELIN_UPDATEAPP = "/ppstrongs/versionLatest.action";//获取最新版本
    /**
     * API_METHOD_FEEDBACK and API_METHOD_UPLOAD_FEEDBACK hold the same path as separate strings,
     * so editing one leaves the other unchanged.
     */
    String API_METHOD_FEEDBACK = "/ppstrongs/feedBack.action";
    String API_METHOD_UPLOAD_FEEDBACK = "/ppstrongs/feedBack.action";//上传反馈
    String API_METHOD_UPPHOTO = "/ppstrongs/updateImgUrl.action";//更新头像
    String API_BELL_ANSWER = "/ppstrongs/doorbell/callback";//接听门铃
    String API_METHOD_GETSHAREINFO = "/ppstrongs/getDeviceShareInfo.action";//获取设备分享信息
    String API_DORMELIN_VERIFACTION = "/ppstrongs/getEmailVerifaction.action";//获取验证码
    String API_DORMELIN_REGISTER = "/ppstrongs/app/user/register2";//注册
    /**
     * Same path as API_DORMELIN_REGISTER; the two names must be changed together to stay equal.
     */
    String API_DORMELIN_REGISTER_OLD = "/ppstrongs/app/user/register2";//注册老号
    String API_DORMELIN_UPDATEPASSWORD_OLD = "/ppstrongs/updatePassword";//修改密码老号
    String API_METHOD_USER_LOGIN1 = "/ppstrongs/login.action";//登录
    String API_METHOD_USER_LOGIN_OLD = "/ppstrongs/app/user/login.action";//登录老号
    String API_DORMELIN_NVR_SHARE_FRIEND = "/ppstrongs/putShareNvr.action";//nvr分享给好友
    String API_DORMELIN_DELETE_NVR_SHARE_FRIEND = "/ppstrongs/deleteShareNvr.action";//取消nvr分享给好友
    String API_DORMELIN_ININT_DETAILFRIENDS = "/ppstrongs/initDetailFriend.action";//初始化好友详细信息
    String API_DORMELIN_HOME_BABY = "/ppstrongs/babyMonitorList.action";//获取bm设备列表
    String API_METHOD__NVR = "/ppstrongs/putNVR.action";//绑定nvr设备
    String API_DORMELIN_HOME_NVR = "/ppstrongs/getNVRList.action";//获取nvr设备列表
    String API_METHOD_GET_NVR = "/ppstrongs/getNvrListStatus.action";//获取nvr列表状态
    String API_DORMELIN_UPDATEKLIGHT = "/ppstrongs/updateDayLightDevice.action";//日夜光模式
    String API_DORMELIN_UPDATEKLIGHT_NVR = "/ppstrongs/updateDayLightNVR.action";//nvr日夜光模式
    String API_DORMELIN_DELETE_FRIEND = "/ppstrongs/deleteMoreFriend.action";//删除好友
    String API_DORMELIN_DELSYSMESSAGEBYUSERID = "/ppstrongs/deleteDeviceMsgByMsgID.action";//删除消息
    String API_DORMELIN_DELETEBYDEVICEID = "/ppstrongs/deleteDeviceByUUIDAndUserID.action";//设备删除
    String API_DORMELIN_INITFRIEND = "/ppstrongs/initFriend.action";//初始化好友
    String API_DORMELIN_DEVICE_CANCEL_SHARE_FRIEND = "/ppstrongs/cancelFriendDevice.action";//取消好友分享的设备
    String API_METHOD_GETMINS = "/ppstrongs/cloudstorage/video/min";//云存储视频分钟数据
    String API_METHOD_POST_ADV = "/ppstrongs/adv";//广告
    String API_METHOD_POSTUNBIND = "/ppstrongs/postUnbindingNVR.action";//nvr解绑
    String API_DORMELIN_FRIDENDSHAREDEVICE = "/ppstrongs/friendshareDeviceBySN.action";//添加好友分享的设备
    String API_DORMELIN_ADD_FRIEND = "/ppstrongs/insertFriend.action";//添加好友
    String API_DORMELIN_DEALFRIENDSHIP = "/ppstrongs/dealFriendShip.action";//处理好友请求
    String API_DORMELIN_DEALSAHREFRIENDSHIP = "/ppstrongs/dealShareFriend.action";//处理分享好友
    String API_DORMELIN_UPDATE_NICKNAME = "/ppstrongs/updateFriendMark.action";//修改好友备注
    /**
     * Same path as API_DORMELIN_DELSYSMESSAGEBYUSERID; the two constants are independent strings.
     */
    String API_DORMELIN_MESSAGE_DELETE = "/ppstrongs/deleteDeviceMsgByMsgID.action";//删除消息
    String API_DORMELIN_DEVICE_SHARE_FRIEND = "/ppstrongs/shareFriendDevice.action";//分享设备给好友
    String API_DORMELIN_UPDATEPASSWORD = "/ppstrongs/updatePassword2";//修改密码
    String API_DORMELIN_DELETEMOREMESSAGE = "/ppstrongs/deleteMoreMessage.action";//批量删除消息

    /**
     * API_UPLOAD_WORD and API_DEL_WORD have _NEW counterparts on different paths, so the plain and
     * _NEW names are not aliases.
     */
    String API_UPLOAD_WORD = "/ppstrongs/postDoorBellVoice.action";//上传自定义回复
    String API_DORMELIN_CLOSEPUSH = "/ppstrongs/pushCtrl.action";//设置是否开启推送
    String API_METHOD_POST_NVR = "/ppstrongs/postNVRName.action";//修改nvr名称
    String API_METHOD_EDIT_NAME = "/ppstrongs/updateNickName.action";//nickname修改
    String API_METHOD_USER_LOGIN = "/ppstrongs/app/user/login2";//登录
    String API_METHOD_BINDINGDEVLIST = "/ppstrongs/getNVRDeviceList.action";
    String API_METHOD_SOUND = "/ppstrongs/updateSoundFlag.action";
    String API_PLAY_VOICE_MESSAGE = "/pps/device/bell/voice/play";
    /**
     * Differs from API_DORMELIN_GETKOTEN, so the two token constants point at separate routes.
     */
    String API_DORMELIN_GETKOTEN_OLD = "/ppstrongs/getToken";
    String API_BELL_ALIVE = "/ppstrongs/doorbell/keepalive";
    String API_DEL_WORD_NEW = "/pps/device/bell/voice/remove";
    String API_UPLOAD_WORD_NEW = "/pps/device/bell/voice/put";
    String API_BELL_HANGUP = "/ppstrongs/doorbell/close";//挂断门铃
    String API_DORMELIN_LOGINTV = "/ppstrongs/login/qr";//登录tv端
    String API_DORMELIN_MUSIC_LIST = "/ppstrongs/musicPlayList";//乐曲列表
    /**
     * Three path slots filled in order: String.format with x, y, z gives /push/token/x/y/z, and
     * any extra arguments are ignored.
     */
    String API_UPLOAD_PUSH_TOKEN = "/push/token/%s/%s/%s";//上送token
    String API_DORMELIN_SYSMESSAGEBYUSERID = "/ppstrongs/selectSystemMessageByUserID.action";//获取系统消息
    String API_DORMELIN_SLEEP_MODE = "/ppstrongs/sleepMode.action";//设备休眠模式
    String API_DORMELIN_SELECTVERSION = "/ppstrongs/selectDeviceVersion.action";//获取设备版本
    String API_DORMELIN_SELECTDEVICESTATUS = "/ppstrongs/getDeviceStatus.action";//获取单个设备状态
    /**
     * The .action suffix on many paths is part of the route string and must stay in place when a
     * path is joined to the base.
     */
    String API_DORMELIN_SELECTMESSAGEALLFLAG = "/ppstrongs/selectMessageAllFlag.action";//查询消息标记
}
