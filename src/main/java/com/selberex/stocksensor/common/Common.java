package com.selberex.stocksensor.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendeto.androidlelibrary.config.HarborCredentials;
import com.zendeto.androidlelibrary.config.SPreferences;
import com.zendeto.androidlelibrary.date.CustomDateDeserializer;
import com.zendeto.androidlelibrary.sqlite.SqLiteSmartDeviceTypeModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Common {
    private static final String TAG = Common.class.getSimpleName();

    /**
     * The user, password and server of the running session.
     */
    public static HarborCredentials harborCredentials = null;

    /**
     * The spinner items of the hour and minute pickers; an item's position is its value.
     */
    public static final String[] hourTimeRanges = getTimeRanges(24);
    public static final String[] minuteTimeRanges = getTimeRanges(60);

    /**
     * The APN text split into 17-character packets: their count and the packets.
     */
    public static int apnPacket = 0;
    public static List<String> apnList = new ArrayList<>();

    private static String[] getTimeRanges(int count) {
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = String.format(Locale.ENGLISH, "%02d", i);
        }
        return values;
    }

    /**
     * Shows message in an alert with an OK button on the activity's main thread; callers on
     * worker threads use it too. Nothing is shown when the activity is gone.
     */
    public static void showAlertDialog(final Activity activity, final String message, final String title, final boolean cancelable) {
        showAlertDialog(title, message, activity, cancelable);
    }

    public static void showAlertDialog(final String title, final String message, final Activity activity, final boolean cancelable) {
        if (activity == null || activity.isFinishing()) {
            MyBugfender.Log.d(TAG, "Alert not shown: " + message);
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                if (!TextUtils.isEmpty(title)) {
                    builder.setTitle(title);
                }
                builder.setMessage(message).setCancelable(cancelable)
                        .setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
            } catch (Exception e) {
                MyBugfender.Log.e(TAG, e);
            }
        });
    }

    /**
     * True when the app may run free of battery optimisation; otherwise asks the user for it and
     * gives false.
     */
    public static boolean isDozeWhiteListing(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && powerManager.isIgnoringBatteryOptimizations(activity.getPackageName())) {
            return true;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return false;
    }

    /**
     * Gson that reads dates as CustomDateDeserializer does (in UTC when utc is true).
     */
    public static Gson getGsonBuilder(boolean utc) {
        return new GsonBuilder().registerTypeAdapter(Date.class, new CustomDateDeserializer(utc)).create();
    }

    /**
     * The toolbar subtitle: user and server, then the screen when given.
     */
    public static String getTitle(Context context, String screen) {
        String title = SPreferences.getUserName(context) + " | " + SPreferences.getServerName(context);
        return TextUtils.isEmpty(screen) ? title : title + " | " + screen;
    }

    /**
     * The latest firmware the server gave for the device type with this serial number prefix; 0
     * when none is stored.
     */
    public static float getCloudFirmwareVersion(Context context, String serialNumberPrefix) {
        List<SqLiteSmartDeviceTypeModel> list = new SqLiteSmartDeviceTypeModel().load(context, " SerialNumberPrefix = ?", new String[]{serialNumberPrefix});
        return list.size() > 0 ? list.get(0).getLatestFirmware() : 0;
    }
}
