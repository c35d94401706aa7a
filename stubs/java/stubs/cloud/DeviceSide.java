// Stand-in for the cameras' side of the maker's cloud: what a real device reports to it (binding
// after Wi-Fi setup, online state, doorbell rings, alarms with pictures, progress, properties).
package stubs.cloud;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStore.Account;
import stubs.cloud.CloudStore.Device;

public final class DeviceSide {
    private DeviceSide() {
    }

    private static Device device(CloudStore s, String sn) {
        Device d = s.deviceBySn(sn);
        if (d == null) throw new IllegalArgumentException("device " + sn + " is not bound");
        return d;
    }

    /**
     * A camera that was given a bind token (B3 /app/token/get) during Wi-Fi setup comes online and
     * binds itself to the token's account; the account gets msgid 170. Returns the deviceID.
     */
    public static String bind(String sn, String token) throws JSONException {
        CloudStore s = CloudServer.store();
        synchronized (s) {
            CloudStore.BindToken t = s.bindTokens.get(token);
            if (t == null || t.expires < CloudStore.now()) throw new IllegalArgumentException("unknown or expired token");
            t.used.add(sn);
            Account a = s.account(t.userID);
            if (a == null) throw new IllegalArgumentException("the token's account is gone");
            Device d = bindTo(s, sn, a);
            d.timeZone = t.timezone;
            d.region = t.region;
            return d.deviceID;
        }
    }

    /** As bind, straight to an account name (a run or a test without Wi-Fi setup). */
    public static String bindToAccount(String sn, String account) throws JSONException {
        CloudStore s = CloudServer.store();
        synchronized (s) {
            Account a = s.account(account);
            if (a == null) throw new IllegalArgumentException("no account " + account);
            return bindTo(s, sn, a).deviceID;
        }
    }

    private static Device bindTo(CloudStore s, String sn, Account a) throws JSONException {
        Device d = s.deviceBySn(sn);
        if (d != null && d.owner != a.userID) {
            Account old = s.account(d.owner);
            for (Account v : s.viewers(d)) {
                if (v != a) s.notify(v, v == old ? 140 : 103, new JSONObject().put("data",
                        new JSONObject().put("deviceID", d.deviceID).put("deviceName", d.name)));
            }
            s.removeDevice(d);
            d = null;
        }
        if (d == null) {
            int type = CameraStandIn.exists(sn) ? CameraStandIn.getType(sn) : 2;
            d = s.newDevice(sn, type, a);
            if (CameraStandIn.exists(sn)) {
                JSONObject settings = CameraStandIn.getSettings(sn);
                JSONObject wlan = settings.optJSONObject("wlan");
                if (wlan != null) {
                    d.wifiName = CloudStore.wifiName(wlan.optString("ssid"));
                    d.mac = wlan.optString("mac");
                }
                d.region = settings.optString("timezone");
                if (settings.has("capability")) d.capability = settings.optString("capability");
            }
        }
        d.online = true;
        s.notify(a, 170, new JSONObject().put("data", new JSONObject().put("deviceID", d.deviceID).put("snNum", sn)));
        return d;
    }

    /** The device goes online (101) or offline (102) for everyone who sees it. */
    public static void setOnline(String sn, boolean online) throws JSONException {
        CloudStore s = CloudServer.store();
        synchronized (s) {
            Device d = device(s, sn);
            d.online = online;
            for (Account v : s.viewers(d)) {
                s.notify(v, online ? 101 : 102, new JSONObject().put("data", new JSONObject().put("deviceID", d.deviceID)));
            }
        }
    }

    /** A doorbell rings with a snapshot: a visit message and a call (111) to everyone who sees it. Returns the msgID. */
    public static long ring(String sn, byte[] jpeg) throws JSONException {
        CloudStore s = CloudServer.store();
        synchronized (s) {
            Device d = device(s, sn);
            String img = jpeg == null ? "" : s.putObject("alarm/" + d.deviceID + "/" + s.newId() + ".jpg", jpeg);
            JSONObject m = s.addAlarm(d, 3, img, 0);
            d.callMsgID = m.getLong("msgID");
            d.callAnsweredBy = 0;
            sendBell(s, d, 111, d.hostKey.isEmpty() ? d.sn : d.hostKey, img, d.callMsgID);
            return d.callMsgID;
        }
    }

    /** A new snapshot of the device (134, no call): the app refreshes its picture. */
    public static void snapshot(String sn, byte[] jpeg) throws JSONException {
        CloudStore s = CloudServer.store();
        synchronized (s) {
            Device d = device(s, sn);
            String img = s.putObject("snap/" + d.deviceID + "/" + s.newId() + ".jpg", jpeg);
            sendBell(s, d, 134, "", img, 0);
        }
    }

    private static void sendBell(CloudStore s, Device d, int msgid, String hostKey, String img, long msgID) throws JSONException {
        for (Account v : s.viewers(d)) {
            JSONObject data = s.cameraInfo(d, v).put("hostKey", hostKey).put("imgUrl", img).put("msgID", msgID);
            s.notify(v, msgid, new JSONObject().put("data", data));
        }
    }

    /** An alarm with a picture (alertType 1/2 motion, 6 sound, 7 cry), its clip on the card. Returns the msgID. */
    public static long alarm(String sn, int alertType, byte[] jpeg, int decibel) throws JSONException {
        CloudStore s = CloudServer.store();
        synchronized (s) {
            Device d = device(s, sn);
            String img = jpeg == null ? "" : s.putObject("alarm/" + d.deviceID + "/" + s.newId() + ".jpg", jpeg);
            long t = CloudStore.now();
            s.upload(d, t, t + 1);
            CameraStandIn.event(sn, t);
            return s.addAlarm(d, alertType, img, decibel).getLong("msgID");
        }
    }

    /** The camera records from..to (ms); a paid device with its upload on sends those minutes to the cloud. */
    public static void record(String sn, long fromMs, long toMs) {
        CloudStore s = CloudServer.store();
        synchronized (s) {
            s.upload(device(s, sn), fromMs, toMs);
        }
    }

    /** A visitor leaves a voice message at a voice bell. */
    public static void visitorMessage(String sn, byte[] audio, int seconds) throws JSONException {
        CloudStore s = CloudServer.store();
        synchronized (s) {
            Device d = device(s, sn);
            long id = s.newId();
            String url = s.putObject("visitor/" + d.deviceID + "/" + id + ".g711", audio);
            d.visitorMsgs.add(0, new JSONObject().put("msgID", id).put("deviceID", d.deviceID).put("msgType", 1)
                    .put("voiceUrl", url).put("voiceDuration", seconds).put("createDate", CloudStore.now()));
        }
    }

    /** Progress of a firmware upgrade (803) or an SD format (806), 0..100. */
    public static void progress(String sn, int msgid, int percent) throws JSONException {
        if (msgid != 803 && msgid != 806) throw new IllegalArgumentException("803 or 806");
        CloudStore s = CloudServer.store();
        synchronized (s) {
            CloudServer.get().publishItems(device(s, sn), msgid, new JSONObject().put(msgid == 803 ? "1003" : "1004",
                    new JSONObject().put("value", percent).put("time", CloudStore.now())));
        }
    }

    /** A property of the device changes on its own (809). */
    public static void propertyChanged(String sn, String key, Object value) throws JSONException {
        CloudStore s = CloudServer.store();
        synchronized (s) {
            Device d = device(s, sn);
            s.setProperty(d, key, value);
            CloudServer.get().publishItems(d, 809, new JSONObject().put(key,
                    new JSONObject().put("value", value).put("time", CloudStore.now())));
        }
    }
}
