/*
 * Builds the headers the HTTP layer sends. Gateway headers are signed with HMAC-SHA1 under the app
 * secret, or with MD5 when no secret is set. Parameter headers are signed with MD5, and device
 * shadow headers with HMAC-SHA1 under an IoT secret. It also manages the broker CA file:
 * downloadCrt writes it on a background thread into the app's files dir, and getIotFactory later
 * reads it to build a TLS socket factory. Until a download has completed, getIotFactory returns
 * the system default. The remaining helpers read the app version and the screen size.
 */
package com.fenrofen.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.fenrofen.sdk.FenrofenSmartSdk;
import com.fenrofen.sdk.FenrofenUser;
import com.fenrofen.sdk.bean.UserInfo;
import com.fenrofen.sdk.common.ProtocalConstants;
import com.fenrofen.sdk.http.OkGo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Request headers and signatures, the IoT broker certificate, and small app helpers.
 */
public class SdkUtils {
    private static final String TAG = "SdkUtils";
    /** The broker CA certificates (PEM) downloaded at login, in the app's files dir. */
    private static final String CRT_FILE = "iot_ca.crt";
    private static final String NUMBERS = "0123456789";
    /**
     * Holds digits as well as letters, 62 characters in all, so an 8-character nonce has 62^8
     * possible values.
     */
    private static final String LETTERS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String getAppkey() {
        return ProtocalConstants.APP_KEY;
    }

    public static String getAppSecret() {
        return ProtocalConstants.APP_SECRET;
    }

    /** length random digits, or letters and digits when numberFlag is false. */
    public static String createRandom(boolean numberFlag, int length) {
        String chars = numberFlag ? NUMBERS : LETTERS;
        // A length of 0 gives an empty string, while a negative length throws from the
        // StringBuilder constructor.
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(n) returns 0 to n-1, so every index is valid; with NUMBERS, n is 10.
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * Gateway headers signing the api path (X-Ca-Key, X-Ca-Timestamp, X-Ca-Nonce, X-Ca-Signature
     * over APP_LOGIN_SIGN_FORMAT), the phone type, and the logged-in user's userID and userToken.
     */
    public static Map<String, String> getOKHttpHeader(String api) {
        // partnerId is used when mAppKey is null or empty. The same key goes into both X-Ca-Key
        // and the signed text, so the header and the signature always agree.
        String key = TextUtils.isEmpty(FenrofenSmartSdk.mAppKey) ? FenrofenSmartSdk.partnerId : FenrofenSmartSdk.mAppKey;
        String t = String.valueOf(System.currentTimeMillis());
        // The millisecond timestamp and the random nonce make each signature differ, even for
        // repeated calls on the same api.
        String nonce = createRandom(false, 8);
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("X-Ca-Key", key);
        headers.put("X-Ca-Timestamp", t);
        headers.put("X-Ca-Nonce", nonce);
        // The arguments fill APP_LOGIN_SIGN_FORMAT's placeholders in the order api, key, t, nonce,
        // and sign() below turns the result into the signature.
        headers.put("X-Ca-Signature", sign(String.format(ProtocalConstants.APP_LOGIN_SIGN_FORMAT, api, key, t, nonce)));
        headers.put("phoneType", FenrofenSmartSdk.ttid);
        UserInfo user = FenrofenUser.getInstance().getUserInfo();
        // With no stored user, the request carries only the signed gateway headers and phoneType.
        if (user != null) {
            headers.put("userID", String.valueOf(user.getUserID()));
            headers.put("userToken", user.getUserToken());
        }
        return headers;
    }

    /**
     * The parameters as headers, with the user token and "sign", the MD5 of the parameters sorted
     * by name ("k1=v1&k2=v2...") followed by the token.
     */
    public static Map<String, String> getOKHttpHeaderParams(Map<String, String> params, String userToken) {
        // Works on a copy, so the caller's map is left unchanged. userToken and sign are put after
        // the copy, so they overwrite any parameter of the same name.
        Map<String, String> headers = new LinkedHashMap<>(params);
        headers.put("userToken", userToken);
        StringBuilder sb = new StringBuilder();
        // Only params are sorted and hashed, not the added userToken entry. TreeMap orders keys as
        // Strings, with upper case before lower case. For example, {b=2, a=1} with token T is
        // hashed as "a=1&b=2&T". A null key makes TreeMap throw, and a null value is written as
        // "null".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // The token follows the last '&'; with empty params the hashed text is just the token.
        sb.append(userToken);
        headers.put("sign", Md5.getInstance().md5_32(sb.toString()));
        return headers;
    }

    /**
     * Device shadow headers: productKey, deviceName, t and "sign", the Base64 HMAC-SHA1 of
     * "productKey|deviceName|t" under the IoT secret.
     */
    public static Map<String, String> getIothubHeads(String productKey, String deviceName, String iotSecret) {
        String t = String.valueOf(System.currentTimeMillis());
        // Stays empty if signing throws, such as on a null or empty iotSecret, and the headers are
        // still returned with an empty sign.
        String sign = "";
        try {
            // For productKey p, deviceName d and t 123, the signed text is "p|d|123".
            sign = BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(productKey + "|" + deviceName + "|" + t, iotSecret));
        } catch (Exception e) {
            Logger.e(TAG, "getIothubHeads: " + e);
        }
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("productKey", productKey);
        headers.put("deviceName", deviceName);
        headers.put("t", t);
        headers.put("sign", sign);
        return headers;
    }

    /**
     * Returns Base64 HMAC-SHA1 when mAppSecret is set. When the secret is empty or HMAC fails, it
     * falls back to the MD5 hex of the same text, so the two cases produce signatures in different
     * formats.
     */
    private static String sign(String text) {
        String secret = FenrofenSmartSdk.mAppSecret;
        if (!TextUtils.isEmpty(secret)) {
            try {
                return BaseUtils.encode(HmacshaUtil.HmacSHA1Encrypt(text, secret));
            } catch (Exception e) {
                Logger.e(TAG, "sign: " + e);
            }
        }
        return Md5.getInstance().md5_32(text);
    }

    /**
     * Downloads the broker certificates in the background and stores them, joined, for
     * getIotFactory. crtUrls holds one or more URLs separated by commas, semicolons or blanks.
     */
    public static void downloadCrt(Context context, String crtUrls) {
        // A null or empty list returns at once and leaves any previously stored file in place.
        if (TextUtils.isEmpty(crtUrls)) {
            return;
        }
        final File target = new File(context.getFilesDir(), CRT_FILE);
        // The call returns before the download ends; a getIotFactory call made meanwhile reads the
        // previous file, or none.
        new Thread(() -> {
            // Writing to a .tmp sibling and renaming it only after every download succeeds keeps a
            // partial download from replacing the stored file.
            File tmp = new File(target.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                // Trimming removes outer blanks before splitting; for example, " a, b;c " gives
                // the three URLs a, b and c.
                for (String url : crtUrls.trim().split("[,;\\s]+")) {
                    Request request = new Request.Builder().url(url).build();
                    try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request).execute()) {
                        // Any non-2xx answer aborts the whole batch, so the stored file changes
                        // only when every URL succeeded.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code() + " for " + url);
                        }
                        out.write(response.body().bytes());
                        // The newline keeps the concatenated PEM blocks apart for
                        // generateCertificates.
                        out.write('\n');
                    }
                }
            } catch (IOException | RuntimeException e) {
                Logger.e(TAG, "downloadCrt: " + e);
                tmp.delete();
                return;
            }
            // If the rename fails, the earlier target stays in use.
            if (!tmp.renameTo(target)) {
                Logger.e(TAG, "downloadCrt: cannot store " + target);
            }
        }).start();
    }

    /**
     * A TLS socket factory trusting the downloaded broker certificates, or the system default when
     * none have been stored.
     */
    public static SocketFactory getIotFactory(Context context) {
        File file = new File(context.getFilesDir(), CRT_FILE);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509").generateCertificates(in);
                // An empty file, or one holding no certificates, falls through to the default
                // factory.
                if (!certificates.isEmpty()) {
                    KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // load(null, null) initialises an empty keystore; setCertificateEntry would
                    // throw on one that was never loaded.
                    keyStore.load(null, null);
                    int i = 0;
                    for (Certificate certificate : certificates) {
                        // The aliases run ca0, ca1, and so on, in file order. The trust managers
                        // built from this keystore trust only these CAs, not the system ones.
                        keyStore.setCertificateEntry("ca" + i++, certificate);
                    }
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init(keyStore);
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, tmf.getTrustManagers(), null);
                    return sslContext.getSocketFactory();
                }
            } catch (Exception e) {
                // Any parse or setup error is logged and falls back to the default factory.
                Logger.e(TAG, "getIotFactory: " + e);
            }
        }
        return SSLSocketFactory.getDefault();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns "" rather than failing when the package lookup throws.
        return info == null ? "" : info.versionName;
    }

    public static String getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isPad(Context context) {
        // The masked size category is compared with LARGE, so large and xlarge screens count as
        // pads and smaller ones do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
