package com.dormelin.weeye.push;

import cn.jpush.android.service.JCommonService;

/**
 * 安全服务扩展自定义的Service, 要继承于cn.jpush.android.service.JCommonService
 */
public class PushService extends JCommonService {}
