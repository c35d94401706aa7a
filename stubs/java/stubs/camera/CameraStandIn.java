// Stand-in for the cameras themselves as reached through the native P2P library: login, the
// device's HTTP-style command channel, SD card, firmware, talk, PTZ and the video stream.
package stubs.camera;

import com.fenrofen.sdk.utils.BaseUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which cameras exist comes from add/load. Each camera keeps its settings document by serial
 * number; the P2P commands and the cloud stand-in (getSettings/setSettings) share it.
 */
public final class CameraStandIn {

    public static final int OK = 0;
    public static final int ERR_NOT_LOGGED_IN = -1;
    public static final int ERR_PASSWORD = -2;
    public static final int ERR_BUSY = -3;
    public static final int ERR_CONNECT = -5;
    public static final int ERR_PLAYBACK_IN_USE = -14;
    public static final int ERR_OFFLINE = -15;

    private static final int DAY = 24 * 3600;

    private static final Map<String, Device> DEVICES = new ConcurrentHashMap<>();

    private CameraStandIn() {
    }

    /** A reply of the device: JSON text, or a failure such as {"http_code":404} / {"code":-1}. */
    public static final class Reply {
        public final boolean ok;
        public final String text;

        Reply(boolean ok, String text) {
            this.ok = ok;
            this.text = text;
        }

        static Reply ok(Object json) {
            return new Reply(true, json.toString());
        }

        static Reply http(int code) {
            return new Reply(false, "{\"http_code\":" + code + "}");
        }

        static Reply code(int code) {
            return new Reply(false, "{\"code\":" + code + "}");
        }
    }

    static final class Device {
        final String sn;
        final int type;
        String password;
        boolean online = true;
        boolean apMode;
        String token;
        JSONObject settings;
        int sdStatus = 1;
        int sdTotalMb = 29800;
        long recordsFrom;
        int formatPercent = -1;
        int upgradePercent = -1;
        String upgradeVersion;
        long sirenUntil;
        Object playbackOwner;
        Object talkOwner;
        int panDir, tiltDir;
        long ptzSince;
        float pan, tilt;
        final List<long[]> events = new ArrayList<>();

        Device(String sn, String password, int type) {
            this.sn = sn;
            this.password = password;
            this.type = type;
        }
    }

    // ---------------------------------------------------------------- data from a run or a test

    /** Adds (or replaces) a camera. settingsJson is merged over the document its type reports. */
    public static void add(String sn, String password, int type, String settingsJson) {
        Device d = new Device(sn, password, type);
        try {
            d.settings = defaults(type);
            if (settingsJson != null && !settingsJson.isEmpty()) {
                merge(d.settings, new JSONObject(settingsJson));
            }
            if (!d.settings.has("wifi_list")) {
                JSONObject wlan = d.settings.getJSONObject("wlan");
                JSONObject net = new JSONObject().put("ssid", BaseUtils.getEncodedString(wlan.optString("ssid")))
                        .put("sig", wlan.optInt("signal")).put("ch", 6).put("mgmt", 4).put("cfg", 4);
                d.settings.put("wifi_list", new JSONArray().put(net));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("settings of " + sn + ": " + e.getMessage());
        }
        Calendar c = Calendar.getInstance();
        startOfDay(c);
        c.add(Calendar.DAY_OF_MONTH, -14);
        d.recordsFrom = c.getTimeInMillis();
        DEVICES.put(sn, d);
    }

    public static void add(String sn, String password, int type) {
        add(sn, password, type, null);
    }

    /**
     * Adds every camera of a JSON array:
     * [{"sn","password","type","settings":{…},"online":true,"sd":{"status":1,"total":29800},"ap":false}].
     */
    public static void load(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            String sn = o.getString("sn");
            JSONObject settings = o.optJSONObject("settings");
            add(sn, o.optString("password", ""), o.optInt("type", 2), settings == null ? null : settings.toString());
            Device d = DEVICES.get(sn);
            d.online = o.optBoolean("online", true);
            d.apMode = o.optBoolean("ap", false);
            JSONObject sd = o.optJSONObject("sd");
            if (sd != null) {
                d.sdStatus = sd.optInt("status", d.sdStatus);
                d.sdTotalMb = sd.optInt("total", d.sdTotalMb);
            }
        }
    }

    public static void clear() {
        DEVICES.clear();
    }

    public static boolean exists(String sn) {
        return sn != null && DEVICES.containsKey(sn);
    }

    public static int getType(String sn) {
        return device(sn).type;
    }

    public static String getPassword(String sn) {
        return device(sn).password;
    }

    public static void setOnline(String sn, boolean online) {
        device(sn).online = online;
    }

    public static boolean isOnline(String sn) {
        Device d = DEVICES.get(sn);
        return d != null && d.online;
    }

    public static void setApMode(String sn, boolean apMode) {
        device(sn).apMode = apMode;
    }

    public static void setSdCard(String sn, int status, int totalMb) {
        Device d = device(sn);
        synchronized (d) {
            d.sdStatus = status;
            d.sdTotalMb = totalMb;
        }
    }

    /** The card as the cloud's properties report it: {"status","total","free"}, sizes in MB. */
    public static JSONObject sdCard(String sn) {
        Device d = device(sn);
        synchronized (d) {
            try {
                return new JSONObject().put("status", d.sdStatus).put("total", d.sdTotalMb).put("free", d.sdStatus == 0 ? 0 : freeSpace(d));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Ends a format that was started (setParams 3): the card is ready and holds no recordings. */
    public static void finishFormat(String sn) {
        Device d = device(sn);
        synchronized (d) {
            if (d.sdStatus != 3) return;
            d.formatPercent = 75;
            advanceFormat(d);
        }
    }

    /** An alarm at atMs: a camera that records events keeps a clip of sd_event_store.duration seconds on its card. */
    public static void event(String sn, long atMs) {
        Device d = DEVICES.get(sn);
        if (d == null) return;
        synchronized (d) {
            JSONObject store = d.settings.optJSONObject("sd_event_store");
            if (d.sdStatus == 1 && store != null && store.optInt("enable") == 1) {
                d.events.add(new long[]{atMs / 1000, atMs / 1000 + store.optInt("duration")});
            }
        }
    }

    /** Serial numbers of the cameras that were given this token through AP setup. */
    public static List<String> configuredWith(String token) {
        List<String> result = new ArrayList<>();
        for (Device d : DEVICES.values()) {
            if (token != null && token.equals(d.token)) result.add(d.sn);
        }
        return result;
    }

    /**
     * Serial numbers a LAN search finds: the online devices on the phone's home network, that is on
     * its Wi-Fi or Ethernet (cur_network_mode 1 or 3; 2 is 4G) and not in hotspot (AP) mode.
     */
    public static List<String> lanDevices() {
        List<String> result = new ArrayList<>();
        for (Device d : DEVICES.values()) {
            synchronized (d) {
                if (d.online && !d.apMode && d.settings.optInt("cur_network_mode", 1) != 2) result.add(d.sn);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------- the cloud's property side

    /** A copy of the settings document, as GET /devices/settings returns it. */
    public static JSONObject getSettings(String sn) {
        Device d = device(sn);
        synchronized (d) {
            try {
                return snapshotSettings(d);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Applies a body as POST /devices/settings does. Returns false when the device rejects it. */
    public static boolean setSettings(String sn, JSONObject body) {
        Device d = device(sn);
        synchronized (d) {
            try {
                postSettings(d, body);
                return true;
            } catch (JSONException e) {
                return false;
            }
        }
    }

    // ----------------------------------------------------------------------------- P2P session

    public static int login(String sn, String password) {
        Device d = DEVICES.get(sn);
        if (d == null || !d.online || d.apMode) return ERR_OFFLINE;
        if (password == null || !password.equals(d.password)) return ERR_PASSWORD;
        return OK;
    }

    /** One command of the channel: method GET/POST, path like /devices/settings. */
    public static Reply request(String sn, String method, String path, JSONObject body) {
        Device d = DEVICES.get(sn);
        if (d == null || !d.online) return Reply.code(ERR_OFFLINE);
        synchronized (d) {
            try {
                return handle(d, method, path, body);
            } catch (JSONException e) {
                return Reply.http(400);
            }
        }
    }

    public static Reply setParams(String sn, int id, String json) {
        Device d = DEVICES.get(sn);
        if (d == null || !d.online) return Reply.code(ERR_OFFLINE);
        synchronized (d) {
            try {
                JSONObject body = json == null || json.trim().isEmpty() ? new JSONObject() : new JSONObject(json);
                switch (id) {
                    case 0:
                        d.settings.put("video_mirror", Integer.parseInt(body.getString("mirror")));
                        return Reply.ok("{}");
                    case 1:
                        merge(obj(d.settings, "motion_detect"), body);
                        return Reply.ok("{}");
                    case 3:
                        if (d.sdStatus == 0) return Reply.http(500);
                        d.sdStatus = 3;
                        d.formatPercent = 0;
                        return Reply.ok("{}");
                    default:
                        return Reply.http(404);
                }
            } catch (JSONException | NumberFormatException e) {
                return Reply.http(400);
            }
        }
    }

    public static Reply getParams(String sn, int id) {
        Device d = DEVICES.get(sn);
        if (d == null || !d.online) return Reply.code(ERR_OFFLINE);
        synchronized (d) {
            try {
                switch (id) {
                    case 1:
                        return Reply.ok(new JSONObject().put("mirror", d.settings.optInt("video_mirror")));
                    case 2:
                        return Reply.ok(obj(d.settings, "motion_detect"));
                    case 5:
                        return Reply.ok(new JSONObject().put("percent", advanceFormat(d)));
                    default:
                        return Reply.http(404);
                }
            } catch (JSONException e) {
                return Reply.http(400);
            }
        }
    }

    /** Days of the month (1..31) that hold recordings, as a JSON array. */
    public static String recordDays(String sn, int year, int month) {
        Device d = device(sn);
        JSONArray days = new JSONArray();
        synchronized (d) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(year, month - 1, 1);
            int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int day = 1; day <= max; day++) {
                if (!records(d, year, month, day).isEmpty()) days.put(day);
            }
        }
        return days.toString();
    }

    /** Recordings of one day as a JSON array of "HHmmss-HHmmss". */
    public static String recordsOfDay(String sn, int year, int month, int day) {
        Device d = device(sn);
        JSONArray list = new JSONArray();
        synchronized (d) {
            for (int[] r : records(d, year, month, day)) {
                list.put(hms(r[0]) + "-" + hms(r[1]));
            }
        }
        return list.toString();
    }

    /**
     * Start of the recording that holds or follows the wall-clock second (epoch, local time), or
     * -1 when there is none that day.
     */
    public static long recordAtOrAfter(String sn, long epochSec) {
        Device d = device(sn);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(epochSec * 1000);
        synchronized (d) {
            List<int[]> list = records(d, c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
            startOfDay(c);
            long dayStart = c.getTimeInMillis() / 1000;
            for (int[] r : list) {
                if (dayStart + r[1] > epochSec) return Math.max(epochSec, dayStart + r[0]);
            }
        }
        return -1;
    }

    public static synchronized boolean openPlayback(String sn, Object owner) {
        Device d = device(sn);
        if (d.playbackOwner != null && d.playbackOwner != owner) return false;
        d.playbackOwner = owner;
        return true;
    }

    public static synchronized void closePlayback(String sn, Object owner) {
        Device d = DEVICES.get(sn);
        if (d != null && d.playbackOwner == owner) d.playbackOwner = null;
    }

    public static int startTalk(String sn, Object owner) {
        Device d = DEVICES.get(sn);
        if (d == null || !d.online) return ERR_OFFLINE;
        synchronized (d) {
            if (d.talkOwner != null && d.talkOwner != owner) return ERR_BUSY;
            d.talkOwner = owner;
            return OK;
        }
    }

    public static void stopTalk(String sn, Object owner) {
        Device d = DEVICES.get(sn);
        if (d == null) return;
        synchronized (d) {
            if (d.talkOwner == owner) d.talkOwner = null;
        }
    }

    /** Starts turning: pan/tilt give the direction (their sign), until stopPtz. */
    public static int ptz(String sn, int pan, int tilt) {
        Device d = DEVICES.get(sn);
        if (d == null || !d.online) return ERR_OFFLINE;
        synchronized (d) {
            settlePtz(d);
            d.panDir = Integer.signum(pan);
            d.tiltDir = Integer.signum(tilt);
            return OK;
        }
    }

    public static int stopPtz(String sn) {
        return ptz(sn, 0, 0);
    }

    /** Where the camera points now: {pan, tilt} in degrees. */
    public static float[] ptzPosition(String sn) {
        Device d = device(sn);
        synchronized (d) {
            settlePtz(d);
            return new float[]{d.pan, d.tilt};
        }
    }

    /** Joins the camera that is in AP mode to the home network. */
    public static boolean configureAp(String ssid, String pwd, String token) {
        for (Device d : DEVICES.values()) {
            synchronized (d) {
                if (!d.apMode) continue;
                try {
                    obj(d.settings, "wlan").put("ssid", ssid);
                    d.settings.put("cur_network_mode", 1);
                } catch (JSONException e) {
                    return false;
                }
                d.token = token;
                d.apMode = false;
                d.online = true;
                return true;
            }
        }
        return false;
    }

    /**
     * 0 when awake, else the stream stop code: 6 in a sleep_time slot, 8 when sleep is "on".
     */
    public static int sleepStatus(String sn) {
        Device d = DEVICES.get(sn);
        if (d == null) return 0;
        synchronized (d) {
            String sleep = d.settings.optString("sleep", "off");
            if ("on".equals(sleep)) return 8;
            if ("time".equals(sleep) && inSleepTime(d.settings.optJSONArray("sleep_time"))) return 6;
            return 0;
        }
    }

    /**
     * Draws the current picture of the camera into I420 planes (w*h, w*h/4, w*h/4) and returns the
     * byte count the encoded frame would take.
     */
    public static int renderFrame(String sn, int stream, long timeMs, byte[] y, byte[] u, byte[] v, int w, int h) {
        float pan = 0;
        Device d = DEVICES.get(sn);
        if (d != null) {
            synchronized (d) {
                settlePtz(d);
                pan = d.pan;
            }
        }
        return Media.drawFrame(stream, timeMs, pan, y, u, v, w, h);
    }

    /** A small JPEG of an I420 frame, as the native library writes snapshots. */
    public static byte[] snapshotJpeg(byte[] y, byte[] u, byte[] v, int w, int h) throws java.io.IOException {
        return Media.jpeg(y, u, v, w, h);
    }

    public static void startClip(java.io.File file) throws java.io.IOException {
        Media.startClip(file);
    }

    public static void finishClip(java.io.File file, long durationMs) throws java.io.IOException {
        Media.finishClip(file, durationMs);
    }

    // ------------------------------------------------------------------------------- internals

    private static Device device(String sn) {
        Device d = sn == null ? null : DEVICES.get(sn);
        if (d == null) throw new IllegalArgumentException("no camera " + sn);
        return d;
    }

    private static Reply handle(Device d, String method, String path, JSONObject body) throws JSONException {
        boolean post = "POST".equalsIgnoreCase(method);
        switch (path) {
            case "/devices/settings":
                if (!post) return Reply.ok(snapshotSettings(d));
                return postSettings(d, body) ? Reply.ok("{}") : Reply.http(400);
            case "/devices/led/all": {
                JSONObject all = obj(obj(d.settings, "led"), "all");
                if (post) {
                    all.put("enable", body.getInt("enable"));
                    return Reply.ok("{}");
                }
                return Reply.ok(new JSONObject().put("enable", all.optInt("enable")));
            }
            case "/devices/sd_event": {
                JSONObject store = obj(d.settings, "sd_event_store");
                if (post) {
                    merge(store, body);
                    return Reply.ok("{}");
                }
                return Reply.ok(new JSONObject().put("enable", store.optInt("enable")).put("duration", store.optInt("duration")));
            }
            case "/devices/storage": {
                JSONObject s = new JSONObject().put("status", d.sdStatus);
                if (d.sdStatus != 0) {
                    s.put("total_space", d.sdTotalMb).put("free_space", freeSpace(d));
                }
                return Reply.ok(new JSONArray().put(s));
            }
            case "/devices/record/search_by_day": {
                String day = body.getString("day");
                JSONArray list = new JSONArray();
                for (int[] r : records(d, Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(4, 6)),
                        Integer.parseInt(day.substring(6, 8)))) {
                    list.put(hms(r[0]) + "-" + hms(r[1]));
                }
                return Reply.ok(list);
            }
            case "/devices/network": {
                JSONObject s = snapshotSettings(d);
                JSONObject net = new JSONObject().put("cur_network_mode", s.optInt("cur_network_mode", 1));
                for (String key : new String[]{"wlan", "4G", "eth"}) {
                    if (s.has(key)) net.put(key, s.get(key));
                }
                if (s.has("flight")) {
                    net.put("flight", new JSONObject().put("light_state", s.getJSONObject("flight").optInt("light_state")));
                }
                return Reply.ok(net);
            }
            case "/devices/temp_humidity/value": {
                JSONObject s = d.settings;
                return Reply.ok(new JSONObject()
                        .put("temperature_c", s.optDouble("temperature_c", 0))
                        .put("temperature_error", s.optInt("temperature_error", 255))
                        .put("humidity", s.optDouble("humidity", 0))
                        .put("humidity_error", s.optInt("humidity_error", 255)));
            }
            case "/devices/firmware_upgrade": {
                if (d.upgradePercent >= 0 && d.upgradePercent < 100) return Reply.http(501);
                JSONObject bell = d.settings.optJSONObject("bell");
                if (bell != null && "battery".equals(bell.optString("power"))
                        && bell.optJSONObject("battery") != null && bell.getJSONObject("battery").optInt("percent") < 20) {
                    return Reply.http(403);
                }
                String version = body.getString("firmwareversion");
                d.upgradeVersion = version.endsWith("-upgrade.bin")
                        ? version.substring(0, version.length() - "-upgrade.bin".length()) : version;
                d.upgradePercent = 0;
                return Reply.ok("{}");
            }
            case "/devices/upgradeprecent": {
                if (d.upgradePercent < 0) return Reply.ok(new JSONObject().put("percent", 0));
                // Progress here moves 20 points with each poll of this path, so the fifth poll
                // reaches 100 and writes the new firmware_version, with nothing downloaded or
                // flashed. A real camera's progress follows its own download and flashing, not how
                // often it is asked.
                d.upgradePercent = Math.min(100, d.upgradePercent + 20);
                int percent = d.upgradePercent;
                if (percent == 100) {
                    obj(d.settings, "device").put("firmware_version", d.upgradeVersion);
                    d.upgradePercent = -1;
                }
                return Reply.ok(new JSONObject().put("percent", percent));
            }
            case "/devices/charm/pair":
            case "/devices/charm/unpair":
                if (!d.settings.has("bell")) return Reply.http(404);
                obj(d.settings, "bell").put("external_charm", path.endsWith("/pair") ? 2 : 1);
                return Reply.ok("{}");
            case "/devices/voicemail":
                d.settings.put("voicemail_url", body.optString("url"));
                return Reply.ok("{}");
            case "/devices/music": {
                JSONObject music = obj(d.settings, "music");
                if (post) {
                    music.put("music_id", body.getString("music_id")).put("enable", body.getInt("enable"));
                    return Reply.ok("{}");
                }
                return Reply.ok(new JSONObject().put("music_id", music.optString("music_id")).put("enable", music.optInt("enable")));
            }
            case "/devices/reboot":
                // Reboot only answers {} here: the device stays online and keeps its settings,
                // talk and playback owners, and stream. A real camera restarts on this command and
                // cannot be reached until it is back up.
                return Reply.ok("{}");
            default:
                return Reply.http(404);
        }
    }

    private static JSONObject snapshotSettings(Device d) throws JSONException {
        JSONObject s = new JSONObject(d.settings.toString());
        JSONObject flight = s.optJSONObject("flight");
        if (flight != null) {
            long left = (d.sirenUntil - System.currentTimeMillis() + 999) / 1000;
            flight.put("siren_timeout", Math.max(0, left));
        }
        return s;
    }

    /** Merges a POST body; returns false when a Wi-Fi change is refused. */
    private static boolean postSettings(Device d, JSONObject body) throws JSONException {
        JSONObject b = new JSONObject(body.toString());
        JSONObject bell = b.optJSONObject("bell");
        if (bell != null) {
            // Momentary actions: the device acts but keeps no state for them.
            for (String key : new String[]{"light", "doorlock", "gate", "batterylock"}) bell.remove(key);
        }
        JSONObject flight = b.optJSONObject("flight");
        if (flight != null) {
            if (flight.has("always_on")) flight.put("light_state", flight.remove("always_on"));
            if (flight.has("siren")) {
                d.sirenUntil = flight.optInt("siren") == 1 ? System.currentTimeMillis() + 30000 : 0;
                flight.remove("siren");
            }
        }
        JSONObject wifi = (JSONObject) b.remove("wifi_config");
        if (wifi != null) {
            String ssid = BaseUtils.getDecodeString(wifi.getString("ssid"));
            // A secured network takes a key of 8 characters or more.
            if (wifi.optInt("cfg") != 0 && BaseUtils.getDecodeString(wifi.optString("pwd")).length() < 8) return false;
            JSONObject wlan = obj(d.settings, "wlan");
            wlan.put("ssid", ssid);
            JSONArray list = d.settings.optJSONArray("wifi_list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject net = list.getJSONObject(i);
                if (net.optString("ssid").equals(wifi.getString("ssid"))) wlan.put("signal", net.optInt("sig"));
            }
            d.settings.put("cur_network_mode", 1);
        }
        merge(d.settings, b);
        return true;
    }

    /** Deep merge; arrays and plain values replace. The transport keys are skipped. */
    static void merge(JSONObject target, JSONObject source) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if ("action".equals(key) || "deviceurl".equals(key)) continue;
            Object value = source.get(key);
            JSONObject existing = target.optJSONObject(key);
            if (value instanceof JSONObject && existing != null) {
                merge(existing, (JSONObject) value);
            } else {
                target.put(key, value);
            }
        }
    }

    private static JSONObject obj(JSONObject parent, String key) throws JSONException {
        JSONObject o = parent.optJSONObject(key);
        if (o == null) {
            o = new JSONObject();
            parent.put(key, o);
        }
        return o;
    }

    private static int advanceFormat(Device d) {
        if (d.sdStatus != 3) return 100;
        // Formatting here advances 25 points with each progress query (getParams 5) and needs no
        // time to pass, so the fourth query from 0 ends it. A real card's format finishes on its
        // own schedule, however often it is polled.
        d.formatPercent = Math.min(100, d.formatPercent + 25);
        if (d.formatPercent == 100) {
            d.sdStatus = 1;
            d.recordsFrom = System.currentTimeMillis();
        }
        return d.formatPercent;
    }

    private static int freeSpace(Device d) {
        // 900 MB of recordings a day since the card was last formatted, at most 30 days' worth
        long used = Math.min(System.currentTimeMillis() - d.recordsFrom, 30L * DAY * 1000) * 900 / (DAY * 1000L);
        return (int) Math.max(d.sdTotalMb / 10, d.sdTotalMb - used);
    }

    /**
     * Recordings of a day as [startSec, endSec] from midnight: a fixed pattern per camera and date
     * and the ended event clips, cut to the time since the card was last formatted and to now.
     */
    private static List<int[]> records(Device d, int year, int month, int day) {
        List<int[]> list = new ArrayList<>();
        if (d.sdStatus != 1) return list;
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        long dayStart = c.getTimeInMillis() / 1000;
        long from = d.recordsFrom / 1000;
        long now = System.currentTimeMillis() / 1000;
        Random random = new Random(d.sn.hashCode() * 31L + year * 10000 + month * 100 + day);
        int t = 0;
        while (true) {
            t += 300 + random.nextInt(3300);
            int length = 60 + random.nextInt(540);
            if (t + length >= DAY) break;
            if (dayStart + t >= from && dayStart + t + length <= now) list.add(new int[]{t, t + length});
            t += length;
        }
        for (long[] e : d.events) {
            if (e[0] >= Math.max(dayStart, from) && e[0] < dayStart + DAY && e[1] <= now) {
                list.add(new int[]{(int) (e[0] - dayStart), (int) (e[1] - dayStart)});
            }
        }
        list.sort((a, b) -> a[0] - b[0]);
        return list;
    }

    private static boolean inSleepTime(JSONArray slots) {
        if (slots == null) return false;
        Calendar c = Calendar.getInstance();
        int dow = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        for (int i = 0; i < slots.length(); i++) {
            JSONObject slot = slots.optJSONObject(i);
            if (slot == null || !slot.optBoolean("enable")) continue;
            int start = minutes(slot.optString("start_time"));
            int stop = minutes(slot.optString("stop_time"));
            JSONArray repeat = slot.optJSONArray("repeat");
            boolean today = false;
            for (int j = 0; repeat != null && j < repeat.length(); j++) {
                if (repeat.optInt(j) == dow) today = true;
            }
            if (!today) continue;
            if (start <= stop ? minute >= start && minute < stop : minute >= start || minute < stop) return true;
        }
        return false;
    }

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        if (parts.length < 2) return 0;
        return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
    }

    private static void settlePtz(Device d) {
        long now = System.currentTimeMillis();
        if (d.ptzSince > 0) {
            float seconds = (now - d.ptzSince) / 1000f;
            d.pan = Math.max(-170, Math.min(170, d.pan + d.panDir * 20 * seconds));
            d.tilt = Math.max(-30, Math.min(90, d.tilt + d.tiltDir * 10 * seconds));
        }
        d.ptzSince = now;
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private static String hms(int sec) {
        return String.format(Locale.US, "%02d%02d%02d", sec / 3600, sec / 60 % 60, sec % 60);
    }

    /** The settings document a camera of this device type reports before anything is set. */
    private static JSONObject defaults(int type) throws JSONException {
        JSONObject s = new JSONObject()
                .put("device", new JSONObject().put("firmware_version", "IPC-1.0.0").put("software_version", "1.0.0"))
                .put("motion_detect", new JSONObject().put("enable", 1).put("alarmtype", 1).put("sensitivity", 4))
                .put("decibel_alarm", new JSONObject().put("enable", 0).put("threshold", 1))
                .put("day_night_mode", 0)
                .put("cloud_storage", new JSONObject().put("enable", 0))
                .put("led", new JSONObject().put("all", new JSONObject().put("enable", 1)))
                .put("video_mirror", 0)
                .put("video_enc", 0)
                .put("onvif_enable", 0)
                .put("device_password", "")
                .put("cur_network_mode", 1)
                .put("network_supported", 1)
                .put("wlan", new JSONObject().put("ssid", "home").put("signal", 80).put("ip", "10.0.0.20")
                        .put("mac", "00:00:00:00:00:20").put("mask", "255.255.255.0").put("gateway", "10.0.0.1")
                        .put("bssid", "00:00:00:00:00:01").put("dns", new JSONArray().put("10.0.0.1")))
                .put("timezone", java.util.TimeZone.getDefault().getID())
                .put("people_track", new JSONObject().put("enable", 0))
                .put("people_detect", new JSONObject().put("enable", 0).put("bnddraw", 0))
                .put("cry_detect", new JSONObject().put("enable", 0))
                .put("sd_event_store", new JSONObject().put("enable", 1).put("duration", 20))
                .put("sleep", "off")
                .put("sleep_time", new JSONArray())
                .put("alarm_plan", new JSONArray());
        if (type == 4 || type == 5 || type == 6) {
            s.put("bell", new JSONObject()
                    .put("pir", new JSONObject().put("enable", 1).put("level", 2))
                    .put("volume", 50)
                    .put("power", "battery")
                    .put("battery", new JSONObject().put("percent", 80).put("remain", 120).put("status", "discharging"))
                    .put("external_charm", 0)
                    .put("charm", new JSONObject().put("enable", 1).put("volume", 50)
                            .put("song", "[\"ding dong\",\"melody\"]").put("selected", "song1").put("repetition", 1)));
        }
        if (type == 7) {
            s.put("cur_network_mode", 2).put("network_supported", 17).put("4G_network_mode", 0)
                    .put("4G", new JSONObject().put("operator", 1).put("signal", 70).put("sim_card_existed", 1)
                            .put("bytes_for_cur_month", 0).put("mode", 0).put("phone_number", "").put("ip", "10.0.1.20"));
        }
        if (type == 8) {
            s.put("flight", new JSONObject()
                    .put("schedule", new JSONObject().put("enable", 0).put("from", "18:00").put("to", "06:00"))
                    .put("pir_enable", 1).put("pir_duration", 20).put("light_state", 0).put("light_level", 50)
                    .put("siren_timeout", 0));
        }
        return s;
    }
}
