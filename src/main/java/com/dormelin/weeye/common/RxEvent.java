/*
 * Defines a string constant equal to its own name and two message classes, each holding one public
 * bellInfo string set by its constructor.
 */
package com.dormelin.weeye.common;

public class RxEvent {

    public static final String EVENT_KEEP_CHANGE = "EVENT_KEEP_CHANGE";//保持清醒推送改变

    public static class RefreshImage { //刷新时间轴上的图片
        public String bellInfo;
        public RefreshImage (String s) {
            bellInfo = s;
        }
    }

    public static class DoorEvent {//门灯电量
        public String bellInfo;

        public DoorEvent(String bellInfo) {
            this.bellInfo = bellInfo;
        }
    }

}
