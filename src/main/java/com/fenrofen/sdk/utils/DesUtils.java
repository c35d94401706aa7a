package com.fenrofen.sdk.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5 padding) with the SDK's fixed key, which also serves as IV. The same text always
 * gives the same cipher text, so the server can compare stored passwords.
 */
public class DesUtils {
    private static final byte[] KEY = "fenrofen".getBytes(StandardCharsets.US_ASCII);

    public static String encode(String plainText) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)),
                new IvParameterSpec(KEY));
        return BaseUtils.encode(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
    }
}
