// Stand-in for the maker's cloud: its HTTP API on a loopback port, answered from CloudStore, next
// to the MQTT broker (CloudBroker). The app reaches it through sp_common/base_url.
package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import stubs.camera.CameraStandIn;
import stubs.cloud.CloudStore.Account;
import stubs.cloud.CloudStore.Device;

public final class CloudServer {
    private static CloudServer running;

    final CloudStore store = new CloudStore();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cloud-timer");
        t.setDaemon(true);
        return t;
    });
    private final HttpServer http;
    private final CloudBroker broker;
    /** A configured camera first leaves its hotspot and joins the router: it binds this long after it took the Wi-Fi details. */
    static final long BIND_DELAY_MS = 10000;
    private final Map<String, Long> configuredAt = new LinkedHashMap<>();

    private CloudServer(int port) throws Exception {
        broker = new CloudBroker(store);
        store.broker = broker;
        if (System.getProperty("sun.net.httpserver.nodelay") == null) {
            System.setProperty("sun.net.httpserver.nodelay", "true");
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "cloud-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        store.origin = "http://127.0.0.1:" + http.getAddress().getPort();
        timer.scheduleWithFixedDelay(this::bindConfiguredCameras, 1, 1, TimeUnit.SECONDS);
    }

    /** Starts the server (once per process) and returns its origin, e.g. http://127.0.0.1:41234. */
    public static synchronized String start() throws Exception {
        return start(0);
    }

    public static synchronized String start(int port) throws Exception {
        if (running == null) {
            running = new CloudServer(port);
        }
        return running.store.origin;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.broker.stop();
            running.timer.shutdownNow();
            running = null;
        }
    }

    static synchronized CloudServer get() {
        if (running == null) throw new IllegalStateException("cloud stand-in not started");
        return running;
    }

    /** The store of the running server, e.g. for lastCode(account). */
    public static CloudStore store() {
        return get().store;
    }

    /** The newest firmware the cloud offers (J1); devices on another version are told to upgrade. */
    public static void setFirmware(String version, String description, boolean mandatory) throws JSONException {
        CloudStore s = store();
        synchronized (s) {
            s.firmware = new JSONObject().put("version", version).put("desc", description).put("mandatory", mandatory);
            s.objects.put("files/firmware-" + version + ".bin", ("firmware " + version).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A file served at {origin}/files/{name} (guide videos, icons, app packages). */
    public static void putFile(String name, byte[] data) {
        CloudStore s = store();
        synchronized (s) {
            s.objects.put("files/" + name, data);
        }
    }

    /** The newest app version (K1). */
    public static void setAppVersion(int code, String name, String content, boolean forced) throws JSONException {
        CloudStore s = store();
        synchronized (s) {
            s.appVersion = new JSONObject().put("versionCode", code).put("versionName", name).put("versionContent", content)
                    .put("versionUrl", s.origin + "/files/app-" + name + ".apk").put("upgradeFlag", forced ? 1 : 0);
        }
    }

    public static void main(String[] args) throws Exception {
        String origin = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("[cloud] HTTP " + origin + "  MQTT ssl://127.0.0.1:" + get().broker.port
                + "  (set sp_common/base_url to " + origin + ")");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------ transport

    static final class Req {
        String method, path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<String>> headers = new LinkedHashMap<>();
        final Map<String, List<byte[]>> files = new LinkedHashMap<>();
        byte[] body = new byte[0];

        String p(String name) {
            String v = params.get(name);
            return v == null || v.equals("null") ? "" : v;
        }

        int i(String name, int def) {
            try {
                return Integer.parseInt(p(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        boolean mentions(String s) {
            for (List<String> vs : headers.values()) {
                for (String v : vs) {
                    if (v.contains(s)) return true;
                }
            }
            for (String v : params.values()) {
                if (v != null && v.contains(s)) return true;
            }
            return path.contains(s);
        }
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        final JSONObject extra;

        Fail(int code) {
            this(code, new JSONObject());
        }

        Fail(int code, JSONObject extra) {
            super("code " + code);
            this.code = code;
            this.extra = extra;
        }
    }

    /** A reply that is not the JSON envelope: a stored file or page. */
    static final class Raw {
        final String type;
        final byte[] data;

        Raw(String type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] out;
        try {
            Req r = read(ex);
            System.out.println("[cloud] " + r.method + " " + r.path);
            Object reply;
            try {
                synchronized (store) {
                    reply = route(r);
                }
            } catch (Fail f) {
                JSONObject o = f.extra;
                o.put("resultCode", f.code).put("t", CloudStore.now());
                reply = o;
            }
            if (reply instanceof Raw) {
                type = ((Raw) reply).type;
                out = ((Raw) reply).data;
            } else if (reply == null) {
                status = 404;
                out = "{}".getBytes(StandardCharsets.UTF_8);
            } else {
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = ("{\"resultCode\":1002,\"msg\":\"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath();
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            r.headers.put(h.getKey(), h.getValue());
        }
        form(r.params, ex.getRequestURI().getRawQuery());
        r.body = CloudBroker.readAll(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.startsWith("multipart/")) {
            multipart(r, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (ct.contains("json")) {
            try {
                JSONObject o = new JSONObject(new String(r.body, StandardCharsets.UTF_8));
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    r.params.put(k, o.get(k).toString());
                }
            } catch (JSONException ignored) {
                // not an object: kept as body only
            }
        } else if (ct.contains("x-www-form-urlencoded") && !r.path.startsWith("/oss/")) {
            form(r.params, new String(r.body, StandardCharsets.UTF_8));
        }
        return r;
    }

    private static void form(Map<String, String> into, String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decode(k), decode(v));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void multipart(Req r, String boundary) {
        byte[] b = r.body;
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(b, sep, start);
            if (next < 0 || start >= b.length) break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) {
                    r.files.computeIfAbsent(name, k -> new ArrayList<>()).add(content);
                } else {
                    r.params.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        if (i < 0) i = head.indexOf(";" + name + "=\"");
        if (i < 0) return null;
        int s = i + name.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (b[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static JSONObject ok() throws JSONException {
        return new JSONObject().put("resultCode", CloudStore.OK).put("t", CloudStore.now());
    }

    static JSONObject ok(Object result) throws JSONException {
        return ok().put("result", result);
    }

    // -------------------------------------------------------------------------------- routing

    private Object route(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/push/token/")) return pushToken(r);
        if (p.startsWith("/doorbell/voice/msg/")) return visitorMessages(r);
        if (p.startsWith("/iothub/device/shadow/")) return shadow(r);
        if (p.startsWith("/oss/") || p.startsWith("/files/") || p.startsWith("/mqtt/") || p.startsWith("/help")
                || p.startsWith("/pay/")) {
            return files(r);
        }
        switch (p) {
            case "/ppstrongs/redirect":
            case "/ppstrongs/app/sdk/redirect":
                return redirect(r);
            case "/fenrofen/app/login":
            case "/ppstrongs/app/user/login2":
            case "/ppstrongs/app/user/login.action":
            case "/app/user/third/login":
            case "/ppstrongs/login3.action":
            case "/fenrofen/app/login/sdk":
                return login(r);
            case "/ppstrongs/getEmailVerifaction.action":
                return verificationCode(r);
            case "/fenrofen/app/register":
            case "/ppstrongs/app/user/register2":
                return register(r);
            case "/fenrofen/app/passwd":
            case "/ppstrongs/updatePassword2":
            case "/ppstrongs/updatePassword":
                return resetPassword(r);
            case "/ppstrongs/logOut.action":
            case "/pps/user/recycle/mark":
            case "/ppstrongs/updateNickName.action":
            case "/ppstrongs/updateImgUrl.action":
            case "/ppstrongs/updateSoundFlag.action":
            case "/migrate":
            case "/fenrofen/app/iot/token":
                return session(r, caller(r));
            case "/ppstrongs/getDevice.action":
            case "/ppstrongs/getOwnerDeviceByUserID.action":
            case "/app/token/get":
            case "/ppstrongs/getDeviceStatus.action":
            case "/ppstrongs/selectDeviceListStatusBySNS.action":
            case "/ppstrongs/getNvrListStatus.action":
            case "/ppstrongs/addDeviceByUserID.action":
            case "/ppstrongs/putNVR.action":
            case "/ppstrongs/friendshareDeviceBySN.action":
            case "/ppstrongs/deleteDeviceByUUIDAndUserID.action":
            case "/ppstrongs/deleteNVR.action":
            case "/ppstrongs/updateDeviceNameByDeviceID.action":
            case "/ppstrongs/postNVRName.action":
            case "/ppstrongs/getNVRDeviceList.action":
            case "/ppstrongs/postUnbindingNVR.action":
                return devices(r, caller(r));
            case "/ppstrongs/getDeviceOnLine.action":
            case "/ppstrongs/remoteWake.action":
            case "/ppstrongs/pushCtrl.action":
            case "/ppstrongs/sleepMode.action":
            case "/ppstrongs/app/wifi/info":
            case "/fenrofen/app/iot/model/get":
            case "/fenrofen/app/iot/model/set":
                return deviceState(r, caller(r));
            case "/fenrofen/distribute/network":
                return guideVideos();
            case "/ppstrongs/doorbell/callback":
            case "/ppstrongs/doorbell/close":
            case "/ppstrongs/doorbell/keepalive":
            case "/ppstrongs/musicPlayList":
            case "/pps/device/bell/voice/list":
            case "/pps/device/bell/voice/put":
            case "/pps/device/bell/voice/remove":
            case "/pps/device/bell/voice/play":
            case "/ppstrongs/postDoorBellVoice.action":
            case "/ppstrongs/delDoorBellVoice.action":
                return doorbell(r, caller(r));
            case "/ppstrongs/selectFriendMessageAndDeviceByUserID.action":
            case "/ppstrongs/selectMessageByDeviceUUID.action":
            case "/ppstrongs/markAlarmMsg.action":
            case "/ppstrongs/deleteMoreMessage.action":
            case "/ppstrongs/selectSystemMessageByUserID.action":
            case "/ppstrongs/deleteDeviceMsgByMsgID.action":
            case "/ppstrongs/getAlertDatePoint.action":
            case "/pps/message/has":
                return messages(r, caller(r));
            case "/ppstrongs/initFriend.action":
            case "/ppstrongs/insertFriend.action":
            case "/ppstrongs/deleteMoreFriend.action":
            case "/ppstrongs/initDetailFriend.action":
            case "/ppstrongs/updateFriendMark.action":
            case "/ppstrongs/dealFriendShip.action":
            case "/ppstrongs/dealShareFriend.action":
            case "/ppstrongs/shareFriendDevice.action":
            case "/ppstrongs/cancelFriendDevice.action":
            case "/ppstrongs/putShareNvr.action":
            case "/ppstrongs/deleteShareNvr.action":
            case "/ppstrongs/getDeviceShareInfo.action":
            case "/ppstrongs/getNvrShareList.action":
                return friends(r, caller(r));
            case "/pps/share/device/user":
            case "/pps/share/accept/list":
            case "/pps/share/contact/list":
            case "/pps/share/list":
            case "/pps/share/contact/cancel":
            case "/pps/share/cancel":
            case "/pps/share/user":
            case "/pps/share/auth":
            case "/pps/share/accept/remove":
            case "/pps/share/message/deal":
            case "/pps/share/passive":
                return shares(r, caller(r));
            case "/ppstrongs/selectCloudInfoNew.action":
            case "/ppstrongs/cloudStorageTrials.action":
            case "/ppstrongs/getOrderListInfos.action":
            case "/ppstrongs/createPayOrderNew.action":
            case "/ppstrongs/getPaypalClientToken.action":
            case "/pps/cloud/code/deal":
            case "/ppstrongs/cloudstorage/video/day":
            case "/ppstrongs/cloudstorage/video/min":
            case "/ppstrongs/cloudstorage/video/list":
                return cloudStorage(r, caller(r));
            case "/cloud/app/voice/token/get":
            case "/cloud/app/alert-img/oss-down-token":
            case "/pps/oss/token/voice-intercom":
                caller(r);
                return ok(new JSONObject().put("ak", "STS." + store.randomHex(8)).put("sk", store.randomHex(16))
                        .put("token", store.randomHex(24)).put("endpoint", store.origin).put("bucket", "oss"));
            case "/ppstrongs/selectDeviceVersion.action":
            case "/ppstrongs/versionLatest.action":
            case "/fenrofen/service/customer":
            case "/ppstrongs/feedBack.action":
            case "/log/putAppLog":
                return service(r);
            default:
                return null;
        }
    }

    /** The caller's account: the one whose current token the request carries (SdkUtils puts it in a header). */
    private Account caller(Req r) {
        for (Account a : store.accounts.values()) {
            if (a.token != null && r.mentions(a.token)) return a;
        }
        throw new Fail(CloudStore.ELSEWHERE);
    }

    private Device device(Req r, Account a, String param) {
        Device d = store.devices.get(r.p(param));
        if (d == null) d = store.deviceBySn(r.p(param));
        if (d == null) throw new Fail(CloudStore.NO_DATA);
        if (a != null && !store.sees(a, d)) throw new Fail(CloudStore.NO_PERMISSION);
        return d;
    }

    private Device owned(Req r, Account a, String param) {
        Device d = device(r, a, param);
        if (d.owner != a.userID) throw new Fail(CloudStore.NO_PERMISSION);
        return d;
    }

    // ------------------------------------------------------------------------ A. accounts

    private Object redirect(Req r) throws JSONException {
        return ok(new JSONObject().put("apiServer", store.origin).put("pointUrl", store.origin).put("audioUrl", store.origin)
                .put("countryCode", r.p("countryCode")).put("supportClient", 0).put("pushPriority", 0));
    }

    private static String legacyPassword(Account a) {
        try {
            return Base64.getEncoder().encodeToString(hmac("app|" + a.userID, a.iotToken));
        } catch (Exception e) {
            return "";
        }
    }

    static byte[] hmac(String text, String key) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new javax.crypto.spec.SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    /** The reply of a login, registration or reset, placed as the path's client reads it. */
    private JSONObject loggedIn(Req r, Account a) throws JSONException {
        JSONObject info = store.userInfo(a);
        boolean legacy = r.path.startsWith("/ppstrongs/");
        if (legacy) {
            JSONObject iot = info.getJSONObject("iot").getJSONObject("mqtt");
            info.remove("iot");
            info.put("mqtt", new JSONObject().put("tlsport", iot.getString("port")).put("hostname", "127.0.0.1")
                    .put("port", iot.getString("port")).put("cacert", store.origin + "/mqtt/ca.crt")
                    .put("username", "iot-dev/app/" + a.userID).put("clientid", a.clientID).put("keepalive", "60")
                    .put("protocol", "mqtts").put("subTopic", "/point/set/app/" + a.userID + "/+")
                    .put("pubTopic", "/point/get/app/" + a.userID).put("password", legacyPassword(a))
                    .put("iotSecret", a.iotToken).put("productKey", "app").put("deviceName", String.valueOf(a.userID)));
        }
        if (r.path.endsWith("/login.action") || r.path.equals("/ppstrongs/updatePassword")) {
            JSONObject top = ok();
            for (Iterator<String> it = info.keys(); it.hasNext(); ) {
                String k = it.next();
                top.put(k, info.get(k));
            }
            return top;
        }
        return ok(info);
    }

    private Object login(Req r) throws JSONException {
        String name = r.p("userAccount");
        boolean third = r.path.equals("/app/user/third/login");
        boolean partner = r.path.endsWith("login3.action") || r.path.endsWith("/login/sdk");
        if (third) name = r.p("thirdUserId");
        Account a = store.account(name);
        if (a == null && (third || partner) && !name.isEmpty()) {
            a = store.register(name, "", third ? decode(r.p("thirdUserName")) : name, r.p("countryCode"), r.p("phoneCode"));
            if (third) a.imageUrl = r.p("thirdImageUrl");
        }
        if (a == null) throw new Fail(CloudStore.NO_ACCOUNT);
        if (!third && !partner && !a.password.equals(r.p("password"))) throw new Fail(CloudStore.WRONG_PASSWORD);
        if (!r.p("countryCode").isEmpty() && !r.p("countryCode").equals(a.countryCode)) throw otherRegion(a);
        store.startSession(a);
        return loggedIn(r, a);
    }

    private static Fail otherRegion(Account a) throws JSONException {
        String date = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new java.util.Date(a.regDate));
        JSONObject region = new JSONObject().put("countryCode", a.countryCode).put("dcCode", a.countryCode).put("lastRegDate", date);
        return new Fail(CloudStore.OTHER_REGION, new JSONObject(region.toString()).put("result", region));
    }

    private Object verificationCode(Req r) throws JSONException {
        String name = r.p("userAccount").trim();
        if (name.isEmpty()) throw new Fail(1003);
        int left = store.issueCode(name);
        if (left > 0) throw new Fail(CloudStore.CODE_SENT, new JSONObject().put("leastTime", left));
        return ok().put("leastTime", (int) (CloudStore.CODE_RESEND / 1000));
    }

    private Object register(Req r) throws JSONException {
        String name = r.p("userAccount").trim();
        Account a = store.account(name);
        if (a != null) {
            if (!a.countryCode.equals(r.p("countryCode"))) throw otherRegion(a);
            throw new Fail(CloudStore.REGISTERED);
        }
        // The app asks a code only of phone-number accounts; an e-mail account registers without one.
        if (name.matches("\\+?[0-9]+") || !r.p("verificationCode").isEmpty()) {
            int code = store.checkCode(name, r.p("verificationCode"));
            if (code != CloudStore.OK) throw new Fail(code);
        }
        a = store.register(name, r.p("password"), decode(r.p("nickName")), r.p("countryCode"), r.p("phoneCode"));
        store.startSession(a);
        return loggedIn(r, a);
    }

    private Object resetPassword(Req r) throws JSONException {
        Account a = store.account(r.p("userAccount"));
        if (a == null) throw new Fail(CloudStore.NO_ACCOUNT);
        int code = store.checkCode(a.account, r.p("verificationCode"));
        if (code != CloudStore.OK) throw new Fail(code);
        a.password = r.p("password");
        store.startSession(a);
        return loggedIn(r, a);
    }

    private Object session(Req r, Account a) throws JSONException {
        switch (r.path) {
            case "/ppstrongs/logOut.action":
                store.endSession(a);
                return ok();
            case "/pps/user/recycle/mark":
                for (Device d : new ArrayList<>(store.devices.values())) {
                    if (d.owner == a.userID) {
                        for (Account v : store.viewers(d)) {
                            if (v != a) store.notify(v, 180, new JSONObject());
                        }
                        store.removeDevice(d);
                    } else {
                        d.shares.remove(a.account.toLowerCase(Locale.US));
                    }
                }
                store.endSession(a);
                store.accounts.remove(a.account.toLowerCase(Locale.US));
                return ok();
            case "/ppstrongs/updateNickName.action":
                String nick = decode(r.p("nickName")).trim();
                if (nick.isEmpty() || nick.length() > 32) throw new Fail(1006);
                a.nickName = nick;
                return ok().put("nickName", nick);
            case "/ppstrongs/updateImgUrl.action":
                List<byte[]> img = r.files.get("image");
                if (img == null || img.isEmpty()) throw new Fail(1003);
                a.imageUrl = store.putObject("avatar/" + a.userID + "/" + CloudStore.now() + ".jpg", img.get(0));
                return ok().put("imageUrl", a.imageUrl);
            case "/ppstrongs/updateSoundFlag.action":
                a.soundFlag = "1".equals(r.p("soundFlag")) ? "1" : "0";
                return ok().put("soundFlag", a.soundFlag);
            case "/migrate": {
                // Moves the account to the asked region; 1064 when it is there already.
                String to = r.p("countryCode");
                if (to.isEmpty() || to.equalsIgnoreCase(a.countryCode)) throw new Fail(1064);
                a.countryCode = to;
                return ok();
            }
            default:
                a.iotToken = store.randomHex(16);
                return ok().put("iotToken", a.iotToken);
        }
    }

    // ------------------------------------------------------------------------- B. devices

    /** Whether the cloud knows the serial as an NVR: a bound device by its record, another by the device's own type. */
    private boolean isNvr(String sn) {
        Device d = store.deviceBySn(sn);
        return d != null ? d.nvr : CameraStandIn.exists(sn) && CameraStandIn.getType(sn) == 1;
    }

    private JSONObject deviceLists(Account a) throws JSONException {
        String[] names = {"doorbell", "snap", "voiceBell", "fourthGeneration", "light", "ipc", "nvr"};
        Map<String, JSONArray> lists = new LinkedHashMap<>();
        for (String n : names) {
            lists.put(n, new JSONArray());
        }
        for (Device d : store.devices.values()) {
            if (!store.sees(a, d)) continue;
            if (d.nvr) {
                lists.get("nvr").put(store.nvrInfo(d, a));
                continue;
            }
            String list = d.type == 4 ? "doorbell" : d.type == 5 ? "snap" : d.type == 6 ? "voiceBell"
                    : d.type == 7 ? "fourthGeneration" : d.type == 8 ? "light" : "ipc";
            lists.get(list).put(store.cameraInfo(d, a));
        }
        JSONObject o = ok();
        for (Map.Entry<String, JSONArray> e : lists.entrySet()) {
            o.put(e.getKey(), e.getValue());
        }
        return o;
    }

    private Object devices(Req r, Account a) throws JSONException {
        switch (r.path) {
            case "/ppstrongs/getDevice.action":
                return deviceLists(a);
            case "/ppstrongs/getOwnerDeviceByUserID.action": {
                JSONArray list = new JSONArray();
                for (Device d : store.devices.values()) {
                    if (d.owner == a.userID && !d.nvr) list.put(store.cameraInfo(d, a));
                }
                return ok(list);
            }
            case "/app/token/get": {
                String token = store.randomHex(8);
                store.bindTokens.put(token, new CloudStore.BindToken(a.userID, r.p("timezone"), r.p("region")));
                return ok().put("token", token).put("expire", 18000).put("smart_switch", 0);
            }
            case "/ppstrongs/getDeviceStatus.action":
            case "/ppstrongs/selectDeviceListStatusBySNS.action":
            case "/ppstrongs/getNvrListStatus.action": {
                boolean nvr = r.path.contains("Nvr");
                JSONArray asked = new JSONArray(r.p(nvr ? "nvrNumList" : "deviceList").isEmpty() ? "[]" : r.p(nvr ? "nvrNumList" : "deviceList"));
                JSONArray list = new JSONArray();
                for (int i = 0; i < asked.length(); i++) {
                    JSONObject q = asked.getJSONObject(i);
                    String sn = q.optString(nvr ? "sn" : "snNum");
                    Device d = store.deviceBySn(sn);
                    if (nvr && !isNvr(sn)) continue;
                    JSONObject o;
                    if (d != null) {
                        o = nvr ? store.nvrInfo(d, a) : store.cameraInfo(d, a);
                    } else if (nvr) {
                        o = new JSONObject().put("nvrNum", sn).put("tp", q.optString("tp")).put("addStatus", 3)
                                .put("nvrName", sn).put("nvrKey", CameraStandIn.getPassword(sn));
                    } else {
                        o = new JSONObject().put("snNum", sn).put("tp", q.optString("tp")).put("addStatus", 3);
                    }
                    list.put(o);
                }
                return ok(list);
            }
            case "/ppstrongs/addDeviceByUserID.action":
            case "/ppstrongs/putNVR.action": {
                boolean nvr = r.path.contains("NVR");
                String sn = r.p(nvr ? "nvrNum" : "snNum");
                if (sn.isEmpty()) throw new Fail(1003);
                if (nvr && !isNvr(sn)) throw new Fail(CloudStore.NO_DATA);
                Device d = store.deviceBySn(sn);
                if (d != null && d.owner != a.userID) throw new Fail(CloudStore.DEVICE_EXISTS);
                if (d != null) {
                    throw new Fail(CloudStore.ALREADY_MINE, new JSONObject().put("deviceID", d.deviceID).put("nvrNum", sn));
                }
                d = store.newDevice(sn, nvr ? 1 : r.i("deviceTypeID", 2), a);
                d.tp = r.p("tp");
                d.timeZone = r.p("timeZone");
                d.region = r.p("region");
                if (nvr) {
                    d.uuid = r.p("nvrUUID");
                    d.nvrKey = r.p("nvrKey");
                } else {
                    d.uuid = r.p("deviceUUID").isEmpty() ? sn : r.p("deviceUUID");
                    if (!r.p("deviceName").isEmpty()) d.name = r.p("deviceName");
                    if (!r.p("capability").isEmpty()) d.capability = r.p("capability");
                    if (!r.p("hostKey").isEmpty()) d.hostKey = r.p("hostKey");
                    d.version = r.p("deviceVersion");
                    d.versionID = r.p("deviceVersionID").isEmpty() ? "TL_0" : r.p("deviceVersionID");
                    d.mac = r.p("mac");
                }
                store.notify(a, 140, new JSONObject());
                return ok().put("deviceID", d.deviceID).put("nvrNum", sn).put("snNum", sn);
            }
            case "/ppstrongs/friendshareDeviceBySN.action": {
                Device d = store.deviceBySn(r.p("snNum"));
                if (d == null) throw new Fail(CloudStore.NO_DATA);
                askOwner(a, d);
                return ok().put("snNum", d.sn);
            }
            case "/ppstrongs/deleteDeviceByUUIDAndUserID.action":
            case "/ppstrongs/deleteNVR.action": {
                Device d = device(r, a, r.path.contains("NVR") ? "nvrID" : "deviceID");
                if (d.owner != a.userID) {
                    d.shares.remove(a.account.toLowerCase(Locale.US));
                    store.notify(store.account(d.owner), 140, new JSONObject());
                    return ok();
                }
                for (Account v : store.viewers(d)) {
                    if (v != a) store.notify(v, 103, new JSONObject().put("data", new JSONObject().put("deviceID", d.deviceID).put("deviceName", d.name)));
                }
                store.removeDevice(d);
                return ok();
            }
            case "/ppstrongs/updateDeviceNameByDeviceID.action":
            case "/ppstrongs/postNVRName.action": {
                boolean nvr = r.path.contains("NVR");
                Device d = owned(r, a, nvr ? "nvrID" : "deviceID");
                String name = decode(r.p(nvr ? "nvrName" : "deviceName")).trim();
                if (name.isEmpty()) throw new Fail(1003);
                d.name = name;
                for (Account v : store.viewers(d)) {
                    if (v != a) store.notify(v, 180, new JSONObject());
                }
                return ok();
            }
            case "/ppstrongs/getNVRDeviceList.action": {
                Device nvr = owned(r, a, "nvrID");
                JSONArray bound = new JSONArray();
                JSONArray unbound = new JSONArray();
                for (Device d : store.devices.values()) {
                    if (d.nvr || d.owner != a.userID) continue;
                    JSONObject o = new JSONObject().put("deviceID", d.deviceID).put("deviceName", d.name).put("userAccount", a.account)
                            .put("snNum", d.sn).put("deviceTypeNameGray", store.origin + "/files/icon_gray.png")
                            .put("deviceTypeName", store.origin + "/files/icon.png").put("nvrStatus", d.online ? 1 : 0);
                    (nvr.boundToNvr.contains(d.deviceID) ? bound : unbound).put(o);
                }
                return ok().put("bindingDevList", bound).put("unbindingDevList", unbound);
            }
            default: {
                Device nvr = owned(r, a, "nvrID");
                if (!r.p("deviceIDList").isEmpty()) {
                    for (String id : r.p("deviceIDList").split("-")) {
                        nvr.boundToNvr.remove(id);
                        Device d = store.devices.get(id);
                        if (d != null) d.nvrID = "0";
                    }
                    return ok().put("deviceIDList", r.p("deviceIDList"));
                }
                Device d = owned(r, a, "deviceID");
                if (nvr.boundToNvr.size() >= 8) throw new Fail(1032);
                if (!nvr.boundToNvr.contains(d.deviceID)) nvr.boundToNvr.add(d.deviceID);
                d.nvrID = nvr.deviceID;
                return ok().put("deviceID", d.deviceID);
            }
        }
    }

    private Object deviceState(Req r, Account a) throws JSONException {
        switch (r.path) {
            case "/ppstrongs/getDeviceOnLine.action": {
                Device d = device(r, a, "deviceID");
                return ok().put("deviceID", d.deviceID).put("status", d.online ? 1 : 0);
            }
            case "/ppstrongs/remoteWake.action": {
                Device d = device(r, a, "deviceID");
                if (CameraStandIn.exists(d.sn) && !CameraStandIn.isOnline(d.sn)) throw new Fail(1035);
                return ok();
            }
            case "/ppstrongs/pushCtrl.action": {
                Device d = device(r, a, "deviceID");
                d.closePush = r.i("closePush", 0);
                return ok().put("closePush", String.valueOf(d.closePush));
            }
            case "/ppstrongs/sleepMode.action": {
                String[] ids = r.p("deviceList").split("-");
                String[] modes = r.p("mode").split("-");
                if (ids.length != modes.length) throw new Fail(1003);
                for (String id : ids) {
                    Device d = store.devices.get(id);
                    if (d == null || d.owner != a.userID) throw new Fail(CloudStore.NO_PERMISSION);
                }
                for (int i = 0; i < ids.length; i++) store.devices.get(ids[i]).geofence = modes[i];
                return ok();
            }
            case "/ppstrongs/app/wifi/info": {
                Device d = owned(r, a, "deviceID");
                d.wifiName = r.p("wifidesc");
                d.sleep = "geographic";
                return ok();
            }
            case "/fenrofen/app/iot/model/get":
                return ok(store.properties(device(r, a, "sn")));
            default:
                return setModel(r, device(r, a, "sn"));
        }
    }

    private Object setModel(Req r, Device d) throws JSONException {
        String text = r.params.containsKey("") ? r.params.get("") : new String(r.body, StandardCharsets.UTF_8);
        JSONObject body = new JSONObject(text.trim().isEmpty() ? "{}" : text);
        if (!d.online) throw new Fail(1035);
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = body.get(key);
            switch (key) {
                case "803": {
                    JSONObject up = new JSONObject(value.toString());
                    String version = up.optString("version").replace("-upgrade.bin", "");
                    runProgress(d, 803, "1003", () -> {
                        d.version = version;
                        store.setProperty(d, "51", version);
                    });
                    break;
                }
                case "806":
                    if (CameraStandIn.exists(d.sn)) {
                        CameraStandIn.setParams(d.sn, 3, "");
                        runProgress(d, 806, "1004", () -> CameraStandIn.finishFormat(d.sn));
                        break;
                    }
                    store.setProperty(d, "114", 3);
                    runProgress(d, 806, "1004", () -> {
                        JSONObject p = store.properties(d);
                        store.setProperty(d, "114", 1);
                        store.setProperty(d, "116", p.opt("115"));
                    });
                    break;
                case "809": {
                    JSONArray keys = new JSONArray(value.toString());
                    JSONObject p = store.properties(d);
                    JSONObject items = new JSONObject();
                    for (int i = 0; i < keys.length(); i++) {
                        items.put(keys.getString(i), new JSONObject().put("value", p.opt(keys.getString(i))).put("time", CloudStore.now()));
                    }
                    publishItems(d, 809, items);
                    break;
                }
                case "807": {
                    JSONObject ptz = new JSONObject(value.toString());
                    if (CameraStandIn.exists(d.sn)) CameraStandIn.ptz(d.sn, ptz.optInt("ps"), ptz.optInt("ts"));
                    break;
                }
                case "808":
                    if (CameraStandIn.exists(d.sn)) CameraStandIn.stopPtz(d.sn);
                    break;
                case "811":
                case "812":
                case "813":
                    break;
                default:
                    if (key.equals("118")) {
                        String[] modes = {"off", "on", "time", "geographic"};
                        int m = Integer.parseInt(value.toString());
                        d.sleep = m >= 0 && m < modes.length ? modes[m] : d.sleep;
                    }
                    store.setProperty(d, key, value);
            }
        }
        return ok();
    }

    interface Step {
        void done() throws JSONException;
    }

    /** The device's side of a long action: progress 0..100 in steps, then the final state. */
    private void runProgress(Device d, int msgid, String item, Step done) {
        for (int i = 0; i <= 5; i++) {
            final int percent = i * 20;
            timer.schedule(() -> {
                synchronized (store) {
                    try {
                        if (percent == 100) done.done();
                        publishItems(d, msgid, new JSONObject().put(item, new JSONObject().put("value", percent).put("time", CloudStore.now())));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, 300L * (i + 1), TimeUnit.MILLISECONDS);
        }
    }

    void publishItems(Device d, int msgid, JSONObject items) throws JSONException {
        for (Account v : store.viewers(d)) {
            store.notify(v, msgid, new JSONObject().put("deviceID", d.deviceID).put("sn", d.sn).put("items", new JSONObject(items.toString())));
        }
    }

    private Object guideVideos() throws JSONException {
        JSONObject o = ok();
        for (String k : new String[]{"camera", "doorbell", "batteryCamera", "flightCamera"}) {
            o.put(k, new JSONObject().put("default", store.origin + "/files/guide-" + k + ".mp4"));
        }
        return o;
    }

    /** Cameras that took a bind token through Wi-Fi setup bind themselves to the token's account. */
    private void bindConfiguredCameras() {
        synchronized (store) {
            try {
                for (Iterator<Map.Entry<String, CloudStore.BindToken>> it = store.bindTokens.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, CloudStore.BindToken> e = it.next();
                    if (e.getValue().expires < CloudStore.now()) {
                        it.remove();
                        continue;
                    }
                    for (String sn : CameraStandIn.configuredWith(e.getKey())) {
                        long at = configuredAt.computeIfAbsent(e.getKey() + "/" + sn, k -> CloudStore.now());
                        if (!e.getValue().used.contains(sn) && CloudStore.now() - at >= BIND_DELAY_MS) DeviceSide.bind(sn, e.getKey());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // ------------------------------------------------------------------------ C. doorbell

    private Object doorbell(Req r, Account a) throws JSONException {
        if (r.path.equals("/ppstrongs/musicPlayList")) {
            // The songs that one of the caller's cameras plays now.
            Set<String> playing = new HashSet<>();
            for (Device d : store.devices.values()) {
                JSONObject now = store.sees(a, d) && CameraStandIn.exists(d.sn) ? CameraStandIn.getSettings(d.sn).optJSONObject("music") : null;
                if (now != null && now.optInt("enable") == 1) playing.add(now.optString("music_id"));
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, String> m : store.music.entrySet()) {
                list.put(new JSONObject().put("musicID", m.getKey()).put("musicName", m.getValue()).put("musicFormat", "mp3")
                        .put("musicUrl", store.origin + "/files/music-" + m.getKey() + ".mp3").put("download_percent", 100)
                        .put("is_playing", playing.contains(m.getKey())));
            }
            return ok(list);
        }
        Device d = device(r, a, "deviceID");
        switch (r.path) {
            case "/ppstrongs/doorbell/callback":
                if (!r.p("msgID").equals(String.valueOf(d.callMsgID))) throw new Fail(1047);
                if (d.callAnsweredBy != 0 && d.callAnsweredBy != a.userID) throw new Fail(1045);
                d.callAnsweredBy = a.userID;
                return ok(new JSONObject().put("t", CloudStore.now()).put("msgEffectDuration", "40"));
            case "/ppstrongs/doorbell/close":
                if (d.callAnsweredBy == a.userID || d.callAnsweredBy == 0) {
                    d.callMsgID = 0;
                    d.callAnsweredBy = 0;
                }
                return ok();
            case "/ppstrongs/doorbell/keepalive":
                return ok();
            case "/pps/device/bell/voice/list":
                return ok(new JSONObject().put("custom", CloudStore.array(d.voices)));
            case "/pps/device/bell/voice/put":
            case "/ppstrongs/postDoorBellVoice.action": {
                List<byte[]> f = r.files.get("bellVoice");
                if (f == null || f.isEmpty()) throw new Fail(1003);
                long id = store.newId();
                String url = store.putObject("voice/" + d.deviceID + "/" + id + ".wav", f.get(0));
                if (r.path.endsWith(".action")) {
                    d.bellVoice = url;
                    return ok().put("voiceUrl", url);
                }
                JSONObject v = new JSONObject().put("voiceId", String.valueOf(id)).put("voiceUrl", url).put("url", url)
                        .put("voiceName", decode(r.p("voiceDate")));
                d.voices.add(v);
                return ok(v);
            }
            case "/pps/device/bell/voice/remove":
                for (Iterator<JSONObject> it = d.voices.iterator(); it.hasNext(); ) {
                    if (it.next().optString("voiceId").equals(r.p("voiceId"))) it.remove();
                }
                return ok();
            case "/pps/device/bell/voice/play":
                for (JSONObject v : d.voices) {
                    if (!v.optString("voiceId").equals(r.p("voiceId"))) continue;
                    if (CameraStandIn.exists(d.sn)) {
                        CameraStandIn.setSettings(d.sn, new JSONObject().put("voicemail_url", v.optString("voiceUrl")));
                    }
                    return ok();
                }
                throw new Fail(CloudStore.NO_DATA);
            default:
                d.bellVoice = "";
                return ok();
        }
    }

    private Object visitorMessages(Req r) throws JSONException {
        Account a = caller(r);
        String[] parts = r.path.substring("/doorbell/voice/msg/".length()).split("/");
        if (parts[0].equals("list") && parts.length >= 2) {
            Device d = store.devices.get(parts[1]);
            if (d == null || !store.sees(a, d)) throw new Fail(CloudStore.NO_DATA);
            int page = parts.length > 2 ? Math.max(1, Integer.parseInt(parts[2])) : 1;
            List<JSONObject> all = d.visitorMsgs;
            int from = Math.min(all.size(), (page - 1) * 10);
            return ok().put("voiceBellMsgList", CloudStore.array(all.subList(from, Math.min(all.size(), from + 10))));
        }
        String ids = parts[parts.length - 1];
        boolean status = parts[0].equals("status");
        for (Device d : store.devices.values()) {
            if (!store.sees(a, d)) continue;
            for (Iterator<JSONObject> it = d.visitorMsgs.iterator(); it.hasNext(); ) {
                JSONObject m = it.next();
                if (Arrays.asList(ids.split("[,-]")).contains(m.optString("msgID"))) {
                    if (status) {
                        m.put("status", 1);
                    } else {
                        it.remove();
                    }
                }
            }
        }
        return ok();
    }

    // ------------------------------------------------------------------------ D. messages

    private Object messages(Req r, Account a) throws JSONException {
        switch (r.path) {
            case "/ppstrongs/selectFriendMessageAndDeviceByUserID.action": {
                JSONArray list = new JSONArray();
                for (Device d : store.devices.values()) {
                    if (!store.sees(a, d) || d.nvr) continue;
                    boolean unread = false;
                    for (JSONObject m : d.alarms) {
                        unread |= m.optInt("isRead") == 0;
                    }
                    list.put(new JSONObject().put("deviceID", d.deviceID).put("deviceName", d.name).put("deviceUUID", d.uuid)
                            .put("hasMessgFlag", unread ? "Y" : "N").put("snNum", d.sn).put("deviceTypeName", store.origin + "/files/icon.png"));
                }
                return ok().put("device", list);
            }
            case "/ppstrongs/selectMessageByDeviceUUID.action": {
                Device d = store.devices.get(r.p("deviceID"));
                if (d == null || !store.sees(a, d)) {
                    return ok().put("userID", String.valueOf(a.userID)).put("deviceStatus", 1).put("alertMsg", new JSONArray());
                }
                JSONObject info = store.cameraInfo(d, a);
                JSONObject o = ok();
                for (Iterator<String> it = info.keys(); it.hasNext(); ) {
                    String k = it.next();
                    o.put(k, info.get(k));
                }
                return o.put("cloudStatus", String.valueOf(store.cloudStatus(d))).put("uuid", d.uuid).put("userID", String.valueOf(d.owner))
                        .put("state", 0).put("deviceStatus", 0).put("alertMsg", CloudStore.array(d.alarms));
            }
            case "/ppstrongs/markAlarmMsg.action":
                for (JSONObject m : device(r, a, "deviceID").alarms) {
                    m.put("isRead", 1);
                }
                return ok();
            case "/ppstrongs/deleteMoreMessage.action": {
                JSONObject all = new JSONObject(r.p("msgAllDel").isEmpty() ? "{}" : r.p("msgAllDel"));
                JSONArray ids = all.optJSONArray("deviceMsgMoreDel");
                for (int i = 0; ids != null && i < ids.length(); i++) {
                    Device d = store.devices.get(ids.get(i).toString());
                    if (d != null && store.sees(a, d)) d.alarms.clear();
                }
                return ok();
            }
            case "/ppstrongs/selectSystemMessageByUserID.action":
                return ok().put("friendAndShareDeviceMsg", CloudStore.array(a.systemMsgs));
            case "/ppstrongs/deleteDeviceMsgByMsgID.action": {
                JSONArray ids = new JSONArray(r.p("alertMsgAndDeviceMsgID").isEmpty() ? "[]" : r.p("alertMsgAndDeviceMsgID"));
                List<String> list = new ArrayList<>();
                for (int i = 0; i < ids.length(); i++) {
                    list.add(ids.get(i).toString());
                }
                a.systemMsgs.removeIf(m -> list.contains(m.optString("msgID")));
                a.shareMsgs.removeIf(m -> list.contains(m.optString("msgID")));
                return ok();
            }
            case "/ppstrongs/getAlertDatePoint.action": {
                Device d = device(r, a, "deviceID");
                JSONArray alert = new JSONArray();
                JSONArray cry = new JSONArray();
                JSONArray bell = new JSONArray();
                for (JSONObject m : d.alarms) {
                    String t = m.optString("devLocalTime");
                    if (!t.startsWith(r.p("alertDate"))) continue;
                    int type = m.optInt("imageAlertType");
                    (type == 7 ? cry : type == 3 ? bell : alert).put(t);
                }
                return ok().put("alertDate", alert).put("cryDate", cry).put("bellDate", bell);
            }
            default: {
                boolean alert = false;
                for (Device d : store.devices.values()) {
                    if (!store.sees(a, d)) continue;
                    for (JSONObject m : d.alarms) {
                        alert |= m.optInt("isRead") == 0;
                    }
                }
                boolean share = false;
                for (JSONObject m : a.shareMsgs) {
                    share |= m.optString("state").equals("2") || m.optString("state").equals("3");
                }
                return ok(new JSONObject().put("alert", alert).put("share", share));
            }
        }
    }

    // ------------------------------------------------------------------- E. friends (legacy)

    private JSONObject friend(Account a, Account f) {
        for (JSONObject o : a.friends) {
            if (o.optLong("userID") == f.userID) return o;
        }
        return null;
    }

    private Object friends(Req r, Account a) throws JSONException {
        switch (r.path) {
            case "/ppstrongs/initFriend.action":
                return ok(CloudStore.array(a.friends));
            case "/ppstrongs/insertFriend.action": {
                Account f = store.account(r.p("accountNumFriend"));
                if (f == null) throw new Fail(CloudStore.NO_ACCOUNT);
                if (f == a) throw new Fail(CloudStore.SELF);
                if (friend(a, f) != null) throw new Fail(1010);
                long now = CloudStore.now();
                a.friends.add(new JSONObject().put("userID", f.userID).put("accountNum", f.account).put("friendMark", f.nickName)
                        .put("createDate", now).put("cancelDate", "").put("imageUrl", f.imageUrl).put("isDeal", "N"));
                f.friends.add(new JSONObject().put("userID", a.userID).put("accountNum", a.account).put("friendMark", a.nickName)
                        .put("createDate", now).put("cancelDate", "").put("imageUrl", a.imageUrl).put("isDeal", "W"));
                store.addSystemMsg(f, 1, a, null);
                return ok();
            }
            case "/ppstrongs/deleteMoreFriend.action":
                for (String id : r.p("userIDSAll").replaceAll("[\\[\\]\"]", "").split("[,-]")) {
                    a.friends.removeIf(o -> o.optString("userID").equals(id.trim()));
                    Account f = id.trim().matches("\\d+") ? store.account(Long.parseLong(id.trim())) : null;
                    if (f != null) f.friends.removeIf(o -> o.optLong("userID") == a.userID);
                }
                return ok();
            case "/ppstrongs/initDetailFriend.action": {
                Account f = store.account(r.i("userIDS", 0));
                JSONArray list = new JSONArray();
                for (Device d : store.devices.values()) {
                    if (d.owner != a.userID || d.nvr) continue;
                    list.put(new JSONObject().put("deviceID", d.deviceID).put("deviceName", d.name).put("deviceUUID", d.uuid)
                            .put("snNum", d.sn).put("share", f != null && store.sees(f, d)));
                }
                return ok(list);
            }
            case "/ppstrongs/updateFriendMark.action":
                for (JSONObject o : a.friends) {
                    if (o.optString("userID").equals(r.p("userIDS"))) o.put("friendMark", decode(r.p("friendRemark")));
                }
                return ok();
            case "/ppstrongs/dealFriendShip.action": {
                Account f = store.account(r.i("userIDS", 0));
                boolean yes = r.p("dealFlag").equals("Y");
                if (f != null && friend(a, f) != null) {
                    if (yes) {
                        friend(a, f).put("isDeal", "Y");
                        if (friend(f, a) != null) friend(f, a).put("isDeal", "Y");
                    } else {
                        a.friends.remove(friend(a, f));
                        f.friends.remove(friend(f, a));
                    }
                }
                a.systemMsgs.removeIf(m -> m.optString("msgID").equals(r.p("msgID")));
                return ok().put("msgID", r.p("msgID"));
            }
            case "/ppstrongs/dealShareFriend.action": {
                Device d = store.devices.get(r.p("deviceID"));
                String me = a.account.toLowerCase(Locale.US);
                if (d != null && d.shares.containsKey(me)) {
                    if (r.p("dealShareFriendFlag").equals("Y")) {
                        d.shares.put(me, 1);
                    } else {
                        d.shares.remove(me);
                    }
                }
                a.systemMsgs.removeIf(m -> m.optString("msgID").equals(r.p("msgID")));
                return ok().put("msgID", r.p("msgID"));
            }
            case "/ppstrongs/shareFriendDevice.action":
            case "/ppstrongs/putShareNvr.action": {
                boolean nvr = r.path.contains("Nvr");
                Device d = owned(r, a, nvr ? "nvrID" : "deviceID");
                Account f = store.account(r.i("userIDS", 0));
                if (f == null) throw new Fail(CloudStore.NO_ACCOUNT);
                d.shares.put(f.account.toLowerCase(Locale.US), 2);
                store.addSystemMsg(f, 2, a, d);
                return ok().put("userIDS", r.p("userIDS")).put(nvr ? "nvrID" : "deviceID", d.deviceID);
            }
            case "/ppstrongs/cancelFriendDevice.action":
            case "/ppstrongs/deleteShareNvr.action": {
                boolean nvr = r.path.contains("Nvr");
                Device d = owned(r, a, nvr ? "nvrID" : "deviceID");
                Account f = store.account(r.i("userIDS", 0));
                if (f != null) unshare(a, d, f);
                return ok().put("userIDS", r.p("userIDS")).put("deviceID", d.deviceID);
            }
            case "/ppstrongs/getDeviceShareInfo.action": {
                Device d = owned(r, a, "deviceID");
                JSONArray list = new JSONArray();
                for (JSONObject o : a.friends) {
                    Account f = store.account(o.optLong("userID"));
                    if (f == null) continue;
                    list.put(new JSONObject().put("nickName", f.nickName).put("imageUrl", f.imageUrl).put("userIDS", String.valueOf(f.userID))
                            .put("share", store.sees(f, d)).put("userAccount", f.account));
                }
                return ok().put("deviceShare", list);
            }
            default: {
                Device d = owned(r, a, "nvrID");
                JSONArray list = new JSONArray();
                for (JSONObject o : a.friends) {
                    Account f = store.account(o.optLong("userID"));
                    if (f == null) continue;
                    list.put(new JSONObject().put("accountNum", f.account).put("friendMark", o.optString("friendMark"))
                            .put("imageUrl", f.imageUrl).put("isDeal", store.sees(f, d) ? "Y" : "N").put("userID", f.userID));
                }
                return ok().put("nvrShareList", list);
            }
        }
    }

    // -------------------------------------------------------------------------- F. sharing

    private JSONObject contact(Account f, Device d, String state) throws JSONException {
        return new JSONObject().put("shareAccount", f.account).put("shareImageUrl", f.imageUrl)
                .put("shareName", f.nickName.isEmpty() ? f.account : f.nickName).put("state", state);
    }

    private void askOwner(Account a, Device d) throws JSONException {
        Account owner = store.account(d.owner);
        if (owner == null) throw new Fail(CloudStore.NO_DATA);
        if (owner == a) throw new Fail(CloudStore.SELF);
        d.shares.put(a.account.toLowerCase(Locale.US), 2);
        JSONObject m = store.addShareMsg(owner, a, d, "3");
        store.notify(owner, 182, new JSONObject().put("msgID", m.getString("msgID")).put("shareName", a.account).put("deviceName", d.name));
    }

    private void unshare(Account owner, Device d, Account f) throws JSONException {
        if (d.shares.remove(f.account.toLowerCase(Locale.US)) == null) return;
        store.addSystemMsg(f, 3, owner, d);
        store.notify(f, 103, new JSONObject().put("data", new JSONObject().put("deviceID", d.deviceID).put("deviceName", d.name)));
    }

    private Object shares(Req r, Account a) throws JSONException {
        switch (r.path) {
            case "/pps/share/device/user": {
                JSONArray list = new JSONArray();
                for (Device d : store.devices.values()) {
                    if (d.owner != a.userID) continue;
                    JSONArray to = new JSONArray();
                    for (Map.Entry<String, Integer> e : d.shares.entrySet()) {
                        Account f = store.account(e.getKey());
                        if (e.getValue() == 1 && f != null) to.put(f.account);
                    }
                    list.put(new JSONObject().put("deviceID", Long.parseLong(d.deviceID)).put("deviceName", d.name)
                            .put("deviceTypeName", store.origin + "/files/icon.png").put("userAccountList", to));
                }
                return ok(list);
            }
            case "/pps/share/accept/list":
                return ok(CloudStore.array(a.shareMsgs));
            case "/pps/share/contact/list": {
                Device d = owned(r, a, "deviceID");
                JSONArray list = new JSONArray();
                for (String c : d.contacts) {
                    Account f = store.account(c);
                    if (f != null && !d.shares.containsKey(c)) list.put(contact(f, d, "0"));
                }
                return ok(list);
            }
            case "/pps/share/list": {
                Device d = owned(r, a, "deviceID");
                JSONArray list = new JSONArray();
                for (Map.Entry<String, Integer> e : d.shares.entrySet()) {
                    Account f = store.account(e.getKey());
                    if (f != null) list.put(contact(f, d, String.valueOf(e.getValue())));
                }
                return ok(list);
            }
            case "/pps/share/contact/cancel": {
                Device d = owned(r, a, "deviceID");
                for (String c : r.p("shareAccountArray").replaceAll("[\\[\\]\"]", "").split(",")) {
                    d.contacts.remove(c.trim().toLowerCase(Locale.US));
                }
                return ok();
            }
            case "/pps/share/cancel": {
                Device d = owned(r, a, "deviceID");
                Account f = store.account(r.p("shareAccount"));
                if (f == null) throw new Fail(CloudStore.NO_ACCOUNT);
                unshare(a, d, f);
                return ok();
            }
            case "/pps/share/user": {
                Account f = store.account(r.p("shareAccount"));
                if (f == null) throw new Fail(CloudStore.NO_ACCOUNT);
                if (f == a) throw new Fail(CloudStore.SELF);
                Device d = store.devices.get(r.p("deviceID"));
                Integer state = d == null ? null : d.shares.get(f.account.toLowerCase(Locale.US));
                return ok(contact(f, d, state == null ? "0" : String.valueOf(state)));
            }
            case "/pps/share/auth": {
                Device d = owned(r, a, "deviceID");
                Account f = store.account(r.p("shareAccount"));
                if (f == null) throw new Fail(CloudStore.NO_ACCOUNT);
                if (f == a) throw new Fail(CloudStore.SELF);
                String key = f.account.toLowerCase(Locale.US);
                if (Integer.valueOf(1).equals(d.shares.get(key))) throw new Fail(1021);
                d.shares.put(key, 2);
                d.contacts.add(key);
                JSONObject m = store.addShareMsg(f, a, d, "2");
                store.notify(f, 181, new JSONObject().put("msgID", m.getString("msgID")).put("shareName", a.account).put("deviceName", d.name));
                return ok();
            }
            case "/pps/share/accept/remove": {
                JSONArray ids = new JSONArray(r.p("msgIDArray").isEmpty() ? "[]" : r.p("msgIDArray"));
                List<String> list = new ArrayList<>();
                for (int i = 0; i < ids.length(); i++) {
                    list.add(ids.get(i).toString());
                }
                a.shareMsgs.removeIf(m -> list.contains(m.optString("msgID")));
                return ok();
            }
            case "/pps/share/message/deal": {
                JSONObject m = null;
                for (JSONObject o : a.shareMsgs) {
                    if (o.optString("msgID").equals(r.p("msgID"))) m = o;
                }
                if (m == null) throw new Fail(CloudStore.NO_DATA);
                Device d = store.devices.get(m.optString("deviceID"));
                Account from = store.account(m.optString("fromAccount"));
                if (d == null || from == null || !(m.optString("state").equals("2") || m.optString("state").equals("3"))) {
                    throw new Fail(1050);
                }
                boolean accept = r.p("dealFlag").equals("1");
                Account sharee = m.optString("state").equals("2") ? a : from;
                String key = sharee.account.toLowerCase(Locale.US);
                if (!d.shares.containsKey(key)) throw new Fail(1050);
                if (accept) {
                    d.shares.put(key, 1);
                    d.contacts.add(key);
                } else {
                    d.shares.remove(key);
                }
                m.put("state", accept ? "1" : "0");
                store.notify(from, 140, new JSONObject());
                return ok();
            }
            default: {
                Device d = store.devices.get(r.p("deviceID"));
                if (d == null) d = store.deviceBySn(r.p("deviceID"));
                if (d == null) throw new Fail(CloudStore.NO_DATA);
                askOwner(a, d);
                return ok();
            }
        }
    }

    // -------------------------------------------------------------------- G. cloud storage

    private JSONObject prices() throws JSONException {
        return new JSONObject().put("threeM", "3.99").put("threeY", "39.99").put("sevenM", "5.99").put("sevenY", "59.99")
                .put("thirtyM", "9.99").put("thirtyY", "99.99").put("trialCloud", 1);
    }

    private Object cloudStorage(Req r, Account a) throws JSONException {
        if (r.path.equals("/ppstrongs/getPaypalClientToken.action")) throw new Fail(CloudStore.PAY_FAILED);
        Device d = device(r, a, "deviceID");
        switch (r.path) {
            case "/ppstrongs/selectCloudInfoNew.action":
                return ok().put("dueDate", d.cloudPaidUntil).put("trialCloud", 1).put("tryTime", 7).put("tryUnit", "D")
                        .put("storageTime", 7).put("cloudStatus", store.cloudStatus(d))
                        .put("storageEvent", prices().put("cloudStatus", store.cloudStatus(d)))
                        .put("storageContinue", prices().put("cloudStatus", store.cloudStatus(d)));
            case "/ppstrongs/cloudStorageTrials.action":
                throw new Fail(CloudStore.NO_PERMISSION);
            case "/ppstrongs/getOrderListInfos.action": {
                JSONArray list = new JSONArray();
                for (JSONObject o : store.orders) {
                    if (o.optString("deviceID").equals(d.deviceID) && o.optInt("payStatus") == 1) list.put(o);
                }
                return ok().put("orderList", list);
            }
            case "/ppstrongs/createPayOrderNew.action": {
                String orderNum = "O" + store.newId();
                int time = r.i("storageTime", 7);
                String meal = r.p("mealType").equals("Y") ? "Y" : "M";
                String money = prices().optString((time == 3 ? "three" : time == 30 ? "thirty" : "seven") + meal);
                JSONObject o = new JSONObject().put("payUrl", store.origin + "/pay/" + orderNum).put("LeastTime", 0)
                        .put("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new java.util.Date()))
                        .put("orderNum", orderNum).put("payMoney", Double.parseDouble(money))
                        .put("serverTime", r.i("serverTime", 1)).put("serverStartTime", 0).put("serverEndTime", 0)
                        .put("mealType", meal).put("userID", a.userID).put("storageTime", time).put("deviceID", d.deviceID)
                        .put("payStatus", 0);
                store.orders.add(o);
                JSONObject reply = ok();
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    reply.put(k, o.get(k));
                }
                return reply;
            }
            case "/pps/cloud/code/deal":
                throw new Fail(CloudStore.NO_DATA);
            case "/ppstrongs/cloudstorage/video/day":
                return ok().put("month", r.p("month")).put("vedioDays", new JSONObject().put("v", store.cloudFlags(d, r.p("month"), true)));
            case "/ppstrongs/cloudstorage/video/min":
                return ok().put("day", r.p("day")).put("vedioMins", new JSONObject().put("v", store.cloudFlags(d, r.p("day"), false)));
            default:
                return ok().put("vedioInfo", store.cloudPlaylist(d, r.p("startTime"), r.p("endTime"))).put("startTime", r.p("startTime"))
                        .put("endTime", r.p("endTime"));
        }
    }

    // ------------------------------------------------------------- I. push, shadows, files

    private Object pushToken(Req r) throws JSONException {
        String[] parts = r.path.substring("/push/token/".length()).split("/", -1);
        if (parts.length >= 2) {
            try {
                Account a = store.account(Long.parseLong(parts[1]));
                if (a != null) a.pushTokens.put(parts[0], parts.length > 2 ? decode(parts[2]) : "");
            } catch (NumberFormatException ignored) {
                // no such user: still answered with success, as the client retries forever
            }
        }
        return ok();
    }

    private Object shadow(Req r) throws JSONException {
        caller(r);
        String[] parts = r.path.split("/");
        Device d = store.deviceBySn(parts[parts.length - 1]);
        if (d == null) d = store.devices.get(parts[parts.length - 1]);
        if (d == null) throw new Fail(CloudStore.NO_DATA);
        if (r.path.contains("/desired/")) {
            JSONObject body = new JSONObject(new String(r.body, StandardCharsets.UTF_8).trim().isEmpty() ? "{}" : new String(r.body, StandardCharsets.UTF_8));
            JSONObject desired = body.optJSONObject("desired") == null ? body : body.getJSONObject("desired");
            for (Iterator<String> it = desired.keys(); it.hasNext(); ) {
                String k = it.next();
                store.setProperty(d, k, desired.get(k));
            }
            return ok();
        }
        return ok(new JSONObject().put("reported", store.properties(d)));
    }

    private Object files(Req r) throws JSONException {
        String p = r.path;
        if (p.equals("/mqtt/ca.crt")) return new Raw("application/x-pem-file", broker.certPem.getBytes(StandardCharsets.US_ASCII));
        if (p.startsWith("/oss/")) {
            String key = decode(p.substring(5));
            if (r.method.equals("PUT")) {
                store.objects.put(key, r.body);
                return new Raw("text/plain", new byte[0]);
            }
            byte[] data = store.objects.get(key);
            if (data == null) return null;
            return new Raw(key.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream", data);
        }
        if (p.startsWith("/help")) {
            return new Raw("text/html;charset=utf-8", "<html><body><h3>Help</h3><p>Contact support through Feedback.</p></body></html>"
                    .getBytes(StandardCharsets.UTF_8));
        }
        if (p.startsWith("/pay/")) {
            return new Raw("text/html;charset=utf-8", ("<html><body>Order " + p.substring(5) + ": not paid.</body></html>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        byte[] data = store.objects.get("files/" + p.substring(7));
        return data == null ? null : new Raw("application/octet-stream", data);
    }

    // ---------------------------------------------------------- J–N. versions, help, feedback

    private Object service(Req r) throws JSONException {
        switch (r.path) {
            case "/ppstrongs/selectDeviceVersion.action": {
                String latest = store.firmware.optString("version");
                boolean upgrade = !latest.isEmpty() && !latest.equals(r.p("devVersion"));
                return ok().put("isUpgrade", upgrade ? 1 : 0).put("updatePersion", store.firmware.optBoolean("mandatory") ? "Y" : "N")
                        .put("devVersionID", latest).put("versionDesc", store.firmware.optString("desc"))
                        .put("devUrl", upgrade ? store.origin + "/files/firmware-" + latest + ".bin" : "");
            }
            case "/ppstrongs/versionLatest.action": {
                JSONObject o = ok().put("versionCode", 0).put("versionName", "").put("versionContent", "").put("versionUrl", "")
                        .put("upgradeFlag", 0);
                for (Iterator<String> it = store.appVersion.keys(); it.hasNext(); ) {
                    String k = it.next();
                    o.put(k, store.appVersion.get(k));
                }
                return o;
            }
            case "/fenrofen/service/customer":
                caller(r);
                return ok(new JSONObject().put("url", store.origin + "/help?sns=" + r.p("sns")).put("type", "1"));
            case "/ppstrongs/feedBack.action": {
                JSONObject f = new JSONObject();
                for (Map.Entry<String, String> e : r.params.entrySet()) {
                    f.put(e.getKey(), e.getValue());
                }
                List<byte[]> files = r.files.get("files");
                f.put("files", files == null ? 0 : files.size());
                store.feedback.add(f);
                return ok();
            }
            default: {
                List<byte[]> files = r.files.get("logFile");
                if (files != null) {
                    for (byte[] b : files) {
                        store.logs.add(new String(b, StandardCharsets.UTF_8));
                    }
                }
                return ok();
            }
        }
    }
}
