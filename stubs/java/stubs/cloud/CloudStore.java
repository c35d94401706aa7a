// Stand-in for the maker's cloud: the in-memory store behind CloudServer (accounts, sessions,
// devices and their properties, messages, shares, stored objects, versions, billing state).
package stubs.cloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import stubs.camera.CameraStandIn;

public final class CloudStore {
    static final int OK = 1001;
    static final int CODE_SENT = 1004;
    static final int NO_DATA = 1007;
    static final int WRONG_CODE = 1008;
    static final int CODE_EXPIRED = 1009;
    static final int DEVICE_EXISTS = 1013;
    static final int WRONG_PASSWORD = 1017;
    static final int NO_ACCOUNT = 1018;
    static final int REGISTERED = 1019;
    static final int SELF = 1022;
    static final int ELSEWHERE = 1023;
    static final int UNPAID = 1028;
    static final int NO_PERMISSION = 1033;
    static final int OTHER_REGION = 1048;
    static final int PAY_FAILED = 1052;
    static final int ALREADY_MINE = 1059;

    static final long CODE_LIFE = 10 * 60 * 1000L;
    static final long CODE_RESEND = 60 * 1000L;

    /** IoT property keys kept in the camera stand-in's settings document, with their paths there. */
    private static final String[][] CAMERA_KEYS = {
            {"51", "device.firmware_version"}, {"52", "device.software_version"}, {"53", "cloud_storage.enable"}, {"102", "video_mirror"},
            {"103", "led.all.enable"}, {"106", "motion_detect.enable"}, {"107", "motion_detect.sensitivity"},
            {"108", "people_detect.enable"}, {"109", "decibel_alarm.enable"}, {"111", "cry_detect.enable"},
            {"112", "people_track.enable"}, {"113", "day_night_mode"}, {"117", "people_detect.bnddraw"},
            {"121", "onvif_enable"}, {"124", "video_enc"}, {"150", "bell.pir.enable"}, {"151", "bell.pir.level"},
            {"152", "bell.volume"}, {"157", "bell.charm.enable"}, {"158", "bell.charm.volume"},
            {"161", "bell.external_charm"}, {"1007", "wlan.signal"}};

    static final class Account {
        long userID;
        String account, password, nickName = "", imageUrl = "", countryCode, phoneCode, soundFlag = "0";
        String token, clientID, iotToken;
        long regDate;
        final Set<String> oldTokens = new LinkedHashSet<>();
        final List<JSONObject> systemMsgs = new ArrayList<>();
        final List<JSONObject> shareMsgs = new ArrayList<>();
        final List<JSONObject> friends = new ArrayList<>();
        final Map<String, String> pushTokens = new LinkedHashMap<>();

        String iotId() {
            return "app-" + userID;
        }

        String topic() {
            return "fenrofen/app/" + userID;
        }
    }

    static final class Device {
        String deviceID, sn, uuid, name, tp = "", hostKey = "", capability = "", version = "", versionID = "TL_0";
        String mac = "", timeZone = "", region = "", wifiName = "", sleep = "off", nvrKey = "", bellVoice = "";
        String geofence = "";
        int type = 2, protocolVersion = 4, closePush;
        long owner;
        boolean online = true, nvr;
        long cloudPaidUntil;
        String nvrID = "0";
        final Map<String, Integer> shares = new LinkedHashMap<>();
        final Set<String> contacts = new LinkedHashSet<>();
        final List<JSONObject> alarms = new ArrayList<>();
        final List<JSONObject> voices = new ArrayList<>();
        final List<JSONObject> visitorMsgs = new ArrayList<>();
        final List<String> boundToNvr = new ArrayList<>();
        /** Cloud recordings: the start (ms) of each minute the camera uploaded. */
        final java.util.TreeSet<Long> cloudMinutes = new java.util.TreeSet<>();
        final JSONObject props = new JSONObject();
        long callMsgID;
        long callAnsweredBy;
    }

    /** A token handed to a camera during Wi-Fi setup (B3); the cameras that used it bind to its account. */
    static final class BindToken {
        final long userID;
        final long expires = now() + 18000 * 1000L;
        final String timezone, region;
        final Set<String> used = new LinkedHashSet<>();

        BindToken(long userID, String timezone, String region) {
            this.userID = userID;
            this.timezone = timezone;
            this.region = region;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, byte[]> objects = new LinkedHashMap<>();
    final Map<String, Object[]> codes = new LinkedHashMap<>();
    final Map<String, BindToken> bindTokens = new LinkedHashMap<>();
    final List<JSONObject> orders = new ArrayList<>();
    final List<JSONObject> feedback = new ArrayList<>();
    final List<String> logs = new ArrayList<>();
    JSONObject firmware = new JSONObject();
    /** The lullabies offered to baby monitors (musicPlayList), id to name; files at /files/music-{id}.mp3. */
    final Map<String, String> music = new LinkedHashMap<>();
    JSONObject appVersion = new JSONObject();
    CloudBroker broker;
    String origin = "";
    private long nextId = 10000;
    private final SecureRandom random = new SecureRandom();

    {
        music.put("1", "Twinkle Twinkle Little Star");
        music.put("2", "Brahms' Lullaby");
        music.put("3", "Rock-a-bye Baby");
        // The stored lullaby files hold only the text "lullaby" and the id, not MP3 audio, so a
        // player that fetches /files/music-{id}.mp3 gets bytes it cannot play as sound.
        for (String id : music.keySet()) objects.put("files/music-" + id + ".mp3", ("lullaby " + id).getBytes());
    }

    synchronized long newId() {
        return ++nextId;
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String localTime(long ms) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(ms));
    }

    // ------------------------------------------------------------------------------- accounts

    Account account(String name) {
        return name == null ? null : accounts.get(name.trim().toLowerCase(Locale.US));
    }

    Account account(long userID) {
        for (Account a : accounts.values()) {
            if (a.userID == userID) return a;
        }
        return null;
    }

    /** Issues a code for an account name; returns the seconds left before another may be sent, 0 if sent now. */
    synchronized int issueCode(String name) {
        String key = name.trim().toLowerCase(Locale.US);
        Object[] old = codes.get(key);
        if (old != null && now() - (Long) old[1] < CODE_RESEND) {
            return (int) ((CODE_RESEND - (now() - (Long) old[1])) / 1000) + 1;
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(key, new Object[]{code, now()});
        // The code is only printed to standard output; nothing is sent to the account's phone or
        // mail, so a run reads it from the console or through lastCode.
        System.out.println("[cloud] verification code for " + name + ": " + code);
        return 0;
    }

    /** The last code issued to an account name, for a run or a test to type in. */
    /** For tests: the push token an account last reported for a push type, or null if none. */
    public synchronized String pushToken(String name, int type) {
        Account a = account(name);
        return a == null ? null : a.pushTokens.get(String.valueOf(type));
    }

    /** For tests: the geofence mode ("on"/"off") last reported for a camera, "" if none, null if unknown. */
    public synchronized String geofence(String sn) {
        for (Device d : devices.values()) {
            if (d.sn.equals(sn)) return d.geofence;
        }
        return null;
    }

    public synchronized String lastCode(String name) {
        Object[] c = codes.get(name.trim().toLowerCase(Locale.US));
        return c == null ? null : (String) c[0];
    }

    synchronized int checkCode(String name, String code) {
        Object[] c = name == null ? null : codes.get(name.trim().toLowerCase(Locale.US));
        if (c == null || code == null || !c[0].equals(code.trim())) return WRONG_CODE;
        if (now() - (Long) c[1] > CODE_LIFE) return CODE_EXPIRED;
        codes.remove(name.trim().toLowerCase(Locale.US));
        return OK;
    }

    synchronized Account register(String name, String password, String nickName, String countryCode, String phoneCode) {
        Account a = new Account();
        a.userID = newId();
        a.account = name.trim();
        a.password = password;
        a.nickName = nickName == null ? "" : nickName;
        a.countryCode = countryCode;
        a.phoneCode = phoneCode;
        a.regDate = now();
        accounts.put(a.account.toLowerCase(Locale.US), a);
        return a;
    }

    /** Starts a session: a new token; a session held elsewhere gets 104 and its token turns stale. */
    synchronized void startSession(Account a) {
        if (a.token != null) {
            a.oldTokens.add(a.token);
            notify(a, 104, new JSONObject());
            long t = now();
            while (now() <= t) {
                Thread.yield();
            }
        }
        a.token = randomHex(16);
        a.clientID = a.userID + "-" + a.token.substring(0, 8);
        a.iotToken = randomHex(16);
    }

    synchronized void endSession(Account a) {
        if (a.token != null) a.oldTokens.add(a.token);
        a.token = null;
    }

    synchronized boolean checkIot(String iotId, String iotToken) {
        for (Account a : accounts.values()) {
            if (a.iotToken == null) continue;
            if (a.iotId().equals(iotId)) return iotToken.equals(a.iotToken);
            if (("iot-dev/app/" + a.userID).equals(iotId)) {
                try {
                    return iotToken.equals(Base64.getEncoder().encodeToString(CloudServer.hmac("app|" + a.userID, a.iotToken)));
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }

    JSONObject userInfo(Account a) throws JSONException {
        // The MQTT host handed to the app is always the loopback address, so only a client on the
        // same machine as this server can reach the broker.
        JSONObject mqtt = new JSONObject().put("subTopic", a.topic()).put("iotId", a.iotId()).put("protocol", "mqtts")
                .put("clientId", a.clientID).put("port", broker == null ? "" : String.valueOf(broker.port))
                .put("crtUrls", origin + "/mqtt/ca.crt").put("keepalive", "60").put("host", "127.0.0.1")
                .put("iotToken", a.iotToken);
        return new JSONObject().put("userID", a.userID).put("nickName", a.nickName).put("imageUrl", a.imageUrl)
                .put("userToken", a.token).put("userAccount", a.account).put("jpushAlias", "u" + a.userID)
                .put("soundFlag", a.soundFlag).put("clientID", a.clientID).put("countryCode", a.countryCode)
                .put("phoneCode", a.phoneCode).put("loginType", 2).put("ringDuration", "40")
                .put("iot", new JSONObject().put("iotVersion", "1").put("mqtt", mqtt));
    }

    // ---------------------------------------------------------------------------------- devices

    Device deviceBySn(String sn) {
        for (Device d : devices.values()) {
            if (d.sn.equals(sn)) return d;
        }
        return null;
    }

    synchronized Device newDevice(String sn, int type, Account owner) {
        Device d = new Device();
        d.deviceID = String.valueOf(newId());
        d.sn = sn;
        d.uuid = sn;
        d.type = type;
        d.nvr = type == 1;
        d.name = sn;
        d.owner = owner.userID;
        d.capability = "{\"ver\":15,\"caps\":{\"spp\":0,\"md\":1,\"sd\":1,\"ota\":1,\"led\":1,\"flp\":1}}";
        if (CameraStandIn.exists(sn)) {
            d.hostKey = CameraStandIn.getPassword(sn);
            d.online = CameraStandIn.isOnline(sn);
            if (d.nvr) d.nvrKey = d.hostKey;
            JSONObject dev = CameraStandIn.getSettings(sn).optJSONObject("device");
            if (dev != null) d.version = dev.optString("firmware_version");
        }
        devices.put(d.deviceID, d);
        return d;
    }

    /** Accounts that see a device: its owner and those it is shared to. */
    List<Account> viewers(Device d) {
        List<Account> list = new ArrayList<>();
        Account owner = account(d.owner);
        if (owner != null) list.add(owner);
        for (Map.Entry<String, Integer> e : d.shares.entrySet()) {
            Account a = account(e.getKey());
            if (a != null && e.getValue() == 1) list.add(a);
        }
        return list;
    }

    boolean sees(Account a, Device d) {
        return d.owner == a.userID || Integer.valueOf(1).equals(d.shares.get(a.account.toLowerCase(Locale.US)));
    }

    int cloudStatus(Device d) {
        if (d.cloudPaidUntil == 0) return 2;
        return d.cloudPaidUntil > now() ? 3 : 4;
    }

    JSONObject cameraInfo(Device d, Account viewer) throws JSONException {
        Account owner = account(d.owner);
        boolean unreadAlarm = false;
        for (JSONObject m : d.alarms) {
            if (m.optInt("isRead") == 0) unreadAlarm = true;
        }
        return new JSONObject().put("bellVoice", d.bellVoice).put("deviceUUID", d.uuid).put("addStatus", addStatus(d, viewer))
                .put("nvrPort", -1).put("deviceP2P", "ppcs").put("firmID", "").put("nvrID", Integer.parseInt(d.nvrID))
                .put("nvrKey", d.nvrKey).put("nvrUUID", "").put("trialCloud", 1).put("timeZone", d.timeZone)
                .put("deviceName", d.name).put("deviceTypeNameGray", origin + "/files/icon_gray.png")
                .put("deviceTypeName", origin + "/files/icon.png").put("deviceID", d.deviceID)
                .put("deviceVersionID", d.versionID).put("hostKey", d.hostKey).put("hostKey1", "").put("isBindingTY", "N")
                .put("cloudstatus", cloudStatus(d)).put("userAccount", owner == null ? "" : owner.account)
                .put("userID", d.owner).put("md", "").put("snNum", d.sn).put("tp", d.tp)
                .put("asFriend", viewer != null && d.owner != viewer.userID).put("hasAlertMsg", unreadAlarm)
                .put("updateVersion", false).put("nvrNum", devices.containsKey(d.nvrID) ? devices.get(d.nvrID).sn : "").put("radius", 100).put("p2pInit", "")
                .put("latitude", "200").put("longitude", "200").put("protocolVersion", d.protocolVersion)
                .put("msgID", 0).put("sleep", d.sleep).put("closePush", d.closePush).put("devTypeID", d.type)
                .put("devStatus", d.online ? 1 : 0).put("updatePersion", "N").put("region", d.region)
                .put("wifiName", d.wifiName).put("capability", d.capability).put("deviceVersion", d.version);
    }

    JSONObject nvrInfo(Device d, Account viewer) throws JSONException {
        Account owner = account(d.owner);
        return new JSONObject().put("nvrFlag", "").put("nvrID", d.deviceID).put("nvrKey", d.nvrKey).put("nvrName", d.name)
                .put("nvrNum", d.sn).put("nvrUUID", d.uuid).put("nvrVersionID", d.version).put("userID", d.owner)
                .put("tp", d.tp).put("addStatus", addStatus(d, viewer)).put("userAccount", owner == null ? "" : owner.account)
                .put("nvrTypeName", origin + "/files/icon.png").put("nvrTypeNameGray", origin + "/files/icon_gray.png")
                .put("updateVersion", false).put("nvrTypeID", 1);
    }

    /** 1 mine (or shared to me), 2 someone else's, 3 not added, 5 my share request waits. */
    int addStatus(Device d, Account viewer) {
        if (d == null || d.owner == 0) return 3;
        if (viewer == null) return 2;
        if (sees(viewer, d)) return 1;
        if (Integer.valueOf(2).equals(d.shares.get(viewer.account.toLowerCase(Locale.US)))) return 5;
        return 2;
    }

    synchronized void removeDevice(Device d) {
        devices.remove(d.deviceID);
        for (Device n : devices.values()) {
            n.boundToNvr.remove(d.deviceID);
        }
    }

    // ------------------------------------------------------------------------------- properties

    private static JSONObject defaults(Device d) throws JSONException {
        String version = d.version.isEmpty() ? "1.0.0" : d.version;
        return new JSONObject().put("1", d.owner).put("3", d.hostKey).put("51", version).put("52", version)
                .put("53", 0).put("56", d.mac).put("100", d.wifiName).put("102", 0).put("103", 1).put("104", 1).put("105", 3)
                .put("106", 1).put("107", 2).put("108", 0).put("109", 0).put("110", 2).put("111", 0).put("112", 0)
                .put("113", 0).put("114", 1).put("115", 29800).put("116", 20000).put("117", 0).put("118", 0)
                .put("119", "[]").put("120", "").put("121", 0).put("122", "").put("123", "").put("124", 0)
                .put("125", "[]").put("126", "127.0.0.1").put("127", 1).put("150", 1).put("151", 2).put("152", 50)
                .put("153", 0).put("154", 80).put("155", 120).put("156", 0).put("157", 0).put("158", 50)
                .put("159", "[]").put("160", "0").put("161", -1).put("1007", 80).put("1008", 25000)
                .put("1009", 50).put("1010", 0);
    }

    /** The property map of a device; keys the camera stand-in keeps come from its settings. */
    synchronized JSONObject properties(Device d) throws JSONException {
        JSONObject p = defaults(d);
        for (Iterator<String> it = d.props.keys(); it.hasNext(); ) {
            String k = it.next();
            p.put(k, d.props.get(k));
        }
        if (CameraStandIn.exists(d.sn)) {
            JSONObject settings = CameraStandIn.getSettings(d.sn);
            for (String[] k : CAMERA_KEYS) {
                Object v = path(settings, k[1]);
                if (v != null) p.put(k[0], v);
            }
            JSONObject sd = CameraStandIn.sdCard(d.sn);
            p.put("114", sd.get("status")).put("115", sd.get("total")).put("116", sd.get("free"));
            JSONObject events = settings.optJSONObject("sd_event_store");
            if (events != null) p.put("104", 1 - events.optInt("enable"));
        }
        // the card's sizes as the app shows them, e.g. "29.10G" or "512M"
        for (String k : new String[]{"115", "116"}) {
            int mb = p.optInt(k);
            if (p.get(k) instanceof Number) p.put(k, mb >= 1024 ? String.format(Locale.US, "%.2fG", mb / 1024f) : mb + "M");
        }
        return p;
    }

    synchronized void setProperty(Device d, String key, Object value) throws JSONException {
        if (CameraStandIn.exists(d.sn) && key.equals("104")) {
            // 104 is 1 for recording all the time, the camera's sd_event_store.enable 1 for events only
            JSONObject events = new JSONObject().put("enable", 1 - Integer.parseInt(value.toString()));
            if (CameraStandIn.setSettings(d.sn, new JSONObject().put("sd_event_store", events))) return;
        }
        if (CameraStandIn.exists(d.sn)) {
            JSONObject settings = CameraStandIn.getSettings(d.sn);
            for (String[] k : CAMERA_KEYS) {
                if (k[0].equals(key) && path(settings, k[1]) != null) {
                    String[] parts = k[1].split("\\.");
                    Object body = value;
                    for (int i = parts.length - 1; i >= 0; i--) {
                        body = new JSONObject().put(parts[i], body);
                    }
                    if (CameraStandIn.setSettings(d.sn, (JSONObject) body)) return;
                }
            }
        }
        d.props.put(key, value);
    }

    private static Object path(JSONObject o, String path) {
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length - 1; i++) {
            o = o.optJSONObject(parts[i]);
            if (o == null) return null;
        }
        return o.opt(parts[parts.length - 1]);
    }

    // ------------------------------------------------------------------------ messages and MQTT

    /** Publishes {"msgid":id,"t":now,…fields} on an account's topic. */
    void notify(Account a, int msgid, JSONObject fields) {
        if (a == null || broker == null) return;
        try {
            fields.put("msgid", msgid).put("t", now());
            broker.publish(a.topic(), fields.toString());
            broker.publish("/point/set/app/" + a.userID + "/msg", fields.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized JSONObject addAlarm(Device d, int alertType, String imgUrl, int decibel) throws JSONException {
        long t = now();
        JSONObject m = new JSONObject().put("msgID", newId()).put("deviceID", d.deviceID).put("imgUrl", imgUrl)
                .put("imageAlertType", alertType).put("msgTypeID", alertType).put("userID", d.owner)
                .put("userIDS", d.owner).put("devLocalTime", localTime(t)).put("isRead", 0).put("tumbnailPic", imgUrl)
                .put("decibel", decibel).put("createTime", t);
        d.alarms.add(0, m);
        return m;
    }

    synchronized JSONObject addSystemMsg(Account to, int type, Account from, Device d) throws JSONException {
        long t = now();
        JSONObject m = new JSONObject().put("createDate", t).put("isRead", "N").put("msgID", newId()).put("msgTypeID", type)
                .put("nickName", from == null ? "" : from.nickName).put("updateDate", t)
                .put("userAccount", from == null ? "" : from.account).put("userID", to.userID)
                .put("userIDS", from == null ? 0 : from.userID).put("deviceID", d == null ? "" : d.deviceID)
                .put("deviceName", d == null ? "" : d.name).put("deviceUUID", d == null ? "" : d.uuid)
                .put("imageUrl", from == null ? "" : from.imageUrl);
        to.systemMsgs.add(0, m);
        return m;
    }

    /** A share message for "to": state 2 = offered to him, 3 = "from" asks for "to"'s device. */
    synchronized JSONObject addShareMsg(Account to, Account from, Device d, String state) throws JSONException {
        JSONObject m = new JSONObject().put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()))
                .put("deviceName", d.name).put("shareName", from.account).put("msgID", String.valueOf(newId()))
                .put("state", state).put("deviceID", d.deviceID).put("fromAccount", from.account);
        to.shareMsgs.add(0, m);
        return m;
    }

    // ------------------------------------------------------------------------- cloud recordings

    /** A paid device's camera uploads the minutes from..to (ms); an unpaid one, or one whose upload is off, keeps them. */
    synchronized void upload(Device d, long fromMs, long toMs) {
        if (cloudStatus(d) != 3) return;
        if (CameraStandIn.exists(d.sn) && CameraStandIn.getSettings(d.sn).optJSONObject("cloud_storage").optInt("enable") != 1) return;
        for (long m = fromMs / 60000 * 60000; m < toMs; m += 60000) {
            // Each uploaded minute is stored as the text "minute" plus its start time, not as an
            // MPEG transport stream segment, so the playlist from cloudPlaylist lists objects that
            // a video player cannot decode.
            if (d.cloudMinutes.add(m)) objects.put("cloud/" + d.deviceID + "/" + m + ".ts", ("minute " + m).getBytes());
        }
    }

    /**
     * Flags of the days ("yyyy/MM") or the minutes of a day ("yyyy/MM/dd") that hold recordings,
     * as Base64 of "0"/"1" characters, eight to a group, the highest first; "" when none.
     */
    String cloudFlags(Device d, String period, boolean days) {
        Date from;
        try {
            from = new SimpleDateFormat(days ? "yyyy/MM" : "yyyy/MM/dd", Locale.US).parse(period);
        } catch (java.text.ParseException e) {
            return "";
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(from);
        c.add(days ? java.util.Calendar.MONTH : java.util.Calendar.DAY_OF_MONTH, 1);
        char[] flags = new char[days ? 32 : 24 * 60];
        java.util.Arrays.fill(flags, '0');
        boolean any = false;
        for (long m : d.cloudMinutes.subSet(from.getTime(), c.getTimeInMillis())) {
            c.setTimeInMillis(m);
            int i = days ? c.get(java.util.Calendar.DAY_OF_MONTH) : c.get(java.util.Calendar.HOUR_OF_DAY) * 60 + c.get(java.util.Calendar.MINUTE);
            flags[i / 8 * 8 + 7 - i % 8] = '1';
            any = true;
        }
        return any ? Base64.getEncoder().encodeToString(new String(flags).getBytes()) : "";
    }

    /** The playlist of the recorded minutes between two "yyyy/MM/dd/HH/mm/ss" times. */
    String cloudPlaylist(Device d, String start, String end) {
        StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:60\n#EXT-X-MEDIA-SEQUENCE:0\n");
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd/HH/mm/ss", Locale.US);
            for (long m : d.cloudMinutes.subSet(f.parse(start).getTime() / 60000 * 60000, true, f.parse(end).getTime(), true)) {
                m3u8.append("#EXTINF:60.0,\n").append(origin).append("/oss/cloud/").append(d.deviceID).append('/').append(m).append(".ts\n");
            }
        } catch (java.text.ParseException ignored) {
            // no such time: an empty playlist
        }
        return m3u8.append("#EXT-X-ENDLIST\n").toString();
    }

    // ------------------------------------------------------------------------------- objects

    synchronized String putObject(String key, byte[] data) {
        objects.put(key, data);
        return origin + "/oss/" + key;
    }

    static String wifiName(String ssid) {
        try {
            String json = new JSONObject().put("ssid", ssid).put("bssid", "").toString();
            return Base64.getEncoder().encodeToString(json.getBytes("UTF-8"));
        } catch (Exception e) {
            return "";
        }
    }

    static JSONArray array(List<JSONObject> list) {
        JSONArray a = new JSONArray();
        for (JSONObject o : list) {
            a.put(o);
        }
        return a;
    }
}
