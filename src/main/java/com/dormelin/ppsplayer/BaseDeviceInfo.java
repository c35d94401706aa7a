/*
 * Holds one device record as a serializable bean: identity strings, a few status numbers, many int
 * capability flags and three booleans, all reached only through accessors. No accessor converts or
 * checks a value, so a record holds exactly what its callers last stored, and a serialized copy
 * carries every field because none is transient. The int fields md, ver and every name in the four
 * capability rows start at -1, which lets a reader tell an unreported capability from one reported
 * as 0, while the other ints start at 0, the Strings at null and the booleans at false.
 */
package com.dormelin.ppsplayer;

import java.io.Serializable;

/**
 * Fields every device record shares. Capability flags are -1 when the device does not report them.
 */
public class BaseDeviceInfo implements Serializable {
    /**
     * Fixed rather than computed, so a serialized record still reads back after fields are added;
     * changing this number makes records serialized under the old one fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * The identity strings start as null and stay null until a setter runs, so readers must expect
     * null as well as empty text for any of them.
     */
    private String deviceUUID;
    private String deviceName;
    private String deviceIcon;
    private String deviceID;
    private String hostKey;
    private String hostKey1;
    private String snNum;
    private String tp;
    private String userAccount;
    private String mac;
    private String produceAuth;
    private String deviceIconGray;
    private String initstring;
    /**
     * addStatus, factory, protocolVersion, devTypeID and cameraStatus start at 0, so for these
     * five a value of 0 cannot be told apart from a value that was never set.
     */
    private int addStatus;
    private int factory;
    private int protocolVersion;
    private int devTypeID;
    /**
     * md and ver share the -1 default of the capability rows below, unlike the other int fields
     * declared above them.
     */
    private int md = -1;
    private int ver = -1;
    private int cameraStatus;
    /**
     * Every name in these four rows is a capability flag that starts at -1; any other value is
     * stored exactly as its setter receives it, with no range check, so a reader must not assume
     * only 0 or 1 can appear.
     */
    private int vtk = -1, fcr = -1, dcb = -1, ptz = -1, pir = -1, tmpr = -1, hmd = -1, nst = -1, evs = -1, cst = -1, vst = -1;
    private int btl = -1, cse = -1, dnm = -1, led = -1, svc = -1, cs2 = -1, bps = -1, wfs = -1, flt = -1, rng = -1, pwm = -1;
    private int sd = -1, ota = -1, hms = -1, shd = -1, flp = -1, lcd = -1, dlk = -1, dor = -1, lgt = -1, che = -1, slp = -1;
    private int vec = -1, bcd = -1, ptr = -1, pdt = -1, esd = -1, alp = -1, spp = -1, ltl = -1, ovc = -1;
    /**
     * All three booleans start false in a new record, and setState and setCheck store whatever
     * they are given.
     */
    private boolean state;
    private boolean isRotate;
    private boolean check;

    /**
     * Strings are immutable, so handing out the stored reference lets no caller change the record
     * through it.
     */
    public String getDeviceUUID() {
        return deviceUUID;
    }

    /**
     * Every setter in this class stores its argument as given: null, empty or repeated values are
     * accepted, and no setter looks at or changes any other field.
     */
    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getHostKey() {
        return hostKey;
    }

    public void setHostKey(String hostKey) {
        this.hostKey = hostKey;
    }

    public String getHostKey1() {
        return hostKey1;
    }

    public void setHostKey1(String hostKey1) {
        this.hostKey1 = hostKey1;
    }

    public String getSnNum() {
        return snNum;
    }

    public void setSnNum(String snNum) {
        this.snNum = snNum;
    }

    public String getTp() {
        return tp;
    }

    public void setTp(String tp) {
        this.tp = tp;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getProduceAuth() {
        return produceAuth;
    }

    public void setProduceAuth(String produceAuth) {
        this.produceAuth = produceAuth;
    }

    public void setDeviceIconGray(String deviceIconGray) {
        this.deviceIconGray = deviceIconGray;
    }

    public void setInitstring(String initstring) {
        this.initstring = initstring;
    }

    public int getAddStatus() {
        return addStatus;
    }

    public void setAddStatus(int addStatus) {
        this.addStatus = addStatus;
    }

    public int getFactory() {
        return factory;
    }

    public void setFactory(int factory) {
        this.factory = factory;
    }

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getDevTypeID() {
        return devTypeID;
    }

    public void setDevTypeID(int devTypeID) {
        this.devTypeID = devTypeID;
    }

    /**
     * Returns -1 until setMd is called, so -1 here means the device did not report this value.
     */
    public int getMd() {
        return md;
    }

    /**
     * Passing -1 puts the flag back into the unreported state a new record starts in.
     */
    public void setMd(int md) {
        this.md = md;
    }

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    /**
     * Like the other capability getters, returns -1 for a flag that was never set, so callers test
     * for -1 before reading any other meaning into the value.
     */
    public int getVtk() {
        return vtk;
    }

    public void setVtk(int vtk) {
        this.vtk = vtk;
    }

    public void setFcr(int fcr) {
        this.fcr = fcr;
    }

    public int getDcb() {
        return dcb;
    }

    public void setDcb(int dcb) {
        this.dcb = dcb;
    }

    public int getPtz() {
        return ptz;
    }

    public void setPtz(int ptz) {
        this.ptz = ptz;
    }

    public int getPir() {
        return pir;
    }

    public void setPir(int pir) {
        this.pir = pir;
    }

    public void setTmpr(int tmpr) {
        this.tmpr = tmpr;
    }

    public int getHmd() {
        return hmd;
    }

    public void setHmd(int hmd) {
        this.hmd = hmd;
    }

    public int getNst() {
        return nst;
    }

    public void setNst(int nst) {
        this.nst = nst;
    }

    public int getEvs() {
        return evs;
    }

    public void setEvs(int evs) {
        this.evs = evs;
    }

    public int getCst() {
        return cst;
    }

    public void setCst(int cst) {
        this.cst = cst;
    }

    public int getVst() {
        return vst;
    }

    public void setVst(int vst) {
        this.vst = vst;
    }

    public int getBtl() {
        return btl;
    }

    public void setBtl(int btl) {
        this.btl = btl;
    }

    public void setCse(int cse) {
        this.cse = cse;
    }

    public int getDnm() {
        return dnm;
    }

    public void setDnm(int dnm) {
        this.dnm = dnm;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public int getSvc() {
        return svc;
    }

    public void setSvc(int svc) {
        this.svc = svc;
    }

    public void setCs2(int cs2) {
        this.cs2 = cs2;
    }

    public int getBps() {
        return bps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public void setWfs(int wfs) {
        this.wfs = wfs;
    }

    public int getFlt() {
        return flt;
    }

    public void setFlt(int flt) {
        this.flt = flt;
    }

    public int getRng() {
        return rng;
    }

    public void setRng(int rng) {
        this.rng = rng;
    }

    public int getPwm() {
        return pwm;
    }

    public void setPwm(int pwm) {
        this.pwm = pwm;
    }

    public int getSd() {
        return sd;
    }

    public void setSd(int sd) {
        this.sd = sd;
    }

    public void setOta(int ota) {
        this.ota = ota;
    }

    public int getHms() {
        return hms;
    }

    public void setHms(int hms) {
        this.hms = hms;
    }

    public void setShd(int shd) {
        this.shd = shd;
    }

    public int getFlp() {
        return flp;
    }

    public void setFlp(int flp) {
        this.flp = flp;
    }

    public void setLcd(int lcd) {
        this.lcd = lcd;
    }

    public void setDlk(int dlk) {
        this.dlk = dlk;
    }

    public void setDor(int dor) {
        this.dor = dor;
    }

    public void setLgt(int lgt) {
        this.lgt = lgt;
    }

    public void setChe(int che) {
        this.che = che;
    }

    public int getSlp() {
        return slp;
    }

    public void setSlp(int slp) {
        this.slp = slp;
    }

    public int getVec() {
        return vec;
    }

    public void setVec(int vec) {
        this.vec = vec;
    }

    public int getBcd() {
        return bcd;
    }

    public void setBcd(int bcd) {
        this.bcd = bcd;
    }

    public int getPtr() {
        return ptr;
    }

    public void setPtr(int ptr) {
        this.ptr = ptr;
    }

    public int getPdt() {
        return pdt;
    }

    public void setPdt(int pdt) {
        this.pdt = pdt;
    }

    public int getEsd() {
        return esd;
    }

    public void setEsd(int esd) {
        this.esd = esd;
    }

    public int getAlp() {
        return alp;
    }

    public void setAlp(int alp) {
        this.alp = alp;
    }

    public int getSpp() {
        return spp;
    }

    public void setSpp(int spp) {
        this.spp = spp;
    }

    public int getLtl() {
        return ltl;
    }

    public void setLtl(int ltl) {
        this.ltl = ltl;
    }

    public int getOvc() {
        return ovc;
    }

    public void setOvc(int ovc) {
        this.ovc = ovc;
    }

    /**
     * False for a new record until setState(true) is called.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Returns the isRotate field as stored, which is false for a new record.
     */
    public boolean getIsRotate() {
        return isRotate;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Overwrites the flag unconditionally; calling it twice with the same value changes nothing.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
