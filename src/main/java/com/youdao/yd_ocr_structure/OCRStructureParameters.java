/*
 * Holds the caller's options (type, docType, structureType) and turns them into the signed request
 * parameters the helper encrypts. Options are set through the Builder. At send time, params adds
 * the app key, a fresh timestamp and salt, a v3 sign over the image, and fixed fields. paramString
 * then flattens these into an encoded query string.
 */
package com.youdao.yd_ocr_structure;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.youdao.sdk.app.YouDaoApplication;
import com.youdao.sdk.common.YDUrlGenerator;
import com.youdao.sdk.ydtranslate.TranslateSdk;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class OCRStructureParameters {

    String type;
    String docType;
    String structureType;

    public OCRStructureParameters(Builder builder) {
        this.type = builder.type;
        this.docType = builder.docType;
        this.structureType = builder.structureType;
    }

    /**
     * Any option left unset stays null. It is still put into the map by params, but paramString
     * then leaves it out.
     */
    public static final class Builder {
        private String type;
        private String docType;
        private String structureType;

        public Builder() {
        }

        public final Builder type(String type) {
            this.type = type;
            return this;
        }

        public final Builder structureType(String structureType) {
            this.structureType = structureType;
            return this;
        }

        public final Builder docType(String docType) {
            this.docType = docType;
            return this;
        }

        public final OCRStructureParameters build() {
            return new OCRStructureParameters(this);
        }
    }
    /**
     * Starts from the map given by YDUrlGenerator for this app key, then adds or overwrites the
     * request fields. curtime is in milliseconds and salt is a random UUID, so each call produces
     * a new sign even for the same image.
     */
    Map<String, String> params(Context context, String base64ImageData) {
        String appKey = getAppKey();
        String curtime = String.valueOf(System.currentTimeMillis());
        String salt = UUID.randomUUID().toString();

        YDUrlGenerator ydg = new YDUrlGenerator(context);
        ydg.withAppKey(appKey);
        Map<String, String> params = ydg.generateUrlMap();

        String signType = "v3";

        TranslateSdk ts = new TranslateSdk();
        // The sign covers the app key, the image data, the salt and the time, so all four must
        // match the values put into the map below.
        String sign = ts.signNew(context, appKey, base64ImageData, salt, curtime, signType);

        params.put("q", base64ImageData);
        params.put("salt", salt);
        params.put("appKey", appKey);
        params.put("curtime", curtime);
        params.put("sign", sign);
        params.put("signType", signType);
        params.put("type", type);
        params.put("docType", docType);
        params.put("osType", "Android");
        params.put("structureType", structureType);
        return params;
    }

    /**
     * Reads the static key from YouDaoApplication on each call, so the key must be set there
     * before a request is built.
     */
    public final String getAppKey() {
        return YouDaoApplication.mAppKey;
    }

    public static final String TYPE_BASE64 = "1";
    public static final String TYPE_FILE = "2";

    /**
     * Joins entries as key=value&, encoding only the values with Uri.encode. A trailing & is kept,
     * and the order is whatever the map's iterator gives. For example, type "1" with docType null
     * contributes "type=1&" and nothing for docType.
     */
    String paramString(Context context, String base64ImageData) {
        Map<String, String> params = params(context, base64ImageData);
        StringBuilder sb = new StringBuilder("");
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry<String, String> en = it.next();
            String key = en.getKey();
            String value = en.getValue();
            // TextUtils.isEmpty is true for both null and "", so unset or empty options never
            // reach the server.
            if (!TextUtils.isEmpty(value)) {
                sb.append(key).append("=").append(Uri.encode(value)).append("&");
            }
        }
        return sb.toString();
    }
}
