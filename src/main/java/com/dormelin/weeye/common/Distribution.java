package com.dormelin.weeye.common;

/**
 *配网方式
 */
public class Distribution {

    /** 扫二维码连接 **/
    public static final int DISTRIBUTION_QR = 0x0001;

    /** AP Mode **/
    public static final int DISTRIBUTION_AP = 0x0002;

    /** 4G **/
    public static final int DISTRIBUTION_4G = 0x0003;

    /** 智能配网 **/
    public static final int DISTRIBUTION_SMART = 0x0000;
}
