/*
 * Wraps the app's default SharedPreferences with helpers for long values, getting a fresh
 * preferences handle and editor from the supplied Context on each call.
 */
package com.torneren.thirdpartysdk.wellington;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class WellingtonPreference {
    /**
     * A format pattern for String.format: an argument such as A1 yields the key LastTimeA1.
     */
    private static final String LastEventsAndStatsTimestamp = "LastTime%s";

    public WellingtonPreference() {
    }

    private SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    private Long getPreferenceAsLong(Context context, String key, Long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    private void setPreferenceAsLong(Context context, String key, Long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        // commit writes to storage before returning, so a later getPreferenceAsLong sees the
        // value, but it blocks the calling thread while it writes.
        editor.commit();
    }
}
