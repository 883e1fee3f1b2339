package com.selberex.stocksensor.common;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.selberex.stocksensor.R;
import com.zendeto.androidlelibrary.config.Utils;

import java.lang.reflect.Field;

import org.json.JSONObject;

/**
 * Util class defines all the info feilds
 */
public final class AppInfoUtils {

    /**
     * Log tag for every error caught in this class.
     */
    private static final String TAG = AppInfoUtils.class.getCanonicalName();

    /**
     * Private constructor
     */
    private AppInfoUtils() {
    }

    /**
     * Return the string with upper case
     *
     * @param s string to convert
     * @return capital String
     */
    private static synchronized String capitalize(String s) {
        // Returns "" for null or empty input; only the first character changes, e.g. "samsung"
        // becomes "Samsung" and the rest is left as is.
        try {
            if (!TextUtils.isEmpty(s)) {
                char first = s.charAt(0);
                if (Character.isUpperCase(first)) {
                    return s;
                } else {
                    return Character.toUpperCase(first) + s.substring(1);
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        return "";
    }

    /**
     * @param context current cotext
     * @return android app version
     */
    private static synchronized String getAppVersion(Context context) {
        try {
            // Any failure in the package lookup gives "" instead of throwing.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        return "";
    }

    /**
     * Return App version Code
     *
     * @param context current Activity
     * @return The integer value of an app versioncode
     */
    public static synchronized int getAppVersionCode(Context context) {
        // A result of 0 means the lookup failed, so callers cannot tell it apart from a real code
        // of 0.
        int versionCode = 0;

        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }

        return versionCode;
    }

    /**
     * @param context current activity
     * @return feild android device android Id
     */
    public static synchronized String getAndroidId(Context context) {
        try {
            // The "" + concatenation turns a null setting into the four-letter text "null", so
            // this never returns null.
            return "" + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        return "";
    }

    /**
     * Get wifi mac address
     *
     * @param context current activity
     * @return field wifi mac address of an android device
     */
    public static final synchronized String getWifiMacAddress(Context context) {
        // Unlike the other getters, this does not catch exceptions, so a failure here reaches the
        // caller.
        return Utils.getWIFIMacAddress(context);
    }

    /**
     * Return OS version name
     *
     * @return filed Os Name
     */
    private static synchronized String getOSName() {
        try {
            Field[] fields = Build.VERSION_CODES.class.getFields();
            // The field order is unspecified, so the name is the field whose value is SDK_INT, or
            // "" when none is.
            for (Field field : fields) {
                if (field.getType() == int.class && field.getInt(null) == Build.VERSION.SDK_INT) {
                    return field.getName();
                }
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        return "";
    }

    /*** Get OS API Level***/
    private static synchronized String getOSAPILevel() {
        // The "" + concatenation turns the int level into text, e.g. 30 becomes "30".
        return "" + Build.VERSION.SDK_INT;
    }

    /*** Get OS Version***/
    private static synchronized String getOSVersion() {
        return "" + Build.VERSION.RELEASE;
    }

    /*** Get Device Model**/
    private static synchronized String getDeviceModel() {
        try {
            String model = Build.MODEL;
            // An empty model returns "" without calling capitalize.
            if (!TextUtils.isEmpty(model)) {
                return capitalize(model);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        return "";
    }

    /*** Device manufacture**/
    private static synchronized String getDeviceManufacturer() {
        try {
            String manufacturer = Build.MANUFACTURER;
            if (!TextUtils.isEmpty(manufacturer)) {
                return capitalize(manufacturer);
            }
        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }
        return "";
    }


    /**
     * Collect app and device info as JSON
     *
     * @param context          Current Activity
     * @param LatitudeTextStr  latitude details
     * @param LongitudeTextStr longitude details
     * @return JSON string of app and device info
     */
    public static synchronized String getJsonString(Context context,
                                                    String LatitudeTextStr,
                                                    String LongitudeTextStr) {
        JSONObject jsonObject = new JSONObject();


        try {
            // Put values with pair
            jsonObject.put("AppName", context.getString(R.string.app_name));
            jsonObject.put("AppVersion", getAppVersion(context));
            // The code is stored as text, not as a JSON number.
            jsonObject.put("AppVersionCode", "" + getAppVersionCode(context));

            // When latitude or longitude is null, its key is left out rather than written as null.
            if (LatitudeTextStr != null) {
                jsonObject.put("Latitude", LatitudeTextStr);
            }
            if (LongitudeTextStr != null) {
                jsonObject.put("Longitude", LongitudeTextStr);
            }
            jsonObject.put("AndroidId", getAndroidId(context));
            // An exception from any put, including this one, skips all later keys. The object
            // built so far is still returned.
            jsonObject.put("WifiMacAddress", getWifiMacAddress(context));
            jsonObject.put("OSName", getOSName());
            jsonObject.put("OSAPILevel", getOSAPILevel());
            jsonObject.put("OSVersion", getOSVersion());
            jsonObject.put("DeviceModel", getDeviceModel());
            jsonObject.put("DeviceManufacturer", getDeviceManufacturer());


        } catch (Exception ex) {
            MyBugfender.Log.e(TAG, ex);
        }


        // At worst this is "{}", when the first put fails.
        return jsonObject.toString();
    }

}
