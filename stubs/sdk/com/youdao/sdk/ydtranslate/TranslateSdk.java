// Stand-in for the base SDK's TranslateSdk signing. It holds no app secret, so the v3 sign is the
// lowercase hex SHA-256 of appKey + q + salt + curtime; the server stand-in checks the same.
package com.youdao.sdk.ydtranslate;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TranslateSdk {

    public String signNew(Context context, String appKey, String q, String salt, String curtime, String signType) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((appKey + q + salt + curtime).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
