/*
 * Converts server and device JSON replies into SDK bean objects and lists. It also maps a few
 * enumerated values between the device encoding and the app encoding. Most list methods share one
 * pattern: they walk a BaseJSONArray by index and pass each element to a private single-object
 * reader, so a change to an element's layout is made in that reader only. The single-object
 * readers copy keys into setters with a per-field fallback, and some derive values, such as the
 * camera factory code, the online flag and alarm times rebuilt from compact digit strings.
 * getDeviceParamsP2p and getPropertyInfo fill the same kind of device settings from two different
 * payload shapes. The SD recording duration is translated between codes and values by
 * iotToSdRecordDuration and sdRecordDurationToIot, and apart from the comparator every method is
 * static and keeps no state between calls.
 */
package com.fenrofen.sdk.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.fenrofen.sdk.bean.CameraInfo;
import com.fenrofen.sdk.bean.CloudInfo;
import com.fenrofen.sdk.bean.CloudPriceInfo;
import com.fenrofen.sdk.bean.DealFriendResultInfo;
import com.fenrofen.sdk.bean.DeviceAlarmMessage;
import com.fenrofen.sdk.bean.DeviceMessageStatusInfo;
import com.fenrofen.sdk.bean.DeviceParams;
import com.fenrofen.sdk.bean.IotPropertyInfo;
import com.fenrofen.sdk.bean.FenrofenFriend;
import com.fenrofen.sdk.bean.FenrofenMusic;
import com.fenrofen.sdk.bean.FenrofenSharedDevice;
import com.fenrofen.sdk.bean.MqttInfo;
import com.fenrofen.sdk.bean.MqttIotInfo;
import com.fenrofen.sdk.bean.NVRInfo;
import com.fenrofen.sdk.bean.NvrDeviceStatusInfo;
import com.fenrofen.sdk.bean.ResultInfo;
import com.fenrofen.sdk.bean.ShareAcceptInfo;
import com.fenrofen.sdk.bean.ShareContactInfo;
import com.fenrofen.sdk.bean.ShareDeviceInfo;
import com.fenrofen.sdk.bean.ShareFriendInfo;
import com.fenrofen.sdk.bean.SleepTimeInfo;
import com.fenrofen.sdk.bean.SystemMessageInfo;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.bean.VersionInfo;
import com.fenrofen.sdk.bean.VisitorMessage;
import com.fenrofen.sdk.bean.VoiceMailInfo;
import com.fenrofen.sdk.json.BaseJSONArray;
import com.fenrofen.sdk.json.BaseJSONObject;
import com.dormelin.ppsplayer.BaseDeviceInfo;
import com.dormelin.ppsplayer.VideoTimeRecord;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers pass parsed BaseJSONObject or BaseJSONArray values, with two exceptions:
 * getDeviceParamsP2p takes raw text and getleaveList takes an org.json array.
 */
public class JsonUtil {

    private static final String TAG = "JsonUtil";

	/**
	 * Builds a user profile. A null argument is tolerated and yields a UserInfo on which no setter
	 * was called, while the other readers here dereference their argument directly.
	 */
	public static UserInfo getUserInfo(BaseJSONObject json) {
		UserInfo userInfo = new UserInfo();
		if (json != null) {
            userInfo.setUserID(json.optLong("userID", 0L));
            userInfo.setNickName(json.optString("nickName", ""));
            userInfo.setImageUrl(json.optString("imageUrl", ""));
            userInfo.setUserToken(json.optString("userToken", ""));
            userInfo.setUserAccount(json.optString("userAccount", ""));
            userInfo.setJpushAlias(json.optString("jpushAlias", ""));
            // soundFlag and ringDuration are kept as strings, with "0" and "40" as their fallbacks
            // rather than empty text.
            userInfo.setSoundFlag(json.optString("soundFlag", "0"));
            userInfo.setClientID(json.optString("clientID", ""));
            userInfo.setCountryCode(json.optString("countryCode", ""));
            userInfo.setPhoneCode(json.optString("phoneCode", ""));
            // loginType is the only numeric field besides userID, and it falls back to 0.
            userInfo.setLoginType(json.optInt("loginType", 0));
            userInfo.setRingDuration(json.optString("ringDuration", "40"));
		}
		return userInfo;
	}

	/**
	 * Reads one camera record, then refines it from two nested, encoded payloads: wifiName and
	 * capability. Exceptions from those nested parses are caught and only printed, so every field
	 * set before a failure stays set.
	 */
	public static CameraInfo getCameraInfo(BaseJSONObject json) {
		CameraInfo cameraInfo = new CameraInfo();
		cameraInfo.setBellVoiceURL(json.optString("bellVoice", ""));
		cameraInfo.setDeviceUUID(json.optString("deviceUUID", ""));
		cameraInfo.setAddStatus(json.optInt("addStatus", 0));
		cameraInfo.setNvrPort(json.optInt("nvrPort", -1));
		cameraInfo.setDeviceP2P(json.optString("deviceP2P", ""));
        // Derived from the value just stored, so it must run after setDeviceP2P because it reads
        // the bean back. Exactly "ppcs" gives factory 9; anything else, including the empty
        // fallback, gives 3.
        cameraInfo.setFactory(cameraInfo.getDeviceP2P().equals("ppcs") ? 9 : 3);
        cameraInfo.setFirmID(json.optString("firmID", ""));
        cameraInfo.setNvrID(json.optInt("nvrID", 0));
        cameraInfo.setNvrKey(json.optString("nvrKey", ""));
        cameraInfo.setNvrUUID(json.optString("nvrUUID", ""));
        cameraInfo.setTrialCloud(json.optInt("trialCloud", 0));
        cameraInfo.setTimeZone(json.optString("timeZone", ""));
        cameraInfo.setDeviceName(json.optString("deviceName", ""));
        cameraInfo.setDeviceIconGray(json.optString("deviceTypeNameGray", ""));
        cameraInfo.setDeviceIcon(json.optString("deviceTypeName", ""));
        cameraInfo.setDeviceID(json.optString("deviceID", ""));
        cameraInfo.setDeviceVersionID(json.optString("deviceVersionID", ""));
        cameraInfo.setHostKey(json.optString("hostKey", ""));
        cameraInfo.setHostKey1(json.optString("hostKey1", ""));
        // The binding flag stays the raw string from isBindingTY, and it is "N" when the key is
        // absent.
        cameraInfo.setBindingTy(json.optString("isBindingTY", "N"));
        cameraInfo.setCloudstatus(json.optInt("cloudstatus", -1));
        cameraInfo.setUserAccount(json.optString("userAccount", ""));
        // userID falls back to 1 here, while most other readers in this class fall back to 0.
        cameraInfo.setUserID(json.optLong("userID", 1L));
        // This top-level md value is provisional: when a capability block parses, md is
        // overwritten from caps below.
        cameraInfo.setMd(json.optInt("md", -1));
        cameraInfo.setSnNum(json.optString("snNum", ""));
        cameraInfo.setTp(json.optString("tp", ""));
        cameraInfo.setAsFriend(json.optBoolean("asFriend", false));
        cameraInfo.setHasAlertMsg(json.optBoolean("hasAlertMsg", false));
        cameraInfo.setUpdateVersion(json.optBoolean("updateVersion", false));
        cameraInfo.setNvrNum(json.optString("nvrNum", ""));
        cameraInfo.setRadius(json.optInt("radius", -1));
        cameraInfo.setInitstring(json.optString("p2pInit", ""));
        // Coordinates arrive as text and go through Double.valueOf, so a non-numeric string throws
        // NumberFormatException out of this method. The fallback 200 lies outside the range of any
        // real latitude or longitude.
        cameraInfo.setLatitude(Double.valueOf(json.optString("latitude", "200")));
        cameraInfo.setLongitude(Double.valueOf(json.optString("longitude", "200")));
        cameraInfo.setProtocolVersion(json.optInt("protocolVersion", 2));
        cameraInfo.setMsgID(json.optLong("msgID", -1L));
        cameraInfo.setSleep(json.optString("sleep", "off"));
        cameraInfo.setClosePush(json.optInt("closePush", 0));
        cameraInfo.setDevTypeID(json.optInt("devTypeID", 2));
        // Only the online flag uses this value: any nonzero devStatus counts as true, and 0 or
        // absent counts as false.
        int status = json.optInt("devStatus", 0);
        cameraInfo.setUpdatePersion(json.optString("updatePersion", "N"));
        cameraInfo.setState(status != 0);
        cameraInfo.setRegion(json.optString("region", ""));
        // wifiName holds an encoded JSON object. It is decoded with BaseUtils.getDecodeString,
        // parsed, and its ssid and bssid are copied. An empty value skips this step, and a null
        // decode or malformed JSON leaves both wifi fields unset.
        String wifiBase64 = json.optString("wifiName", "");
        if (wifiBase64 != null && !wifiBase64.isEmpty()) {
            String wifi = BaseUtils.getDecodeString(wifiBase64);
            if (wifi != null) {
                try {
                    BaseJSONObject _json = new BaseJSONObject(wifi);
                    cameraInfo.setWifiName(_json.optString("ssid", ""));
                    cameraInfo.setWifiMac(_json.optString("bssid", ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // capability is JSON text whose caps entry is itself read as a string and parsed a second
        // time, so two parses must succeed before any capability flag is set. Each flag missing
        // from caps becomes -1.
        if (json.has("capability")) {
                String capability = json.optString("capability");
            try {
                BaseJSONObject jsonObject = new BaseJSONObject(capability);
                // ver is stored before caps is parsed, so it survives even if the inner parse
                // fails.
                cameraInfo.setVer(jsonObject.optInt("ver", -1));
                String caps = jsonObject.optString("caps");
                BaseJSONObject _json = new BaseJSONObject(caps);
                cameraInfo.setVtk(_json.optInt("vtk", -1));
                cameraInfo.setFcr(_json.optInt("fcr", -1));
                cameraInfo.setDcb(_json.optInt("dcb", -1));
                cameraInfo.setPtz(_json.optInt("ptz", -1));
                cameraInfo.setPir(_json.optInt("pir", -1));
                cameraInfo.setTmpr(_json.optInt("tmpr", -1));
                cameraInfo.setMd(_json.optInt("md", -1));
                cameraInfo.setHmd(_json.optInt("hmd", -1));
                cameraInfo.setNst(_json.optInt("nst", -1));
                cameraInfo.setEvs(_json.optInt("evs", -1));
                cameraInfo.setCst(_json.optInt("cst", -1));
                cameraInfo.setVst(_json.optInt("vst", -1));
                cameraInfo.setBtl(_json.optInt("btl", -1));
                cameraInfo.setCse(_json.optInt("cse", -1));
                cameraInfo.setDnm(_json.optInt("dnm", -1));
                cameraInfo.setLed(_json.optInt("led", -1));
                cameraInfo.setSvc(_json.optInt("svc", -1));
                cameraInfo.setCs2(_json.optInt("cs2", -1));
                cameraInfo.setBps(_json.optInt("bps", -1));
                cameraInfo.setWfs(_json.optInt("wfs", -1));
                cameraInfo.setFlt(_json.optInt("flt", -1));
                cameraInfo.setRng(_json.optInt("rng", -1));
                cameraInfo.setPwm(_json.optInt("pwm", -1));
                cameraInfo.setSd(_json.optInt("sd", -1));
                cameraInfo.setOta(_json.optInt("ota", -1));
                cameraInfo.setHms(_json.optInt("hms", -1));
                cameraInfo.setShd(_json.optInt("shd", -1));
                cameraInfo.setFlp(_json.optInt("flp", -1));
                cameraInfo.setLcd(_json.optInt("lcd", -1));
                cameraInfo.setDlk(_json.optInt("dlk", -1));
                cameraInfo.setDor(_json.optInt("dor", -1));
                cameraInfo.setLgt(_json.optInt("lgt", -1));
                cameraInfo.setChe(_json.optInt("che", -1));
                cameraInfo.setSlp(_json.optInt("slp", -1));
                cameraInfo.setVec(_json.optInt("vec", -1));
                cameraInfo.setBcd(_json.optInt("bcd", -1));
                cameraInfo.setPtr(_json.optInt("ptr", -1));
                cameraInfo.setPdt(_json.optInt("pdt", -1));
                cameraInfo.setEsd(_json.optInt("esd", -1));
                cameraInfo.setAlp(_json.optInt("alp", -1));
                cameraInfo.setSpp(_json.optInt("spp", -1));
                cameraInfo.setLtl(_json.optInt("ltl", -1));
                cameraInfo.setOvc(_json.optInt("ovc", -1));
            } catch (JSONException e) {
                e.printStackTrace();
                // Fallback for a caps object wrapped in quotes without escaping, which is not
                // valid JSON. Example: {"ver":1,"caps":"{"vtk":1}"} becomes
                // {"ver":1,"caps":{"vtk":1}"} after the first replace, which drops the quote
                // opening the value. It becomes {"ver":1,"caps":{"vtk":1}} after the second
                // replace, which drops each quote directly before a closing brace. The result then
                // parses normally.
                if (capability.contains("caps")) {
                    capability =  capability.replace("\"caps\":\"", "\"caps\":");
                    capability =  capability.replace("\"}", "}");
                    try {
                        // Reads the same field list as the first attempt, so keep the two blocks
                        // in step when adding a capability flag. A second failure is only printed,
                        // and the flags keep whatever was set before it.
                        BaseJSONObject jsonObject = new BaseJSONObject(capability);
                        cameraInfo.setVer(jsonObject.optInt("ver", -1));
                        String caps = jsonObject.optString("caps");
                        BaseJSONObject _json = new BaseJSONObject(caps);
                        cameraInfo.setVtk(_json.optInt("vtk", -1));
                        cameraInfo.setFcr(_json.optInt("fcr", -1));
                        cameraInfo.setDcb(_json.optInt("dcb", -1));
                        cameraInfo.setPtz(_json.optInt("ptz", -1));
                        cameraInfo.setPir(_json.optInt("pir", -1));
                        cameraInfo.setTmpr(_json.optInt("tmpr", -1));
                        cameraInfo.setMd(_json.optInt("md", -1));
                        cameraInfo.setHmd(_json.optInt("hmd", -1));
                        cameraInfo.setNst(_json.optInt("nst", -1));
                        cameraInfo.setEvs(_json.optInt("evs", -1));
                        cameraInfo.setCst(_json.optInt("cst", -1));
                        cameraInfo.setVst(_json.optInt("vst", -1));
                        cameraInfo.setBtl(_json.optInt("btl", -1));
                        cameraInfo.setCse(_json.optInt("cse", -1));
                        cameraInfo.setDnm(_json.optInt("dnm", -1));
                        cameraInfo.setLed(_json.optInt("led", -1));
                        cameraInfo.setSvc(_json.optInt("svc", -1));
                        cameraInfo.setCs2(_json.optInt("cs2", -1));
                        cameraInfo.setBps(_json.optInt("bps", -1));
                        cameraInfo.setWfs(_json.optInt("wfs", -1));
                        cameraInfo.setFlt(_json.optInt("flt", -1));
                        cameraInfo.setRng(_json.optInt("rng", -1));
                        cameraInfo.setPwm(_json.optInt("pwm", -1));
                        cameraInfo.setSd(_json.optInt("sd", -1));
                        cameraInfo.setOta(_json.optInt("ota", -1));
                        cameraInfo.setHms(_json.optInt("hms", -1));
                        cameraInfo.setShd(_json.optInt("shd", -1));
                        cameraInfo.setFlp(_json.optInt("flp", -1));
                        cameraInfo.setLcd(_json.optInt("lcd", -1));
                        cameraInfo.setDlk(_json.optInt("dlk", -1));
                        cameraInfo.setDor(_json.optInt("dor", -1));
                        cameraInfo.setLgt(_json.optInt("lgt", -1));
                        cameraInfo.setChe(_json.optInt("che", -1));
                        cameraInfo.setSlp(_json.optInt("slp", -1));
                        cameraInfo.setVec(_json.optInt("vec", -1));
                        cameraInfo.setBcd(_json.optInt("bcd", -1));
                        cameraInfo.setPtr(_json.optInt("ptr", -1));
                        cameraInfo.setPdt(_json.optInt("pdt", -1));
                        cameraInfo.setPdt(_json.optInt("pdt", -1));
                        cameraInfo.setEsd(_json.optInt("esd", -1));
                        cameraInfo.setAlp(_json.optInt("alp", -1));
                        cameraInfo.setSpp(_json.optInt("spp", -1));
                        cameraInfo.setLtl(_json.optInt("ltl", -1));
                        cameraInfo.setOvc(_json.optInt("ovc", -1));
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                }
            }
        }
		return cameraInfo;
	}

	/**
	 * Lighter reader for the player library's device type. protocolVersion falls back to 1 here
	 * but to 2 in getCameraInfo, and the online flag follows the same nonzero-devStatus rule.
	 */
	private static BaseDeviceInfo getDeviceInfo(BaseJSONObject json) {
		BaseDeviceInfo cameraInfo = new BaseDeviceInfo();
		cameraInfo.setDeviceUUID(json.optString("deviceUUID", ""));
		cameraInfo.setDeviceName(json.optString("deviceName", ""));
		cameraInfo.setDeviceIconGray(json.optString("deviceTypeNameGray", ""));
		cameraInfo.setDeviceIcon(json.optString("deviceTypeName", ""));
		cameraInfo.setDeviceID(json.optString("deviceID", ""));
        cameraInfo.setHostKey(json.optString("hostKey", ""));
        cameraInfo.setSnNum(json.optString("snNum", ""));
        cameraInfo.setTp(json.optString("tp", ""));
        cameraInfo.setProtocolVersion(json.optInt("protocolVersion", 1));
        cameraInfo.setDevTypeID(json.optInt("devTypeID", 2));
        cameraInfo.setState(json.optInt("devStatus", 0) != 0);
		return cameraInfo;
	}

    /**
     * Builds one alarm message. deviceUUID comes from the caller rather than the JSON, so every
     * message in one getAlarmMessageInfos call carries the same device UUID.
     */
    @SuppressLint("SimpleDateFormat")
	private static DeviceAlarmMessage getAlarmMessageInfo(BaseJSONObject json, String deviceUUID) {

		DeviceAlarmMessage deviceAlarmMessage = new DeviceAlarmMessage();
        deviceAlarmMessage.setDeviceID(json.optLong("deviceID", 0L));

        String url = json.optString("imgUrl", "");

        // imgUrl may list several images separated by commas. The pieces go to addUrl while the
        // joined text is also kept. An empty imgUrl splits into a single empty string, not an
        // empty array.
        deviceAlarmMessage.addUrl(url.split(","));
        deviceAlarmMessage.setImgUrl(url);
        deviceAlarmMessage.setImageAlertType(json.optInt("imageAlertType", 0));
        deviceAlarmMessage.setDeviceUuid(deviceUUID);

        deviceAlarmMessage.setMsgTypeID(json.optInt("msgTypeID", 0));

        // userID and userIDS are separate keys and are stored separately, each 0 when absent.
        deviceAlarmMessage.setUserID(json.optLong("userID", 0L));
        deviceAlarmMessage.setUserIDS(json.optLong("userIDS", 0L));

        // 时间格式形如：20180219145001 yyyyMMddHHmmss
        deviceAlarmMessage.setCreateDate(getTime(json.optString("devLocalTime", "")));
        // isRead arrives as a number here: 0 or absent becomes "N", and any other value becomes
        // "Y". getMessageFriendInfo reads isRead as text instead.
        deviceAlarmMessage.setIsRead(json.optInt("isRead", 0) == 0 ? "N" : "Y");
        deviceAlarmMessage.setMsgID(json.optLong("msgID", 0L));
        // The delete flag is reset to 0 for every freshly parsed message rather than read from the
        // payload.
        deviceAlarmMessage.setDelMsgFlag(0);
        deviceAlarmMessage.setTumbnailPic(json.optString("tumbnailPic", ""));
        deviceAlarmMessage.setDecibel(json.optString("decibel",""));
        return deviceAlarmMessage;

	}

    /**
     * Reformats a compact 14-character timestamp by slicing fixed positions: four characters, then
     * five pairs. Example: 12345678901234 gives 1234-56-78 90:12:34. No digit check is done, and
     * characters past the fourteenth are dropped. Input shorter than 14 characters throws
     * StringIndexOutOfBoundsException, and that includes the empty fallback used for devLocalTime.
     */
    public static String getTime(String time){
        String createDate = ""+time.substring(0,4);
        createDate += "-";
        createDate += time.substring(4,6);
        createDate += "-";

        createDate += time.substring(6,8);
        createDate += " ";

        createDate += time.substring(8,10);
        createDate += ":";

        createDate += time.substring(10,12);
        createDate += ":";
        createDate += time.substring(12,14);
        return createDate;

    }

	/**
	 * Every element is parsed with the same deviceUUID. An exception from one element, such as a
	 * short devLocalTime, aborts the whole list.
	 */
	public static ArrayList<DeviceAlarmMessage> getAlarmMessageInfos(BaseJSONArray json, String deviceUUID) {
		ArrayList<DeviceAlarmMessage> arrayList = new ArrayList<>();
		for (int i = 0, size = json.length(); i < size; i++) {
			arrayList.add(getAlarmMessageInfo(json.getJSONObject(i), deviceUUID));
		}
		return arrayList;
	}

	/**
	 * createDate and updateDate are epoch milliseconds wrapped in Date, so a missing value gives
	 * Date(0). isRead is kept as the string sent, "N" by default.
	 */
	private static SystemMessageInfo getMessageFriendInfo(BaseJSONObject json) {
		SystemMessageInfo messageInfo = new SystemMessageInfo();
		messageInfo.setCreateDate(new Date(json.optLong("createDate", 0L)));
		messageInfo.setIsRead(json.optString("isRead", "N"));
		messageInfo.setMsgID(json.optLong("msgID", 0L));
		messageInfo.setMsgTypeID(json.optInt("msgTypeID", 0));
		messageInfo.setNickName(json.optString("nickName", ""));
		messageInfo.setUpdateDate(new Date(json.optLong("updateDate", 0L)));
		messageInfo.setUserAccount(json.optString("userAccount", ""));
		messageInfo.setUserID(json.optLong("userID", 0L));
		messageInfo.setUserIDS(json.optLong("userIDS", 0L));
		messageInfo.setDeviceID(json.optLong("deviceID", 0L));
		messageInfo.setDeviceName(json.optString("deviceName", ""));
		messageInfo.setDeviceUUID(json.optString("deviceUUID", ""));
		messageInfo.setImageUrl(json.optString("imageUrl", ""));
		return messageInfo;
	}

	/**
	 * One SystemMessageInfo per array element, in array order.
	 */
	public static ArrayList<SystemMessageInfo> getMessageFriendInfos(BaseJSONArray json) {
		ArrayList<SystemMessageInfo> arrayList = new ArrayList<>();
		for (int i = 0, size = json.length(); i < size; i++) {
			arrayList.add(getMessageFriendInfo(json.getJSONObject(i)));
		}
		return arrayList;
	}

	/**
	 * Reads the same desc, leastTime, deviceID and msgID keys as getResultInfo, but into a
	 * DealFriendResultInfo; each number falls back to 0.
	 */
	public static DealFriendResultInfo getDealFriendResultInfo(BaseJSONObject json) {
		DealFriendResultInfo result = new DealFriendResultInfo();
		result.setDescription(json.optString("desc", ""));
		result.setLeastTime(json.optLong("leastTime", 0L));
		result.setDeviceID(json.optLong("deviceID", 0L));
		result.setMsgID(json.optLong("msgID", 0L));
		return result;
	}

	/**
	 * Per-device message status. The icon URL is taken from deviceTypeName, and the delete flag is
	 * reset to 0 rather than read.
	 */
	private static DeviceMessageStatusInfo getPPSDeviceMsgInfo(BaseJSONObject json) {
		DeviceMessageStatusInfo info = new DeviceMessageStatusInfo();
		info.setDeviceID(json.optLong("deviceID", 0L));
		info.setDeviceName(json.optString("deviceName", ""));
		info.setDeviceUUID(json.optString("deviceUUID", ""));
		info.setHasMessgFlag(json.optString("hasMessgFlag", ""));
		info.setSnNum(json.optString("snNum", ""));
		info.setUrl(json.optString("deviceTypeName", ""));
		info.setDelMsgFlag(0);
		return info;
	}

	/**
	 * One status entry per element, in array order, with no filtering.
	 */
	public static List<DeviceMessageStatusInfo> getPPSDeviceMsgInfos(BaseJSONArray json) {
		List<DeviceMessageStatusInfo> arrayList = new ArrayList<>();
		for (int i = 0, size = json.length(); i < size; i++) {
			arrayList.add(getPPSDeviceMsgInfo(json.getJSONObject(i)));
		}
		return arrayList;
	}

	/**
	 * Maps renamed keys: the friend ID comes from userID, the account from accountNum and the
	 * nickname from friendMark. isDeal stays raw text here, while getNvrFriendInfo turns it into a
	 * boolean.
	 */
	private static FenrofenFriend getFriendInfo(BaseJSONObject json) {
		FenrofenFriend info = new FenrofenFriend();
		info.setUserFriendID(json.optString("userID", ""));
		info.setAccountName(json.optString("accountNum", ""));
		info.setNickName(json.optString("friendMark", ""));
		info.setCreateDate(json.optLong("createDate", 0L));
		info.setCancelDate(json.optLong("cancelDate", 0L));
		info.setImageUrl(json.optString("imageUrl", ""));
		info.setIsDeal(json.optString("isDeal", ""));
		return info;
	}

    public static List<FenrofenFriend> getFriendsInfos(BaseJSONArray json) {
        List<FenrofenFriend> arrayList = new ArrayList<>();
        for (int i = 0, size = json.length(); i < size; i++) {
            arrayList.add(getFriendInfo(json.getJSONObject(i)));
        }
		return arrayList;
	}

	/**
	 * share is read as a JSON boolean and is false when absent; deviceID is 0 when absent.
	 */
	private static FenrofenSharedDevice getFriendDetailInfo(BaseJSONObject json) {
		FenrofenSharedDevice info = new FenrofenSharedDevice();
		info.setDeviceID(json.optLong("deviceID", 0L));
		info.setDeviceName(json.optString("deviceName", ""));
		info.setShared(json.optBoolean("share", false));
		info.setDeviceUUID(json.optString("deviceUUID", ""));
		info.setSnNum(json.optString("snNum", ""));
		return info;
	}

	public static ArrayList<FenrofenSharedDevice> getFriendDetailInfos(BaseJSONArray json) {
		ArrayList<FenrofenSharedDevice> arrayList = new ArrayList<>();
		for (int i = 0, size = json.length(); i < size; i++) {
			arrayList.add(getFriendDetailInfo(json.getJSONObject(i)));
		}
		return arrayList;
	}

	/**
	 * Generic reply reader. leastTime and the IDs fall back to 0, and desc falls back to empty
	 * text.
	 */
	public static ResultInfo getResultInfo(BaseJSONObject json) {
		ResultInfo result = new ResultInfo();
		result.setDescription(json.optString("desc", ""));
		result.setLeastTime(json.optLong("leastTime", 0L));
		result.setDeviceID(json.optLong("deviceID", 0L));
		result.setMsgID(json.optLong("msgID", 0L));
		result.setDeviceID(json.optLong("deviceID", 0L));
		return result;
	}

	/**
	 * The version number comes from the key versionCode and is stored through setVersionID.
	 */
	public static VersionInfo getVersionInfo(BaseJSONObject json) {
		VersionInfo versionInfo = new VersionInfo();
		versionInfo.setUpgradeFlag(json.optInt("upgradeFlag", 0));
		versionInfo.setVersionContent(json.optString("versionContent", ""));
		versionInfo.setVersionID(json.optInt("versionCode", 0));
		versionInfo.setVersionName(json.optString("versionName", ""));
		versionInfo.setVersionUrl(json.optString("versionUrl", ""));
		return versionInfo;
	}

	private static String getBaseUrl(BaseJSONObject json) {
		return json.optString("baseUrl", "");
	}

    /**
     * Chooses the countdown source by presence, not by value: eTime wins whenever its key exists,
     * else leastTime is used, else 300. Example: a reply with eTime 0 and leastTime 60 returns 0,
     * because eTime is present.
     */
    public static int getTimeLeft(BaseJSONObject json) {
        if (json.has("eTime")) {
            return json.optInt("eTime", 300);
        } else if (json.has("leastTime")) {
            return json.optInt("leastTime", 300);
        } else {
            return 300;
        }
    }

	/**
	 * Each element goes through getCameraInfo, so a NumberFormatException from a bad latitude or
	 * longitude in one element aborts the whole list.
	 */
	public static ArrayList<CameraInfo> getCameraInfos(BaseJSONArray json) {
		ArrayList<CameraInfo> arrayList = new ArrayList<>();
		for (int i = 0, size = json.length(); i < size; i++) {
			arrayList.add(getCameraInfo(json.getJSONObject(i)));
		}
		return arrayList;
	}

    /**
     * Same loop as getCameraInfos, but with the lighter getDeviceInfo reader.
     */
    public static ArrayList<BaseDeviceInfo> getDeviceInfos(BaseJSONArray json) {
        ArrayList<BaseDeviceInfo> cameraInfos = new ArrayList<>();
        for (int i = 0, size = json.length(); i < size; i++) {
            cameraInfos.add(getDeviceInfo(json.getJSONObject(i)));
        }
        return cameraInfos;
    }

	/**
	 * Collects each element's toString form, so numeric and string IDs both end up as text.
	 */
	public static ArrayList<String> getUUID(BaseJSONArray json) {
		ArrayList<String> arrayList = new ArrayList<>();
		for (int i = 0; i < json.length(); i++) {
            arrayList.add(json.get(i).toString());
		}
		return arrayList;
	}

	/**
	 * 设备事件存储列表
	 */
	public static ArrayList<VideoTimeRecord> getAlarmEventList(BaseJSONObject json) {
        // Builds a time-of-day list of events from three arrays of 14-character timestamps. PIR
        // entries are appended in the order given, then visitor entries and after them cry entries
        // are each inserted by time. Only characters 8 to 14 are used, so the date part is ignored
        // and events from different days compare by clock time alone.
        ArrayList<VideoTimeRecord> mAlarmList = new ArrayList<>();
        String dateStr;
        BaseJSONArray alarmEventArray = json.optBaseJSONArray("alertDate");// 移动侦测 PIR
        BaseJSONArray cryEventArray = json.optBaseJSONArray("cryDate");// 哭声侦测
        BaseJSONArray bellEventArray = json.optBaseJSONArray("bellDate");// 访客侦测
        for (int i = 0; i < alarmEventArray.length(); i++) {
            dateStr = alarmEventArray.getString(i);
            VideoTimeRecord alarmInfo = new VideoTimeRecord();
            // Hour, minute and second come from the fixed slices 8-10, 10-12 and 12-14. A shorter
            // string throws StringIndexOutOfBoundsException and non-digits throw
            // NumberFormatException, and either one leaves the method.
            alarmInfo.StartHour = Integer.valueOf((dateStr.substring(
                    8, 10)));
            alarmInfo.StartMinute = Integer.valueOf((dateStr.substring(
                    10, 12)));
            alarmInfo.StartSecond = Integer.valueOf((dateStr.substring(
                    12, 14)));
            alarmInfo.recordType = VideoTimeRecord.TYPE_PIR;
            mAlarmList.add(alarmInfo);
        }

        for (int i = 0; i < bellEventArray.length(); i++) {
            dateStr = bellEventArray.getString(i);
            VideoTimeRecord alarmInfo = new VideoTimeRecord();
            alarmInfo.StartHour = Integer.valueOf((dateStr.substring(
                    8, 10)));
            alarmInfo.StartMinute = Integer.valueOf((dateStr.substring(
                    10, 12)));
            alarmInfo.StartSecond = Integer.valueOf((dateStr.substring(
                    12, 14)));
            alarmInfo.recordType = VideoTimeRecord.TYPE_VISIT;
            // The new event goes before the first entry whose time is not earlier than its own, so
            // ties land before existing entries; at the last index the choice is insert-before or
            // append. Example: with 10:00:00 and 12:00:00 in the list, a visitor at 11:00:00 fails
            // the check at j=0, then at j=1 (the last index) 11 is at most 12, so it lands at
            // index 1.
            if (mAlarmList.size() > 0) {
                for (int j = 0; j < mAlarmList.size(); j++) {
                    if (j == mAlarmList.size() - 1) {
                        if (compareAlarmTime(alarmInfo,
                                mAlarmList.get(j))) {
                            mAlarmList.add(j, alarmInfo);
                        } else {
                            mAlarmList.add(alarmInfo);
                        }
                        break;
                    }
                    if (compareAlarmTime(alarmInfo, mAlarmList.get(j))) {
                        mAlarmList.add(j, alarmInfo);
                        break;
                    }
                }
            } else {
                // An empty list, which happens when no PIR entries came, simply takes the first
                // event.
                mAlarmList.add(alarmInfo);
            }
        }


        // Cry events are merged after visitor events with the same walk, so they are placed among
        // the visitor entries already inserted.
        for (int i = 0; i < cryEventArray.length(); i++) {
            dateStr = cryEventArray.getString(i);
            VideoTimeRecord alarmInfo = new VideoTimeRecord();
            alarmInfo.StartHour = Integer.valueOf((dateStr.substring(
                    8, 10)));
            alarmInfo.StartMinute = Integer.valueOf((dateStr.substring(
                    10, 12)));
            alarmInfo.StartSecond = Integer.valueOf((dateStr.substring(
                    12, 14)));
            alarmInfo.recordType = VideoTimeRecord.TYPE_CRY;
            if (mAlarmList.size() > 0) {
                for (int j = 0; j < mAlarmList.size(); j++) {
                    if (j == mAlarmList.size() - 1) {
                        if (compareAlarmTime(alarmInfo,
                                mAlarmList.get(j))) {
                            mAlarmList.add(j, alarmInfo);
                        } else {
                            mAlarmList.add(alarmInfo);
                        }
                        break;
                    }
                    if (compareAlarmTime(alarmInfo, mAlarmList.get(j))) {
                        mAlarmList.add(j, alarmInfo);
                        break;
                    }
                }
            } else {
                mAlarmList.add(alarmInfo);
            }
        }

        return mAlarmList;
	}

	/**
	 * Returns true when info1 starts at or before info2, comparing seconds since midnight.
	 * Example: 14:50:01 is 14*3600 + 50*60 + 1 = 53401.
	 */
	private static boolean compareAlarmTime(VideoTimeRecord info1,
			VideoTimeRecord info2) {
		int time1 = info1.StartHour * 60 * 60 + info1.StartMinute * 60
				+ info1.StartSecond;
		int time2 = info2.StartHour * 60 * 60 + info2.StartMinute * 60
				+ info2.StartSecond;
		if (time1 <= time2) {
			return true;
		}
		return false;
	}

	/**
	 * Drops entries whose userID is missing or empty, so the result can be shorter than the input
	 * array.
	 */
	public static ArrayList<ShareFriendInfo> getNvrFriendInfos(
            BaseJSONArray json) {
        ArrayList<ShareFriendInfo> arrayList = new ArrayList<>();
        for (int i = 0, size = json.length(); i < size; i++) {
            ShareFriendInfo shareFriendInfo = getNvrFriendInfo(json
                    .getJSONObject(i));
            if (shareFriendInfo.getUserId() != null
                    && !shareFriendInfo.getUserId().isEmpty()) {
                arrayList.add(shareFriendInfo);
            }
        }
		return arrayList;
	}

	/**
	 * isDeal is a text flag: only exactly "Y" marks the friend as shared, and anything else,
	 * including absence, gives false.
	 */
	private static ShareFriendInfo getNvrFriendInfo(BaseJSONObject json) {
		ShareFriendInfo info = new ShareFriendInfo();
        info.setUserAccount(json.optString("accountNum", ""));
        info.setNickName(json.optString("friendMark", ""));
		info.setImageUrl(json.optString("imageUrl", ""));
        info.setShare("Y".equals(json.optString("isDeal", "N")));
        info.setUserId(json.optString("userID", ""));
		return info;
	}

    /**
     * One NVRInfo per element, in array order.
     */
    public static ArrayList<NVRInfo> getNvrLists(BaseJSONArray json) {
        ArrayList<NVRInfo> arrayList = new ArrayList<>();
        for (int i = 0, l = json.length(); i < l; i++) {
            arrayList.add(getNvrInfo(json.getJSONObject(i)));
        }
        return arrayList;
	}

	/**
	 * NVR keys map onto device-style setters: nvrID becomes the device ID, nvrKey the host key,
	 * nvrNum the serial number and nvrUUID the device UUID. nvrTypeID becomes the device type and
	 * falls back to 1.
	 */
	private static NVRInfo getNvrInfo(BaseJSONObject json) {
		NVRInfo nvr = new NVRInfo();
        nvr.setNvrFlag(json.optInt("nvrFlag", 0));
        nvr.setDeviceID(json.optString("nvrID", ""));
        nvr.setHostKey(json.optString("nvrKey", ""));
        nvr.setDeviceName(json.optString("nvrName", ""));
        nvr.setSnNum(json.optString("nvrNum", ""));
        nvr.setDeviceUUID(json.optString("nvrUUID", ""));
        nvr.setNvrVersionID(json.optString("nvrVersionID", ""));
        // userID is read as an int here, while the camera reader reads it as a long.
        nvr.setUserID(json.optInt("userID", 0));
        nvr.setTp(json.optString("tp", ""));
        nvr.setAddStatus(json.optInt("addStatus", 0));
        nvr.setUserAccount(json.optString("userAccount", ""));
        nvr.setNvrTypeName(json.optString("nvrTypeName", ""));
        nvr.setNvrTypeNameGray(json.optString("nvrTypeNameGray", ""));
        nvr.setUpdateVersion(json.optBoolean("updateVersion", false));
        nvr.setDevTypeID(json.optInt("nvrTypeID", 1));
		return nvr;
	}

    /**
     * One status entry per element, with no filtering.
     */
    public static ArrayList<NvrDeviceStatusInfo> getNvrCameraInfos(BaseJSONArray json) {
        ArrayList<NvrDeviceStatusInfo> arrayList = new ArrayList<>();
        for (int i = 0, l = json.length(); i < l; i++) {
            arrayList.add(getNvrCameraInfo(json.getJSONObject(i)));
		}
		return arrayList;
	}

	/**
	 * nvrStatus is stored as the raw int, 0 when absent; the icons come from the two
	 * deviceTypeName keys.
	 */
	private static NvrDeviceStatusInfo getNvrCameraInfo(BaseJSONObject json) {
		NvrDeviceStatusInfo info = new NvrDeviceStatusInfo();
        info.setDeviceID(json.optString("deviceID", ""));
        info.setDeviceName(json.optString("deviceName", ""));
        info.setUserAccount(json.optString("userAccount", ""));
        info.setSnNum(json.optString("snNum", ""));
        info.setDeviceIconGray(json.optString("deviceTypeNameGray", ""));
        info.setDeviceIcon(json.optString("deviceTypeName", ""));
        info.setNvrStatus(json.optInt("nvrStatus", 0));
		return info;
	}

    /**
     * Reads the custom array of voice mail entries. A missing or empty array yields an empty list.
     */
    public static ArrayList<VoiceMailInfo> getVoiceMailList(BaseJSONObject json) {
        ArrayList<VoiceMailInfo> list = new ArrayList<>();
        BaseJSONArray array = json.optBaseJSONArray("custom");
        if (array != null && array.length() > 0)
        for (int i = 0; i < array.length(); i++) {
            BaseJSONObject object = array.getJSONObject(i);
            VoiceMailInfo voiceMailInfo = new VoiceMailInfo();
            voiceMailInfo.setVoiceId(object.optString("voiceId", ""));
            voiceMailInfo.setVoiceUrl(object.optString("voiceUrl", ""));
            voiceMailInfo.setVoiceName(object.optString("voiceName", ""));
            list.add(voiceMailInfo);
        }
		return list;
	}

    /**
     * Reads a single entry whose URL sits under the key url, while the list readers take it from
     * voiceUrl.
     */
    public static VoiceMailInfo getVoiceMail(BaseJSONObject json) {
        VoiceMailInfo voiceMailInfo = new VoiceMailInfo();
        voiceMailInfo.setVoiceId(json.optString("voiceId", ""));
        voiceMailInfo.setVoiceUrl(json.optString("url", ""));
        voiceMailInfo.setVoiceName(json.optString("voiceName", ""));
        return voiceMailInfo;
    }

    /**
     * Works on org.json types. If any getJSONObject call throws, the catch prints the exception
     * and returns the entries already collected, so a bad element truncates the list rather than
     * failing the call.
     */
    public static ArrayList<VoiceMailInfo> getleaveList(JSONArray array){
        ArrayList<VoiceMailInfo> list=new ArrayList<>();
        try {
            for (int i=0;i<array.length();i++){
                if (array.getJSONObject(i)!=null){
                    VoiceMailInfo info=getleaveinfo(array.getJSONObject(i));
                    list.add(info);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads the same three fields as the custom list entries, from an org.json object.
     */
    private static VoiceMailInfo getleaveinfo(JSONObject object){
        VoiceMailInfo info=new VoiceMailInfo();
        info.setVoiceUrl(object.optString("voiceUrl",""));
        info.setVoiceId(object.optString("voiceId",""));
        info.setVoiceName(object.optString("voiceName",""));
        return info;
    }

    /**
     * Null elements are skipped, so the list can be shorter than the array.
     */
    public static ArrayList<FenrofenMusic> getSongList(BaseJSONArray array){
        ArrayList<FenrofenMusic> list = new ArrayList<>();
        for (int i =0; i < array.length(); i++) {
            if (array.getJSONObject(i)!=null){
                FenrofenMusic song = getSongInfo(array.getJSONObject(i));
                list.add(song);
            }
        }
        return list;
    }
    /**
     * download_percent falls back to -1, which keeps "not reported" apart from 0.
     */
    private static FenrofenMusic getSongInfo(BaseJSONObject object){
        FenrofenMusic song=new FenrofenMusic();
        song.setMusicID(object.optString("musicID", ""));
        song.setDownload_percent(object.optInt("download_percent", -1));
        song.setIs_playing(object.optBoolean("is_playing",false));
        song.setMusicName(object.optString("musicName", ""));
        song.setMusicFormat(object.optString("musicFormat", ""));
        song.setMusicUrl(object.optString("musicUrl", ""));
        return song;
    }

    /**
     * Falls back to 5*60*60 = 18000 when expire is absent.
     */
    public static int getTimeExpire(BaseJSONObject json) {
        return json.optInt("expire", 5*60*60);
    }

	/**
	 * Each price is parsed from its string form into BigDecimal, which keeps decimal digits exact.
	 * A non-numeric value throws NumberFormatException out of the method.
	 */
	public static CloudInfo getCloudInfo(BaseJSONObject json) {
		CloudInfo cloudInfo = new CloudInfo();
        cloudInfo.setThirtyY(new BigDecimal(json.optString("thirtyY", "0")));
        cloudInfo.setSevenY(new BigDecimal(json.optString("sevenY", "0")));
        cloudInfo.setSevenM(new BigDecimal(json.optString("sevenM", "0")));
        cloudInfo.setThirtyM(new BigDecimal(json.optString("thirtyM", "0")));
        cloudInfo.setTrialCloud(json.optInt("trialCloud", 0));
        cloudInfo.setCloudStatus(json.optInt("cloudStatus", 0));
        cloudInfo.setThreeM(new BigDecimal(json.optString("threeM", "0")));
        cloudInfo.setThreeY(new BigDecimal(json.optString("threeY", "0")));
		return cloudInfo;
	}

	/**
	 * Reads the same keys as getCloudInfo, but with optDouble into doubles, and missing values
	 * give 0.
	 */
	public static CloudPriceInfo getCloudPriceInfo(BaseJSONObject json) {
        CloudPriceInfo info = new CloudPriceInfo();
        info.setThirtyY(json.optDouble("thirtyY", 0));
        info.setSevenY(json.optDouble("sevenY", 0));
        info.setSevenM(json.optDouble("sevenM", 0));
        info.setThirtyM(json.optDouble("thirtyM", 0));
        info.setTrialCloud(json.optInt("trialCloud", 0));
        info.setCloudStatus(json.optInt("cloudStatus", 0));
        info.setThreeM(json.optDouble("threeM", 0));
        info.setThreeY(json.optDouble("threeY", 0));
		return info;
	}


	/**
	 * Keeps only entries with a non-empty user ID, which here comes from userIDS.
	 */
	public static ArrayList<ShareFriendInfo> getShareFriendInfos(BaseJSONArray json) {
		ArrayList<ShareFriendInfo> arrayList = new ArrayList<>();
		for (int i = 0, l = json.length(); i < l; i++) {
            ShareFriendInfo shareFriendInfo = getShareFriendInfo(json.getJSONObject(i));
            if (shareFriendInfo.getUserId() != null && !shareFriendInfo.getUserId().isEmpty())
                arrayList.add(shareFriendInfo);
		}
		return arrayList;
	}

	/**
	 * The user ID comes from userIDS, not from userID as in getNvrFriendInfo, and share is a JSON
	 * boolean rather than a "Y" flag.
	 */
	private static ShareFriendInfo getShareFriendInfo(BaseJSONObject json) {
		ShareFriendInfo info = new ShareFriendInfo();
        info.setNickName(json.optString("nickName", ""));
		info.setImageUrl(json.optString("imageUrl", ""));
        info.setUserId(json.optString("userIDS", ""));
		info.setShare(json.optBoolean("share", false));
        info.setUserAccount(json.optString("userAccount", ""));
		return info;
	}

	/**
	 * 获取MQTT连接信息
	 */
	public static MqttInfo getMqttInfo(BaseJSONObject json) {
		// Copies the broker connection settings field by field, all kept as strings, port, tlsport
		// and keepalive included.
		MqttInfo mqttInfo = new MqttInfo();

		mqttInfo.setTlsport(json.optString("tlsport"));
		mqttInfo.setHostname(json.optString("hostname"));
		mqttInfo.setPort(json.optString("port"));
		mqttInfo.setCacert(json.optString("cacert"));
		mqttInfo.setUsername(json.optString("username"));
		mqttInfo.setClientid(json.optString("clientid"));
		mqttInfo.setKeepalive(json.optString("keepalive"));
		mqttInfo.setProtocol(json.optString("protocol"));
		mqttInfo.setSubTopic(json.optString("subTopic"));
		mqttInfo.setPubTopic(json.optString("pubTopic"));
		mqttInfo.setPassword(json.optString("password"));
		mqttInfo.setIotSecret(json.optString("iotSecret"));
		mqttInfo.setProductKey(json.optString("productKey"));
		mqttInfo.setDeviceName(json.optString("deviceName"));
		return mqttInfo;
	}

	/**
	 * 获取IoT连接信息
	 */
	public static MqttIotInfo getMqttIotInfo(BaseJSONObject json) {
		// iotVersion is read from the top level. The connection fields come from the nested mqtt
		// object and stay unset when that key is absent or optBaseJSONObject returns null.
		MqttIotInfo mqttIotInfo = new MqttIotInfo();
		mqttIotInfo.setIotVersion(json.optString("iotVersion"));
		if (json.has("mqtt")) {
			BaseJSONObject jsonObject = json.optBaseJSONObject("mqtt");
			if (jsonObject != null) {
				mqttIotInfo.setSubTopic(jsonObject.optString("subTopic"));
				mqttIotInfo.setIotId(jsonObject.optString("iotId"));
				mqttIotInfo.setProtocol(jsonObject.optString("protocol"));
				mqttIotInfo.setClientId(jsonObject.optString("clientId"));
				mqttIotInfo.setPort(jsonObject.optString("port"));
				mqttIotInfo.setCrtUrls(jsonObject.optString("crtUrls"));
				mqttIotInfo.setKeepalive(jsonObject.optString("keepalive"));
				mqttIotInfo.setHost(jsonObject.optString("host"));
				mqttIotInfo.setIotToken(jsonObject.optString("iotToken"));
			}
		}
		return mqttIotInfo;
	}

	/**
	 * 访客消息
	 */
	public static ArrayList<VisitorMessage> getMessages(BaseJSONObject json) {
		// The null check sits in the loop condition, so a missing voiceBellMsgList returns an
		// empty list.
		ArrayList<VisitorMessage> arrayList = new ArrayList<>();
		BaseJSONArray array = json.optBaseJSONArray("voiceBellMsgList");
		for (int i = 0; array != null && i < array.length(); i++) {
			BaseJSONObject object = array.getJSONObject(i);
			VisitorMessage message = new VisitorMessage();
			// Numeric fields use single-argument optLong, with no explicit fallback given.
			message.setMsgID(object.optLong("msgID"));
			message.setDeviceID(object.optLong("deviceID"));
			message.setMsgType(object.optString("msgType"));
			message.setVoiceUrl(object.optString("voiceUrl"));
			message.setVoiceDuration(object.optLong("voiceDuration"));
			message.setCreateDate(object.optLong("createDate"));
			arrayList.add(message);
		}
		return arrayList;
	}

	/**
	 * 获取定时设置信息
	 */
	public static ArrayList<SleepTimeInfo> getSleepTimeInfos(BaseJSONArray array) {
		// Each schedule carries enable, start_time, stop_time and a repeat array; getRepeat puts
		// the repeat array in ascending order.
		ArrayList<SleepTimeInfo> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
            BaseJSONObject jsonObject = array.getJSONObject(i);
			SleepTimeInfo sleepTimeInfo = new SleepTimeInfo();
			sleepTimeInfo.setEnable(jsonObject.optBoolean("enable", false));
			sleepTimeInfo.setStartTime(jsonObject.optString("start_time", ""));
			sleepTimeInfo.setEndTime(jsonObject.optString("stop_time", ""));
			sleepTimeInfo.setRepeat(getRepeat(jsonObject.optBaseJSONArray("repeat")));
			list.add(sleepTimeInfo);
		}
		return list;
	}

	/**
	 * Converts each element through toString and Integer.valueOf, so both 3 and "3" become 3, then
	 * sorts ascending. Example: [5,1,3] gives [1,3,5], and duplicates are kept.
	 */
	private static ArrayList<Integer> getRepeat(BaseJSONArray array) {
		ArrayList<Integer> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			list.add(Integer.valueOf(array.get(i).toString()));
		}
		Collections.sort(list, new IntegerComparator());
		return list;
	}

    /**
     * Orders integers ascending: compare returns o1 minus o2, which is negative when o1 is
     * smaller.
     */
    public static class IntegerComparator implements Comparator<Integer> {
        @Override
        public int compare(Integer o1, Integer o2) {
            return o1 - o2;
        }
    }

	/**
	 * Reads device properties keyed by numeric strings. Each key feeds the setter beside it, so
	 * this key list is the contract with the payload. Keys 100 and 122 pass through
	 * BaseUtils.getDecodeString first, and key 105 is translated by iotToSdRecordDuration.
	 */
	public static IotPropertyInfo getPropertyInfo(BaseJSONObject json) {
        IotPropertyInfo propertyInfo = new IotPropertyInfo();
        propertyInfo.setUserId(json.optString("1"));
        propertyInfo.setDeviceKey(json.optString("3"));


        propertyInfo.setFirmwareCode(json.optString("51"));
        propertyInfo.setFirmwareVersion(json.optString("52"));
        propertyInfo.setCloudUploadEnable(json.optInt("53"));


        propertyInfo.setRotateEnable(json.optInt("102"));
        propertyInfo.setLedEnable(json.optInt("103"));

        // Same decoding step as wifiName in getCameraInfo, but the decoded text is stored directly
        // instead of being parsed as JSON.
        propertyInfo.setWifiName(BaseUtils.getDecodeString(json.optString( "100")));
        propertyInfo.setWifiStrength(json.optInt("1007"));
        propertyInfo.setIp(json.optString("126"));
        propertyInfo.setNetMode(json.optInt("127"));
        propertyInfo.setMac(json.optString("56"));


        propertyInfo.setMotionDetEnable(json.optInt("106"));
        propertyInfo.setMotionDetSensitivity(json.optInt("107"));
        propertyInfo.setSoundDetEnable(json.optInt("109"));
        propertyInfo.setSoundDetSensitivity(json.optInt("110"));
        propertyInfo.setHumanDetEnable(json.optInt("108"));
        propertyInfo.setHumanTrackEnable(json.optInt( "112"));
        propertyInfo.setHumanFrameEnable(json.optInt("117"));
        propertyInfo.setCryDetEnable(json.optInt("111"));
        propertyInfo.setDayNightMode(json.optInt("113"));

        propertyInfo.setSdRecordType(json.optInt( "104"));
        // Example: code 1 becomes 120, and an unknown code such as 9 becomes 20.
        // sdRecordDurationToIot is the reverse mapping.
        propertyInfo.setSdRecordDuration(iotToSdRecordDuration(json.optInt("105")));
        propertyInfo.setSdStatus(json.optInt("114"));
        propertyInfo.setSdCapacity(json.optString("115"));
        propertyInfo.setSdRemainingCapacity(json.optString("116"));

        propertyInfo.setSleepMode(json.optInt("118"));
        // Keys 119 and 125 stay as raw text, in the same form getDeviceParamsP2p stores for
        // sleep_time and alarm_plan.
        propertyInfo.setSleepTimeList(json.optString("119"));
        propertyInfo.setSleepWifi(json.optString("120"));
        propertyInfo.setAlarmPlanList(json.optString("125"));

        propertyInfo.setOnvifEnable(json.optInt("121"));
        propertyInfo.setOnvifPwd(BaseUtils.getDecodeString(json.optString("122")));
        propertyInfo.setOnvifUrl(json.optString("123"));
        propertyInfo.setH265Enable(json.optInt("124"));

        propertyInfo.setTemperature(json.optInt( "1008"));
        propertyInfo.setHumidity(json.optInt("1009"));
        propertyInfo.setFlightSwitchStatus(json.optInt("1010"));

        propertyInfo.setPirDetEnable(json.optInt("150"));
        propertyInfo.setPirDetSensitivity(json.optInt("151"));
        propertyInfo.setSpeakVolume(json.optInt("152"));
        propertyInfo.setPowerType(json.optInt("153"));
        propertyInfo.setPowerType(json.optInt("153"));
        propertyInfo.setBatteryPercent(json.optInt("154"));
        propertyInfo.setBatteryRemaining(json.optInt("155"));
        propertyInfo.setChargeStatus(json.optInt("156"));
        // Key 161 falls back to -1, the only explicit fallback in this method.
        propertyInfo.setMechanicalChimeEnable(json.optInt("161", -1));

        propertyInfo.setWirelessChimeEnable(json.optInt("157"));
        propertyInfo.setWirelessChimeVolume(json.optInt("158"));
        propertyInfo.setWirelessChimeSongs(json.optString("159"));
        propertyInfo.setWirelessChimeSelectSong(json.optString("160"));

        return propertyInfo;
	}

	/**
	 * 获取设备分享信息
	 */
    public static ArrayList<ShareDeviceInfo> getShareDeviceInfos(BaseJSONArray array) {
        // One ShareDeviceInfo per element, each listing the accounts the device is shared with.
        ArrayList<ShareDeviceInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
			BaseJSONObject json = array.getJSONObject(i);
            list.add(getShareDeviceInfo(json));
		}
		return list;
	}

	/**
	 * deviceID falls back to -1. userAccountList is copied element by element, as strings, into a
	 * new list.
	 */
	private static ShareDeviceInfo getShareDeviceInfo(BaseJSONObject json) {
		ShareDeviceInfo shareDeviceInfo = new ShareDeviceInfo();
		shareDeviceInfo.setDeviceID(json.optLong("deviceID", -1));
		shareDeviceInfo.setDeviceName(json.optString("deviceName", ""));
		shareDeviceInfo.setDeviceTypeName(json.optString("deviceTypeName", ""));
		BaseJSONArray array = json.optBaseJSONArray("userAccountList");
		ArrayList<String> accounts = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
            accounts.add(array.optString(i));
		}
		shareDeviceInfo.setUserAccountList(accounts);

		return shareDeviceInfo;
	}

	/**
	 * Reads share acceptance rows. msgID and state stay as text, unlike the numeric msgID in the
	 * other readers.
	 */
	public static ArrayList<ShareAcceptInfo> getShareAcceptInfos(BaseJSONArray array) {
		ArrayList<ShareAcceptInfo> list = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
            BaseJSONObject json = array.getJSONObject(i);
            list.add(getShareAcceptInfo(json));
		}
		return list;
	}

	private static ShareAcceptInfo getShareAcceptInfo(BaseJSONObject json) {
		ShareAcceptInfo shareAcceptInfo = new ShareAcceptInfo();
		shareAcceptInfo.setDate(json.optString("date", ""));
		shareAcceptInfo.setDeviceName(json.optString("deviceName", ""));
		shareAcceptInfo.setShareName(json.optString("shareName", ""));
		shareAcceptInfo.setMsgID(json.optString("msgID", ""));
		shareAcceptInfo.setState(json.optString("state", ""));
		return shareAcceptInfo;
	}

	/**
	 * One ShareContactInfo per element, built by the public single-item reader below.
	 */
	public static ArrayList<ShareContactInfo> getShareContactInfos(BaseJSONArray json) {
        ArrayList<ShareContactInfo> arrayList = new ArrayList<>();
        for (int i = 0, l = json.length(); i < l; i++) {
            arrayList.add(getShareContactInfo(json.getJSONObject(i)));
        }
        return arrayList;
    }

    /**
     * Every field is text with an empty fallback.
     */
    public static ShareContactInfo getShareContactInfo(BaseJSONObject json) {
        ShareContactInfo shareContactInfo = new ShareContactInfo();
        shareContactInfo.setShareAccount(json.optString("shareAccount", ""));
        shareContactInfo.setShareImageUrl(json.optString("shareImageUrl", ""));
        shareContactInfo.setShareName(json.optString("shareName", ""));
        shareContactInfo.setState(json.optString("state", ""));
        return shareContactInfo;
    }

	/**
	 * Parses a device's raw settings text into DeviceParams section by section. A section is
	 * applied only when its key exists, so the result holds only what the device reported. Any
	 * JSONException, from the outer parse or from a strict getInt or getString on an inner key,
	 * discards everything and returns null.
	 */
	public static DeviceParams getDeviceParamsP2p(String json) {
		DeviceParams params = new DeviceParams();
		try {
			BaseJSONObject jsonObject = new BaseJSONObject(json);
			if (new BaseJSONObject(json).has("device")) {
				BaseJSONObject _json = jsonObject.optBaseJSONObject("device");
				// software_version becomes the firmware version, and firmware_version becomes the
				// firmware code.
				params.setFirmwareVersion(_json.optString("software_version"));
				params.setFirmwareCode(_json.optString("firmware_version"));
			}
            if (jsonObject.has("bell")){
                BaseJSONObject _json = jsonObject.optBaseJSONObject("bell");
                BaseJSONObject pir = _json.optBaseJSONObject("pir");
                // Inside bell, pir enable and level, volume and the charm fields are read with the
                // strict getInt and getString accessors. If one of them throws JSONException, the
                // whole method returns null.
                params.setPirDetEnable(pir.getInt("enable"));
                int level = pir.getInt("level");
                // Device levels 1, 2 and 3 map to app levels 0, 1 and 2, and anything else becomes
                // 0. Example: level 3 gives 2.
                switch (level) {
                    case 1:
                        level = 0;
                        break;
                    case 2:
                        level = 1;
                        break;
                    case 3:
                        level = 2;
                        break;
                    default:
                        level = 0;
                        break;
                }
                params.setPirDetSensitivity(level);
                params.setSpeakVolume(_json.getInt("volume"));
                String power = _json.optString("power");
                // The level variable is reused for power: battery gives 0, wire 1, both 2, and
                // unknown 0.
                switch (power) {
                    case "battery":
                        level = 0;
                        break;
                    case "wire":
                        level = 1;
                        break;
                    case "both":
                        level = 2;
                        break;
                    default:
                        level = 0;
                        break;
                }
                params.setPowerType(level);
                if (_json.has("battery")) {
                    BaseJSONObject battery = _json.optBaseJSONObject("battery");
                    params.setBatteryPercent(battery.optInt("percent"));
                    // remain is multiplied by 60 before storing, so 5 becomes 300.
                    params.setBatteryRemaining(battery.optInt("remain") * 60);
                    String status = battery.optString("status");
                    // Charge status: discharging gives 0, charging 1, charged 2, and unknown 0.
                    // Without a battery object, percent, remaining and charge status stay unset.
                    switch (status) {
                        case "discharging":
                            level = 0;
                            break;
                        case "charging":
                            level = 1;
                            break;
                        case "charged":
                            level = 2;
                            break;
                        default:
                            level = 0;
                            break;
                    }
                    params.setChargeStatus(level);
                }
                params.setMechanicalChimeEnable(_json.optInt("external_charm"));
                // The charm object is read whenever bell is present. Its enable falls back to 0,
                // while volume, song, selected and repetition use the strict accessors.
                BaseJSONObject charm = _json.optBaseJSONObject("charm");
                params.setWirelessChimeEnable(charm.optInt("enable", 0));
                params.setWirelessChimeVolume(charm.getInt("volume"));
                params.setWirelessChimeSongs(charm.getString("song"));
                params.setWirelessChimeSelectSong(charm.getString("selected"));
                params.setWirelessChimeRepeat(charm.getInt("repetition"));
            }
            if (jsonObject.has("decibel_alarm")) {
                BaseJSONObject _json = jsonObject.optBaseJSONObject("decibel_alarm");
                params.setSoundDetEnable(_json.optInt("enable", 0));
                int threshold = _json.optInt("threshold", 0);
                // The scale is inverted: threshold 0 gives 2, 1 gives 1, and anything else gives
                // 0.
                switch (threshold) {
                    case 0:
                        threshold = 2;
                        break;
                    case 1:
                        threshold = 1;
                        break;
                    default:
                        threshold = 0;
                        break;
                }
                params.setSoundDetSensitivity(threshold);
            }
			// day_night_mode is a plain int at the top level, stored as given.
			if (jsonObject.has("day_night_mode")) {
				params.setDayNightMode(jsonObject.optInt("day_night_mode", 0));
			}
			if (jsonObject.has("cloud_storage")) {
                BaseJSONObject _json = jsonObject.optBaseJSONObject("cloud_storage");
                params.setCloudEnable(_json.optInt("enable"));
			}
            if (jsonObject.has("motion_detect")) {
                BaseJSONObject _json = jsonObject.optBaseJSONObject("motion_detect");
                params.setMotionDetEnable(_json.optInt("enable", 0));
                int sensitivity = _json.optInt("sensitivity");
                // Device sensitivity values 2, 4 and 6 map to 2, 1 and 0, and other values fall to
                // 0. Example: 4 gives 1.
                switch (sensitivity) {
                    case 2:
                        sensitivity = 2;
                        break;
                    case 4:
                        sensitivity = 1;
                        break;
                    case 6:
                        sensitivity = 0;
                        break;
                    default:
                        sensitivity = 0;
                        break;
                }
                params.setMotionDetSensitivity(sensitivity);
            }
            if (jsonObject.has("led")) {
                BaseJSONObject _json = jsonObject.optBaseJSONObject("led");
                // Only the nested all object's enable sets the LED flag; a led section without it
                // leaves the flag unset.
                if (_json.has("all")) {
                    BaseJSONObject all = _json.optBaseJSONObject("all");
                    params.setLedEnable(all.optInt("enable", 0));
                }
            }
            if (jsonObject.has("video_mirror")) {
                // Only the value 3 turns rotation on; any other value turns it off.
                int rotate = jsonObject.optInt("video_mirror");
                if (rotate != 0 && rotate == 3)
                    params.setRotateEnable(1);
                else
                    params.setRotateEnable(0);
            }
            if (jsonObject.has("flight")) {
                BaseJSONObject _json = jsonObject.optBaseJSONObject("flight");
                if (_json.has("schedule")) {
                    _json.optBaseJSONObject("schedule");
                }
                _json.has("pir_enable");
                _json.has("pir_duration");
            }
            if (jsonObject.has("video_enc")) {
				params.setH265Enable(jsonObject.optInt("video_enc", 0));
			}
			if (jsonObject.has("onvif_enable")) {
				params.setOnvifEnable(jsonObject.optInt("onvif_enable", 0));
			}
            if (jsonObject.has("device_password")) {
                String pwd = jsonObject.optString("device_password", "");
                // device_password is decoded with BaseUtils.getDecodeString before it is stored as
                // the ONVIF password, the same treatment key 122 gets in getPropertyInfo.
                String password = BaseUtils.getDecodeString(pwd);
                params.setOnvifPwd(password);
            }
			if (jsonObject.has("cur_network_mode")) {
				int netMode = jsonObject.getInt("cur_network_mode");
                params.setNetMode(netMode);
                String onvifUrl = "";
                if (netMode == 1) {
                    onvifUrl = "http://" + jsonObject.optBaseJSONObject("wlan").optString("ip") + ":8000/onvif";
                } else if (netMode == 2) {
                    onvifUrl = "http://" + jsonObject.optBaseJSONObject("4G").optString("ip") + ":8000/onvif";
                } else if (netMode == 3) {
                    onvifUrl = "http://" + jsonObject.optBaseJSONObject("eth").optString("ip") + ":8000/onvif";
                }
                params.setOnvifUrl(onvifUrl);
			}
            jsonObject.has("4G");
            // Ethernet details apply only when the eth section reports a non-empty ip.
            if (jsonObject.has("eth")) {
                BaseJSONObject _json = jsonObject.optBaseJSONObject("eth");
                String ip = _json.optString("ip");
                if (!TextUtils.isEmpty(ip)) {
                    params.setIp(ip);
                    params.setGateway(_json.optString("gateway"));
                    params.setMask(_json.optString("mask"));
                    params.setMac(_json.optString("mac"));
                }
            }
			// Read after eth, so when both sections report an ip, the wlan ip, mac, mask and
			// gateway overwrite the ethernet ones. The wifi name and signal come only from here.
			if (jsonObject.has("wlan")) {
                BaseJSONObject _json = jsonObject.optBaseJSONObject("wlan");
                String ip = _json.optString("ip");
                if (!TextUtils.isEmpty(ip)) {
                    params.setWifiName(_json.optString("ssid"));
                    params.setWifiStrength(_json.optInt("signal"));
                    params.setIp(ip);
                    params.setMac(_json.optString("mac"));
                    params.setMask(_json.optString("mask"));
                    params.setGateway(_json.optString("gateway"));
                }
			}
            // The timezone is stored as the text sent.
            if (jsonObject.has("timezone")) {
                params.setDeviceTimeZone(jsonObject.optString("timezone"));
            }
            if (jsonObject.has("people_track")) {
                BaseJSONObject _json = jsonObject.optBaseJSONObject("people_track");
                params.setHumanTrackEnable(_json.optInt("enable", 0));
            }
            if (jsonObject.has("people_detect")) {
                // bnddraw sets the human frame flag, which is stored as given and is 0 when
                // absent.
                BaseJSONObject _json = jsonObject.optBaseJSONObject("people_detect");
                params.setHumanDetEnable(_json.optInt("enable", 0));
                params.setHumanFrameEnable(_json.optInt("bnddraw", 0));
            }
            if (jsonObject.has("cry_detect")) {
                BaseJSONObject _json = jsonObject.optBaseJSONObject("cry_detect");
                params.setCryDetEnable(_json.optInt("enable", 0));
            }
            if (jsonObject.has("sd_event_store")) {
                BaseJSONObject _json = jsonObject.optBaseJSONObject("sd_event_store");
                // enable is stored as the SD record type, 1 by default. duration is stored as
                // sent, 30 by default, without the code mapping applied to key 105 in
                // getPropertyInfo.
                params.setSdRecordType(_json.optInt("enable", 1));
                params.setSdRecordDuration(_json.optInt("duration", 30));
            }
            if (jsonObject.has("sleep")) {
                int sleep = 0;
                String sleepMode = jsonObject.optString("sleep");
                // off, on, time and geographic map to 0 to 3, and an unknown string leaves 0.
                switch (sleepMode) {
                    case "off":
                        sleep = 0;
                        break;
                    case "on":
                        sleep = 1;
                        break;
                    case "time":
                        sleep = 2;
                        break;
                    case "geographic":
                        sleep = 3;
                        break;
                    default:
                        break;
                }
                params.setSleepMode(sleep);
            }
            if (jsonObject.has("sleep_time")) {
                BaseJSONArray sleepArray = jsonObject.optBaseJSONArray("sleep_time");
                // sleep_time and alarm_plan are kept as JSON text rather than parsed into objects.
                params.setSleepTimeList(sleepArray.toString());
            }
            if (jsonObject.has("alarm_plan")) {
                BaseJSONArray alarm_plan = jsonObject.optBaseJSONArray("alarm_plan");
                params.setAlarmPlanList(alarm_plan.toString());
            }
			// Reached only when every strict accessor above succeeded; otherwise the catch returns
			// null.
			return params;
		} catch (JSONException e) {
			return null;
		}
	}

    /**
     * Maps a duration code to its value: codes 0, 1, 2, 3 and 4 give 60, 120, 180, 20 and 40, and
     * any other code gives 20. The parameter is reused to hold the result.
     */
    public static int iotToSdRecordDuration(int duration) {
        switch (duration) {
            case 0:
                duration = 60;
                break;
            case 1:
                duration = 120;
                break;
            case 2:
                duration = 180;
                break;
            case 3:
                duration = 20;
                break;
            case 4:
                duration = 40;
                break;
            default:
                duration = 20;
                break;
        }

        return duration;
    }

    /**
     * Inverse of iotToSdRecordDuration: 20, 40, 60, 120 and 180 give 3, 4, 0, 1 and 2, and any
     * other value gives 3, which maps back to 20. The five listed durations round-trip, while a
     * value such as 30 comes back as 20.
     */
    public static int sdRecordDurationToIot(int duration) {
        switch (duration) {
            case 20:
                duration = 3;
                break;
            case 40:
                duration = 4;
                break;
            case 60:
                duration = 0;
                break;
            case 120:
                duration = 1;
                break;
            case 180:
                duration = 2;
                break;
            default:
                duration = 3;
                break;
        }
        return duration;
    }

}
