/*
 * Gets location fixes from Android's LocationManager for one activity. onCreate fetches the
 * manager and starts a request, the permission-result and activity-result hooks retry that
 * request, and onDestroy removes it. Every fix, including the provider's last known one, passes
 * through onLocationChanged, which may write latitude, longitude and accuracy as text to
 * SPreferences and then forwards the fix. The static getters read those stored texts back.
 */
package com.torneren.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.config.SPreferences;

/**
 * Follows the phone's location for a screen: keeps the last one in the settings (saveLocation)
 * and hands each to listener when one is given.
 */
public class GetLocationUtils implements LocationListener {
    private static final String TAG = GetLocationUtils.class.getSimpleName();
    /**
     * With continuous updates a new fix comes no more often than every 60000 ms (one minute), and
     * only after a move of at least MIN_DISTANCE_M metres.
     */
    private static final long MIN_TIME_MS = 60000L;
    private static final float MIN_DISTANCE_M = 10f;

    private final Activity activity;
    private final LocationListener listener;
    private final boolean continuousUpdates;
    private final boolean gpsAccuracy;
    private final boolean saveLocation;
    /**
     * Null until onCreate, so LocationUpdateRequest and the hooks that call it do nothing before
     * then.
     */
    private LocationManager locationManager = null;

    /**
     * @param continuousUpdates follow the location, rather than take one fix
     * @param gpsAccuracy       use the GPS, rather than the network provider
     * @param saveLocation      keep each location in the settings (getLatitudeText ...)
     */
    public GetLocationUtils(Activity activity, LocationListener listener, boolean continuousUpdates, boolean gpsAccuracy, boolean saveLocation) {
        this.activity = activity;
        this.listener = listener;
        this.continuousUpdates = continuousUpdates;
        this.gpsAccuracy = gpsAccuracy;
        this.saveLocation = saveLocation;
    }

    public void onCreate() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        LocationUpdateRequest();
    }

    /**
     * Starts (again) to listen for locations once the location permission is granted.
     */
    @SuppressLint("MissingPermission")
    public void LocationUpdateRequest() {
        // Only the fine location permission is checked, and when it is missing the method returns
        // quietly without asking for it.
        if (locationManager == null || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            String provider = gpsAccuracy ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            // Hands over the last known fix first, so the settings and the listener get a value
            // before a fresh fix arrives; there is none when the provider has never had a fix.
            Location lastLocation = locationManager.getLastKnownLocation(provider);
            if (lastLocation != null) {
                onLocationChanged(lastLocation);
            }
            // Removes the old request first, so each call leaves this object with a single
            // request, even after repeated permission or settings results.
            locationManager.removeUpdates(this);
            if (continuousUpdates) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
            } else {
                // A null looper ties the answer to the calling thread's looper, so this must run
                // on a thread that has one, such as the main thread.
                locationManager.requestSingleUpdate(provider, this, null);
            }
        } catch (Exception e) {
            // Any failure, such as a provider the device lacks, is logged and leaves no request
            // running.
            MyBugfender.Log.e(TAG, e);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Ignores the request code and retries after any permission result.
        LocationUpdateRequest();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Retries after any activity result, for example on return from the location settings.
        LocationUpdateRequest();
    }

    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Values are stored as decimal text, e.g. latitude 52.5 becomes "52.5".
        if (saveLocation) {
            SPreferences.setLatitude(activity, Double.toString(location.getLatitude()));
            SPreferences.setLongitude(activity, Double.toString(location.getLongitude()));
            SPreferences.setAccuracy(activity, Float.toString(location.getAccuracy()));
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    /**
     * Status and provider changes are ignored, so turning a provider back on does not by itself
     * restart updates.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    public static String getLatitudeText(Context context) {
        // Returns the text that onLocationChanged last stored.
        return SPreferences.getLatitude(context);
    }

    public static String getLongitudeText(Context context) {
        return SPreferences.getLongitude(context);
    }
}
