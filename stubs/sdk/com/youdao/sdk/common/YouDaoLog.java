// Stand-in for the base SDK's YouDaoLog: writes through android.util.Log under one tag.
package com.youdao.sdk.common;

import android.util.Log;

public class YouDaoLog {

    private static final String TAG = "YouDaoSDK";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
