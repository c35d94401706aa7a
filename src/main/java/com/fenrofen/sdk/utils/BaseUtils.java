/*
 * Converts bytes and UTF-8 text to and from Base64 without line breaks, and converts bytes to
 * lowercase hex.
 */
package com.fenrofen.sdk.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 (no line wrap) and hex encodings.
 */
public class BaseUtils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String getEncodedString(String text) {
        if (text == null) {
            return "";
        }
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Text that is not Base64 comes back unchanged; null gives "".
     */
    public static String getDecodeString(String text) {
        if (text == null) {
            return "";
        }
        try {
            // Base64.decode throws only on malformed input, so text that happens to be valid
            // Base64, such as "abcd", is decoded into other bytes.
            return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    static String toHex(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking with 0xf keeps negative bytes in range, e.g. (byte) 0xFF gives "ff" and 0x0A
            // gives "0a".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
