package com.dormelin.weeye.common;

/**
 * 项目差异化配置
 */
public interface CommonFunction {

    //关于我们
    int FUC_ABOUT_US = 0;
    /**
     * Fields of an interface are implicitly public static final. Compile-time constants like these
     * are inlined into callers, so changing one requires rebuilding every class that reads it.
     */
    String FUC_ABOUT_PHONE = "xxxxxxxx";
    String FUC_ABOUT_EMAIL = "support@vendor.example";
    String FUC_ABOUT_WEBSITE = "www.vendor.example";

    //服务器
    int FUC_CUSTOM = 1;
    //服务器设置-服务器地址
    String FUC_SERVER_API = "";
    //服务器设置-设备服务器地址
    String FUC_SERVER_DEVICE_API = "";
    //服务器设置-日志接收服务器地址
    String FUC_SERVER_LOG = "";

    int SOURCEAPP = 41;
    //登录方式
    int FUC_LOGIN_TYPE = 2;
    //隐私政策
    int FUC_OPEN_PRIVACY_POLICY = 0;// 0：不使用隐私政策  1：使用隐私政策
    String FUC_POLICY_URL = "";
    //推送配置
    int FUC_JPUSH_ONLY = 0;// 是否只用极光推送，0：关闭，1：开启
    //账号设置
    String FUC_COUNTRY_CODE = "";
    String FUC_PHONE_CODE = "";
    int FUC_PHONE_REGISTER = 0;// 手机注册功能开关
    //登录第三方
    int FUC_LOGIN_WECHART = 0; // 是否显示微信登陆
    int FUC_LOGIN_FACEBOOK = 0;// 是否显示facebook登陆
    //工作模式
    int FUC_DEBUG_MODE = 0;
    int FUC_SHOW_GUIDE_IMAGE = 0;// 是否显示指导图片
    //视频相关
    int FUC_MOTION_ALARM = 0;//动报动画 ， 0：关闭，1：开启
    int FUC_SLEEP_WIFI = 1;//AP模式下是否能休眠 ， 0：关闭，1：开启
    int FUC_OPEN_LOG_OFF = 1;
    int FUC_BUGLY_ENABLE = 1; // 1为Bugly
    String FUC_BUGLY_KEY = "YOUR_BUGLY_APP_ID";
    //消息设置
    int FUC_SOUND_ALARM = 1;
    //添加设备
    int FUC_CLOUD = 1;
    //添加设备-配置网络
    int FUC_QR_WITH_SMART_WIFI = 0;//扫描二维码配置wifi
    int FUC_MANUAL_ADD = 0;//手动添加设备 ， 0：关闭，1：开启
    int FUC_ADD_DEVICE_VOICE = 1;
    //高级功能设置
    int FUC_CHANGE_SERVER_API = 0;
    int CLOUD_TYPE = 1;

    int FUC_CLOUD_ACTIVATION_CODE = 0;

    // Xiaomi push permit
    String FUC_XIAOMI_APPID = "xx";
    String FUC_XIAOMI_APPKEY = "xx";

    // 厂商推送开关，0：关闭，1：开启
    int FUC_PUSH_OPPO_ENABLE = 0;
    /**
     * Each vendor push switch follows the comment above: 0 is off, 1 is on.
     */
    int FUC_PUSH_XIAOMI_ENABLE = 0;
    int FUC_PUSH_HUAWEI_ENABLE = 0;
    int FUC_PUSH_VIVO_ENABLE = 0;

}
