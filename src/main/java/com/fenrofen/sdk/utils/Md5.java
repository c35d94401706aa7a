/*
 * Computes MD5 digests of strings through one lazily created shared instance; getInstance is
 * synchronized, so threads racing on the first call still get the same object.
 */
package com.fenrofen.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {
    private static Md5 instance;

    public static synchronized Md5 getInstance() {
        if (instance == null) {
            instance = new Md5();
        }
        return instance;
    }

    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public String md5_32(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return BaseUtils.toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // MD5 is an algorithm every Java platform must provide, so this path is not expected;
            // it is rethrown unchecked so callers need no try block.
            throw new IllegalStateException(e);
        }
    }
}
