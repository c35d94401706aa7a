package com.fenrofen.sdk.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacshaUtil {
    private static final String HMAC_SHA1 = "HmacSHA1";

    /**
     * HMAC-SHA1 of the UTF-8 text under the UTF-8 key. A null or empty key throws.
     */
    public static byte[] HmacSHA1Encrypt(String encryptText, String encryptKey) throws Exception {
        Mac mac = Mac.getInstance(HMAC_SHA1);
        mac.init(new SecretKeySpec(encryptKey.getBytes(StandardCharsets.UTF_8), HMAC_SHA1));
        return mac.doFinal(encryptText.getBytes(StandardCharsets.UTF_8));
    }
}
