package com.bugfender.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Bugfender's SDK (a remote logging service, not rebuilt here): only the calls
 * MyBugfender makes. Every log line goes on to android.util.Log; nothing is sent anywhere.
 */
public class Bugfender {

    public static void init(Context context, String key, boolean debug) {
    }

    public static void enableCrashReporting() {
    }

    public static void setMaximumLocalStorageSize(long bytes) {
    }

    public static void setDeviceString(String key, String value) {
    }

    public static void t(String tag, String message) {
        Log.v(tag, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
