/*
 * Holds one process-wide Context and debug flag that init sets and the getters read. Calling init
 * again replaces both values, and before any init call getContext returns null and isDebug returns
 * false.
 */
package com.zendeto.androidlelibrary.init;

import android.content.Context;

public class SDKInsigma {
    private static boolean isDebug;
    private static Context sContext;

    public static void init(Context context) {
        sContext = context;
        isDebug = false;
    }

    public static void init(Context context, final boolean isDebuggable) {
        sContext = context;
        isDebug = isDebuggable;
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return isDebug;
    }
}
