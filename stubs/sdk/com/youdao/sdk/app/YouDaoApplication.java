// Stand-in for the base SDK's YouDaoApplication (not served by any registry): holds the app's
// context and app key once a caller has called init.
package com.youdao.sdk.app;

import android.content.Context;

public class YouDaoApplication {

    public static String mAppKey;

    private static Context sContext;

    public static void init(Context context, String appKey) {
        sContext = context.getApplicationContext();
        mAppKey = appKey;
    }

    /** Null until init is called. */
    public static Context getApplicationContext() {
        return sContext;
    }
}
