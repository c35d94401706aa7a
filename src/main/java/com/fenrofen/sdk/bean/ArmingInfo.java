package com.fenrofen.sdk.bean;

/**
 * Motion-detect arming state reported by the device. The values are read and written directly on
 * cfg; 0 in every field until set.
 */
public class ArmingInfo {
    public Cfg cfg = new Cfg();

    public static class Cfg {
        public int enable;
        public int alarmtype;
        public int sensitivity;
    }
}
