package com.zendeto.androidlelibrary.config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.ble.SmartDevice;
import com.zendeto.androidlelibrary.ble.SmartDeviceType;
import com.zendeto.androidlelibrary.model.HttpModel;
import com.zendeto.androidlelibrary.sqlite.SQLiteHelper;
import com.zendeto.androidlelibrary.sqlite.SqLiteUnassignedDeviceModel;
import com.zendeto.androidlelibrary.sqlite.SqLiteWhiteListDeviceModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    private static final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();

    /**
     * The device the home screen opened the dashboard for, and the device the dashboard is
     * connected to (null until it connects).
     */
    public static SmartDevice smartDeviceForDashboardActivity = null;
    public static SmartDevice lastConnectedSmartDevice = null;

    /**
     * Set while the records being read are the gateway's SD version list or, with the second
     * flag, its ping list, rather than events.
     */
    public static boolean smartHubListResponse = false;
    public static boolean smartHubPingListDataResponse = false;

    /**
     * The Wi-Fi MAC address of this phone, "" when the system gives none (it goes into form
     * fields, where null is refused).
     */
    public static String getWIFIMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : wifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getMacAddress() != null) {
                return wifiInfo.getMacAddress().toUpperCase(Locale.ENGLISH);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return "";
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String readStringFromStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        copy(inputStream, outputStream);
        return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The text of an asset file; null when it cannot be read.
     */
    public static String getTextFromAssets(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            return readStringFromStream(inputStream);
        } catch (IOException e) {
            MyBugfender.Log.e(TAG, e);
        }
        return null;
    }

    public static String getURLEncode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return value;
    }

    /**
     * Logs the outcome of a server call and hands the model back.
     */
    public static HttpModel getHttpModel(Context context, HttpModel httpModel) {
        MyBugfender.Log.d(TAG, "Url => " + httpModel.getUrl() + " | StatusCode => " + httpModel.getStatusCode()
                + (httpModel.getException() != null ? " | Exception => " + httpModel.getException() : ""));
        return httpModel;
    }

    /**
     * Drops the leading zeros of the minor part, as devices report versions: 1.05 gives 1.5.
     */
    public static float getFirmwareVersionWithoutZero(float version) {
        try {
            String[] parts = String.valueOf(version).split("\\.");
            if (parts.length == 2) {
                return Float.parseFloat(Integer.parseInt(parts[0]) + "." + Integer.parseInt(parts[1]));
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return version;
    }

    /**
     * The name a firmware file is kept under in the app's StockSensorSmartCooler folder (and
     * looked up as a raw resource): lower case, characters other than a-z, 0-9 and _ turned into
     * _, and with deleteHex the extension dropped. "SBC-SS1011_v1.5.zip" gives "sbc_ss1011_v1_5".
     */
    public static String GetModifiedHexFileName(String fileName, boolean deleteHex) {
        if (fileName == null) {
            return "";
        }
        String name = fileName.substring(fileName.lastIndexOf('/') + 1);
        String extension = "";
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            extension = name.substring(dot);
            name = name.substring(0, dot);
        }
        name = name.toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9_]", "_");
        return deleteHex ? name : name + extension;
    }

    /**
     * The folder for logs and images under the app's external files folder, made when missing.
     */
    public static String createDefaultLogFolder(Context context) {
        File folder = new File(context.getExternalFilesDir(null), "Logs");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            int value = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_ARRAY[value >>> 4];
            hexChars[i * 2 + 1] = HEX_ARRAY[value & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * Whether data holds pattern at offset.
     */
    public static boolean IsMatch(byte[] data, int offset, byte[] pattern) {
        if (data == null || pattern == null || offset < 0 || data.length - offset < pattern.length) {
            return false;
        }
        for (int i = 0; i < pattern.length; i++) {
            if (data[offset + i] != pattern[i]) {
                return false;
            }
        }
        return true;
    }

    public static String getDateToString(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(DateUtils.DATE_TIME_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * The password of the device with this MAC address from the white list, else from the
     * unassigned devices, else defaultPassword, else the app's default password.
     */
    public static String getBLEPassword(Context context, String macAddress, String defaultPassword) {
        try {
            String[] args = new String[]{macAddress};
            List<SqLiteWhiteListDeviceModel> whiteListDevices = new SqLiteWhiteListDeviceModel().load(context, " MacAddress = ? COLLATE NOCASE", args);
            if (whiteListDevices.size() > 0 && !TextUtils.isEmpty(whiteListDevices.get(0).getDefaultPassword())) {
                return whiteListDevices.get(0).getDefaultPassword();
            }
            List<SqLiteUnassignedDeviceModel> unassignedDevices = new SqLiteUnassignedDeviceModel().load(context, " MacAddress = ? COLLATE NOCASE", args);
            if (unassignedDevices.size() > 0 && !TextUtils.isEmpty(unassignedDevices.get(0).getDefaultPassword())) {
                return unassignedDevices.get(0).getDefaultPassword();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return defaultPassword != null ? defaultPassword : DefaultPassword.PWD_DEFAULT.getPassword();
    }

    /**
     * Copies the app's database to its external files folder, where it can be taken off the phone.
     */
    public static void copyDBToLocal(Context context) {
        File source = context.getDatabasePath(SQLiteHelper.DATABASE_NAME);
        File target = new File(context.getExternalFilesDir(null), SQLiteHelper.DATABASE_NAME);
        try (InputStream inputStream = new FileInputStream(source);
             OutputStream outputStream = new FileOutputStream(target)) {
            copy(inputStream, outputStream);
            MyBugfender.Log.d(TAG, "Database copied to " + target.getAbsolutePath());
        } catch (IOException e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Stock sensors from firmware 2.0 on measure up to five guides, each with its own width, and
     * report how many guide sensors are in use.
     */
    public static boolean isMultipleBoxWidthSupported(SmartDeviceType smartDeviceType, float firmwareVersion) {
        return smartDeviceType == SmartDeviceType.StockSensor && firmwareVersion >= 2.0f;
    }
}
