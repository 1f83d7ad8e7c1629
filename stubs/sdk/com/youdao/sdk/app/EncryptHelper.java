// Stand-in for the base SDK's EncryptHelper: the data goes under AES with a fresh random key, and
// that key under AES with a fixed key that the server stand-in (stubs/server) also holds.
package com.youdao.sdk.app;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class EncryptHelper {

    private static final byte[] TRANSPORT_KEY = "ocr-structure-16".getBytes(StandardCharsets.US_ASCII);

    /** Returns {s, et}: the encrypted data and the encrypted key, both Base64. */
    public static String[] generateEncryptV1(String data) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            byte[] key = generator.generateKey().getEncoded();
            return new String[]{encrypt(key, data.getBytes(StandardCharsets.UTF_8)), encrypt(TRANSPORT_KEY, key)};
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encrypt(byte[] key, byte[] plain) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain));
    }
}
