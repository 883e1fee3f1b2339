package com.elstat.sdk;

import android.content.Context;

/**
 * Stand-in for the vendor SDK's location holder (the SDK is not served): keeps the last
 * latitude and longitude SPreferences hands it.
 */
public class LocationUpdate {
    private static double latitude;
    private static double longitude;

    public static void setLatitude(Context context, double value) {
        latitude = value;
    }

    public static void setLongitude(Context context, double value) {
        longitude = value;
    }

}
