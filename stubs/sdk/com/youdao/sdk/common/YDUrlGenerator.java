// Stand-in for the base SDK's YDUrlGenerator: starts a request's parameter map with the app key.
package com.youdao.sdk.common;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class YDUrlGenerator {

    private String mAppKey;

    /** The context may be null: recognize goes on when the SDK was not initialised. */
    public YDUrlGenerator(Context context) {
    }

    public YDUrlGenerator withAppKey(String appKey) {
        mAppKey = appKey;
        return this;
    }

    /** A new, mutable map on each call. */
    public Map<String, String> generateUrlMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("appKey", mAppKey);
        return map;
    }
}
