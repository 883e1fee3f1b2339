/*
 * Keeps the library's settings and session state as typed key/value entries in the context's
 * default SharedPreferences, behind static getter/setter pairs. Each public accessor maps one
 * private key constant to one of four private helper pairs (string, long, int, boolean) at the end
 * of the class, and those helpers fetch the default preferences afresh on every call. Writes
 * commit synchronously and log any exception instead of throwing it. Reads return the accessor's
 * or the caller's default when the key is unset or the context is null. A few accessors do more
 * than pass values through: they decrypt the user name, fall back to a default storage folder,
 * invert the notification flag, and forward coordinates to LocationUpdate.
 */
package com.zendeto.androidlelibrary.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.bugfender.sdk.MyBugfender;
import com.elstat.sdk.LocationUpdate;
import com.zendeto.androidlelibrary.encryption.AdvancedEncryptionStandard;

import java.io.File;

/**
 * Only static members, and the constructor is private, so the class is never instantiated. Every
 * key lives in the same default preferences file, so two constants holding the same string would
 * read and write the same entry.
 */
public final class SPreferences {
    /**
     * Public, unlike the other keys, so code outside the class can name this key directly; inside
     * the class it is used only by setAppType and getAppType.
     */
    public static final String APP_TYPE = "appType";

    /**
     * Tag passed to MyBugfender.Log.e when one of the four write helpers catches an exception.
     */
    private static final String TAG = SPreferences.class.getSimpleName();

    /**
     * Each key's value type is fixed by the helper used with it. SharedPreferences throws
     * ClassCastException when an entry written as one type is read through another typed getter,
     * so a key must never be moved to a different helper without clearing the old entry.
     */
    private static final String PASSWORD = "Password";
    /**
     * setUserName stores the string exactly as given. Whether that string is encrypted depends on
     * the caller, and only the two-argument getUserName overload tries to decrypt it.
     */
    private static final String USERNAME = "UserName";
    private static final String SFA_USER_ID = "SFAUserId";
    private static final String SERVERNAME = "ServerName";
    private static final String SERVERURL = "ServerURL";
    private static final String TESTING_STAGE_INDEX = "Testing_Stage_Index";
    private static final String PREFIX_INDEX = "Prefix_Index";
    private static final String RUN_AS_SERVICE = "RunAsService";
    private static final String RUN_CONTINUOUSLY = "RunContinuously";
    private static final String SCAN_WAKE_WHILE_VH_SESSION = "ScanWakeWhileVHSession";
    private static final String BYPASS_DOZE_MODE = "BypassDozeMode";
    private static final String SMARTDEVICE_CONNECTION_RETRY_ENABLE = "SmartDeviceConnectionRetryEnable";
    private static final String WELLINGTON_CONNECTION_RETRY_ENABLE = "WellingtonConnectionRetryEnable";

    /**
     * Read through getScanningTimeoutInterval, which falls back to 60 when the key is unset.
     */
    private static final String SCANNING_TIMEOUT_INTERVAL = "ScanningTimeoutInterval";
    private static final String DFU_TIMEOUT_TIME_INTERVAL = "DFUTimeoutTimeInterval";
    private static final String CALIBRATED_TX_POWER = "CalibratedTXPower";
    private static final String OUTLET_RECORD_COUNT = "OutletRecordCount";
    private static final String RSSI_RANGE = "RSSIRange";

    private static final String SERVER_IP_ADDRESS = "SERVER_IP_ADDRESS";
    private static final String SERVER_PORT = "SERVER_PORT";
    private static final String TCP_TIMEOUT_INTERVAL = "TCP_TIMEOUT_INTERVAL";

    /**
     * Both connection timeouts are stored as long rather than int, so they must be read with
     * getLong. The getters fall back to 35 and 180.
     */
    private static final String DEVICE_CONNECTION_TIMEOUT = "DeviceConnectionTimeout";
    private static final String SERVER_CONNECTION_TIMEOUT = "ServerConnectionTimeout";


    private static final String DATA_DOWNLOAD_PERMISSION_OR_NOT = "DataDownloadPermissionOrNot";
    private static final String USER_ID = "UserId";
    private static final String UPGRADEFILERESPONSE = "UpgradeFileResponse";
    private static final String BD_TOKEN = "BdToken";
    private static final String LAST_SENT_ON = "LastSentOn";
    private static final String WH_LAST_SENT_ON = "WHLastSentOn";
    private static final String DAY_CHANGE_CHECK = "DayChangeCheck";
    private static final String INFO_SERVER_RESPONSE = "InfoServerResponse";
    private static final String LAST_LOGIN = "LastLogin";
    private static final String IS_LOGOUT = "Logout";
    private static final String IS_STOP = "Stop";
    private static final String IS_SESSION_EXPIRED = "SessionExpired";
    private static final String IS_UNAUTHORIZED_LOGIN_REQUIRED = "UnauthorizedLoginRequired";
    private static final String IS_LIMIT_LOCATION = "IsLimitLocation";
    private static final String IMAGE_FOLDER = "ImageFolder";
    private static final String SERVICE_FREQUENCY = "ServiceFrequency";
    private static final String FETCH_DATA_RECORD_COUNT = "FetchDataRecordCount";
    private static final String INFO_BD_PAGE_NUMBER = "InfoBDPageNumber";
    private static final String IMAGE_DOWNLOAD_MODE = "ImageDownloadMode";
    private static final String LOCATION_ACCURACY_MODE = "LocationAccuracyMode";
    private static final String BLE_DISABLE_IN_CASE_FAIL = "BLEDisableInCaseFail";


    /**
     * Stored as an int with inverted meaning rather than as a boolean: 0 means enabled and 1 means
     * disabled. See getEnableNotification.
     */
    private static final String ENABLE_NOTIFICATION = "EnableNotification";
    private static final String LANGUAGE_VERSION = "LanguageVersion";
    private static final String LANGUAGE_NAME = "LanguageName";
    private static final String LANGUAGE_PATH = "LanguagePath";

    private static final String HAS_SCANNING_ENABLE = "HAS_SCANNING_ENABLE";
    private static final String HAS_DATA_DOWNLOAD_ENABLE = "HAS_DATA_DOWNLOAD_ENABLE";
    private static final String HAS_REMOVE_ASSOCIATION_ENABLE = "HAS_REMOVE_ASSOCIATION_ENABLE";

    private static final String HAS_VALIDATION_ENABLE = "HAS_VALIDATION_ENABLE";
    private static final String DEFAULT_SERIAL_NUMBER_CHECK = "default_serial_number_check";
    private static final String VALIDATION_SCAN_TIME = "VALIDATION_SCAN_TIME";
    private static final String HAS_CONNECTION_ENABLE = "HAS_CONNECTION_ENABLE";
    private static final String HAS_CHANGE_PASSWORD_ENABLE = "HAS_CHANGE_PASSWORD";

    private static final String USE_NOTIFICATION_VIBRATION = "UseNotificationVibration";
    private static final String USE_NOTIFICATION_SOUND = "UseNotificationSound";
    private static final String RUN_ONLY_IN_WORKING_HOURS = "RunOnlyInWorkingHours";
    private static final String WORKING_CLOCK_IN_TIME = "WorkingClockInTime";
    private static final String WORKING_CLOCK_OUT_TIME = "WorkingClockOutTime";

    private static final String MANUFACTURER_ID = "MANUFACTURER_ID";
    private static final String MANUFACTURER_NAME = "MANUFACTURER_NAME";

    private static final String FACTORY_ID = "FACTORY_ID";
    private static final String FACTORY_NAME = "FACTORY_NAME";
    private static final String FACTORY_CLIENT_NAME = "FACTORY_CLIENT_NAME";
    private static final String SELECTED_FACTORY_CLIENT_NAME = "SELECTED_FACTORY_CLIENT_NAME";

    private static final String FACTORY_CLIENT_ID = "FACTORY_CLIENT_ID";
    private static final String SELECTED_FACTORY_CLIENT_ID = "SELECTED_FACTORY_CLIENT_ID";

    private static final String WORK_ORDER = "WORK_ORDER";
    private static final String ROLE_NAME = "RoleName";

    private static final String FACTORY_SETUP_MODULE_ACCESS = "FactorySetupModuleAccess";
    private static final String PROVISION_DEVICE_MODULE_ACCESS = "ProvisionDeviceModuleAccess";
    private static final String DEVICE_DIAGNOSTICS_MODULE_ACCESS = "DeviceDiagnosticsModuleAccess";

    /**
     * These counters are plain ints with no increment helper here. A caller that adds to one must
     * do a get and then a set, and nothing in this class makes that pair atomic.
     */
    private static final String SESSION_DEVICE_COUNTER = "sessionDeviceCounter";
    private static final String DEVICE_COUNTER = "deviceCounter";
    private static final String SERVER_STAGE_0 = "serverStage0";

    private static final String HAS_DEEP_SLEEP_MODE_BUTTON = "HasDeepSleepModeButton";
    private static final String COOLER_STATUS_CODE = "coolerStatusCode";

    /**
     * Coordinates and accuracy are kept as strings, and their getters fall back to "0". Only the
     * latitude and longitude setters also forward the value to LocationUpdate.
     */
    private static final String LATITUDE = "sp_latitude";
    private static final String LONGITUDE = "sp_longitude";
    private static final String ACCURACY = "sp_accuracy";

    private static final String LATEST_VERSION = "latestVersion";
    private static final String LATEST_VERSION_PATH = "latestVersionPath";
    private static final String ASSOCIATION_PLACE = "AssociationPlace";
    private static final String UPLOAD_USER_LOCATION = "UploadUserLocation";


    private static final String FACTORY_MANUFACTURER = "FACTORY_MANUFACTURER";

    private static final String APIVERSION_RESPONSE = "apiVersionResponse";


    private static final String IS_LIMIT_REMOVE_ASSOCIATION = "isLimitRemoveAssociation";
    private static final String APP_DOWNLOAD_LINK = "appDownloadLink";
    private static final String APP_UPDATE_TEXT = "appUpdateText";
    private static final String THREEG_FILE = "threeg_file";
    private static final String FOURG_FILE = "fourg_file";
    private static final String TG_FILE = "tg_file";

    private static final String THREEG_FW_VERSION = "threeg_fw_version";
    private static final String FOURG_FW_VERSION = "fourg_fw_version";
    private static final String TG_FW_VERSION = "tg_fw_version";

    private static final String ClientConfigDevicePassword = "ClientConfigDevicePassword";
    private static final String WIFI_MAC_ADDRESS = "WIFIMACAddress";
    /**
     * Holds a boolean where true means Celsius, as written by setCelsius. isCelsius falls back to
     * true.
     */
    private static final String TEMPERATURE_UNIT = "TempUnit";


    private static final String CONFIG_RSSI = "config_rssi";
    private static final String DFU_ENABLE = "dfu_enable";
    private static final String FAULTY_CCH_3G = "FAULTY_CCH_3G";
    private static final String FAULTY_CCH_4GV2 = "FAULTY_CCH_4GV2";
    private static final String FAULTY_CCH_5GV3 = "FAULTY_CCH_5GV3";
    private static final String FAULTY_CCH_TG = "FAULTY_CCH_TG";
    private static final String IS_SSO_LOGIN = "IS_SSO_LOGIN";
    private static final String IS_VERSION_SHOW = "IS_VERSION_SHOW";

    private static final String LOCAL_LOGS = "localLogs";
    private static final String VISION_IOT_TOKEN = "vision_iot_token";

    private static final String SOLLATEK_APP_VERSION_CODE = "sollatekAppVersionCode";
    private static final String SOLLATEK_APP_MUST_UPDATE = "sollatekAppMustUpdate";
    private static final String SOLLATEK_APP_UPDATE_LINK = "SollatekAndroidAppUpdateLink";
    private static final String HAS_DFU_ENABLE = "HAS_DFU_ENABLE";
    private static final String HAS_DFU_MANDATORY = "HAS_DFU_MANDATORY";

    private static final String DEFAULT_SERIAL_TIME_STAMP = "default_serial_time_stamp";
    private static final String IS_INSTALL_FIRST_TIME = "isInstallFirstTime";
    private static final String IS_INTRO_SKIPPED = "isIntroSkipped";
    private static final String FAULTY_SH_4G = "FAULTY_SH_4G";
    private static final String SH_4G_FW_VERSION = "sh_4g_fw_version";
    private static final String SH_4G_FILE = "sh_4g_file";

    private static final String GATT_ERROR_COUNT = "gatt_error_count";
    private static final String CONNECTION_INTERVAL = "CONNECTION_INTERVAL";

    private static final String DFU_SCANNING_INTERVAL = "DFU_SCANNING_INTERVAL";
    private static final String DEEP_SLEEP_SCANNING_INTERVAL = "DEEP_SLEEP_SCANNING_INTERVAL";
    private static final String SCANNING_INTERVAL = "SCANNING_INTERVAL";
    private static final String BLE_RESET = "BLE_RESET";

    private static final String ENABLE_DEEP_SLEEP = "ENABLE_DEEP_SLEEP";

    /**
     * Private so the class cannot be instantiated.
     */
    private SPreferences() {
    }

    /**
     * The caller supplies the default. REMEMBER_ME is declared after this method, which is legal
     * because it is a compile-time constant.
     */
    public static boolean isRememberMe(Context context, boolean defaultValue) {
        return getBoolean(context, REMEMBER_ME, defaultValue);
    }

    public static void setRememberMe(Context context, boolean value) {
        setBoolean(context, REMEMBER_ME, value);
    }

    private static final String REMEMBER_ME = "REMEMBER_ME";

    /**
     * Falls back to true, so the flag counts as on until something stores false.
     */
    public static boolean getBLEDisableInCaseFail(Context context) {
        return getBoolean(context, BLE_DISABLE_IN_CASE_FAIL, true);
    }


    public static void setBLEDisableInCaseFail(Context context, boolean value) {
        setBoolean(context, BLE_DISABLE_IN_CASE_FAIL, value);
    }

    /**
     * Falls back to true when unset or when the context is null.
     */
    public static boolean getDataDownloadPermissionOrNot(Context context) {
        return getBoolean(context, DATA_DOWNLOAD_PERMISSION_OR_NOT, true);
    }

    public static void setDataDownloadPermissionOrNot(Context context, boolean value) {
        setBoolean(context, DATA_DOWNLOAD_PERMISSION_OR_NOT, value);
    }

    /**
     * No range check is made, so zero or negative values are stored as given. The getter returns
     * 60 when the key has never been written.
     */
    public static void setScanningTimeoutInterval(Context context, int value) {
        setInteger(context, SCANNING_TIMEOUT_INTERVAL, value);
    }

    public static int getScanningTimeoutInterval(Context context) {
        return getInteger(context, SCANNING_TIMEOUT_INTERVAL, 60);
    }

    /**
     * Same pattern as the scanning timeout: the int is stored unchecked, and 60 is returned when
     * it is absent.
     */
    public static void setDFUTimeoutTimeInterval(Context context, int value) {
        setInteger(context, DFU_TIMEOUT_TIME_INTERVAL, value);
    }

    public static int getDFUTimeoutTimeInterval(Context context) {
        return getInteger(context, DFU_TIMEOUT_TIME_INTERVAL, 60);
    }


    /**
     * Falls back to false, so a fresh install treats this as off until it is set.
     */
    public static boolean getRunAsService(Context context) {
        return getBoolean(context, RUN_AS_SERVICE, false);
    }

    public static void setRunAsService(Context context, boolean value) {
        setBoolean(context, RUN_AS_SERVICE, value);
    }

    /**
     * Falls back to false, like the other run-mode flags in this group.
     */
    public static boolean getRunContinuously(Context context) {
        return getBoolean(context, RUN_CONTINUOUSLY, false);
    }

    public static void setRunContinuously(Context context, boolean value) {
        setBoolean(context, RUN_CONTINUOUSLY, value);
    }

    /**
     * Falls back to false.
     */
    public static boolean getScanWakeWhileVHSession(Context context) {
        return getBoolean(context, SCAN_WAKE_WHILE_VH_SESSION, false);
    }

    public static void setScanWakeWhileVHSession(Context context, boolean value) {
        setBoolean(context, SCAN_WAKE_WHILE_VH_SESSION, value);
    }

    /**
     * Falls back to true, unlike the run flags above.
     */
    public static boolean getBypassDozeMode(Context context) {
        return getBoolean(context, BYPASS_DOZE_MODE, true);
    }

    public static void setBypassDozeMode(Context context, boolean value) {
        setBoolean(context, BYPASS_DOZE_MODE, value);
    }

    /**
     * Falls back to true, while the retry flag for the other device family below falls back to
     * false. The two keys are independent entries.
     */
    public static boolean getSmartDeviceConnectionRetryEnable(Context context) {
        return getBoolean(context, SMARTDEVICE_CONNECTION_RETRY_ENABLE, true);
    }

    public static void setSmartDeviceConnectionRetryEnable(Context context, boolean value) {
        setBoolean(context, SMARTDEVICE_CONNECTION_RETRY_ENABLE, value);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean getWellingtonConnectionRetryEnable(Context context) {
        return getBoolean(context, WELLINGTON_CONNECTION_RETRY_ENABLE, false);
    }

    public static void setWellingtonConnectionRetryEnable(Context context, boolean value) {
        setBoolean(context, WELLINGTON_CONNECTION_RETRY_ENABLE, value);
    }


    /**
     * Notification vibration, notification sound and working-hours restriction all fall back to
     * true.
     */
    public static boolean getUseNotificationVibration(Context context) {
        return getBoolean(context, USE_NOTIFICATION_VIBRATION, true);
    }

    public static void setUseNotificationVibration(Context context, boolean value) {
        setBoolean(context, USE_NOTIFICATION_VIBRATION, value);
    }

    public static boolean getUseNotificationSound(Context context) {

        return getBoolean(context, USE_NOTIFICATION_SOUND, true);
    }

    public static void setUseNotificationSound(Context context, boolean value) {
        setBoolean(context, USE_NOTIFICATION_SOUND, value);
    }

    /**
     * Falls back to true, so unless this is switched off, the working-hours window below applies
     * by default.
     */
    public static boolean getRunOnlyInWorkingHours(Context context) {

        return getBoolean(context, RUN_ONLY_IN_WORKING_HOURS, true);
    }

    public static void setRunOnlyInWorkingHours(Context context, boolean value) {
        setBoolean(context, RUN_ONLY_IN_WORKING_HOURS, value);
    }

    /**
     * When unset, the default comes from DateUtils.getCalendarTime(8, 0).getTimeInMillis(), which
     * is evaluated on every call. An unset value is therefore recomputed at each read rather than
     * fixed once.
     */
    public static long getWorkingClockInTime(Context context) {
        return getLong(context, WORKING_CLOCK_IN_TIME, DateUtils.getCalendarTime(8, 0).getTimeInMillis());
    }

    public static void setWorkingClockInTime(Context context, long value) {
        setLong(context, WORKING_CLOCK_IN_TIME, value);
    }

    /**
     * When unset, the default comes from DateUtils.getCalendarTime(18, 0) and is recomputed on
     * each call, as with the clock-in time.
     */
    public static long getWorkingClockOutTime(Context context) {
        return getLong(context, WORKING_CLOCK_OUT_TIME, DateUtils.getCalendarTime(18, 0).getTimeInMillis());
    }

    public static void setWorkingClockOutTime(Context context, long value) {
        setLong(context, WORKING_CLOCK_OUT_TIME, value);
    }

    /**
     * Falls back to 1 when unset.
     */
    public static int getImageDownloadMode(Context context) {
        return getInteger(context, IMAGE_DOWNLOAD_MODE, 1);
    }

    /**
     * There is no fixed default; the caller's defaultVal is returned when the key is unset or the
     * context is null.
     */
    public static int getLocationAccuracyMode(Context context, int defaultVal) {
        return getInteger(context, LOCATION_ACCURACY_MODE, defaultVal);
    }


    public static void setLocationAccuracyMode(Context context, int value) {
        setInteger(context, LOCATION_ACCURACY_MODE, value);
    }

    public static void setImageDownloadMode(Context context, int value) {
        setInteger(context, IMAGE_DOWNLOAD_MODE, value);
    }

    /**
     * Inverted int encoding: a stored 0 or an absent key gives true, and any other stored int
     * gives false. For example, a stored 1 gives false, and a stored 2 also gives false.
     */
    public static boolean getEnableNotification(Context context) {
        return getInteger(context, ENABLE_NOTIFICATION, 0) == 0;
    }

    /**
     * true is written as 0 and false as 1, which matches the inverted read in
     * getEnableNotification.
     */
    public static void setEnableNotification(Context context, boolean value) {
        setInteger(context, ENABLE_NOTIFICATION, value ? 0 : 1);
    }

    /**
     * Testing-stage and prefix indexes both fall back to 0.
     */
    public static void setTestingStage_Index(Context context, int value) {
        setInteger(context, TESTING_STAGE_INDEX, value);
    }

    public static int getTestingStage_Index(Context context) {
        return getInteger(context, TESTING_STAGE_INDEX, 0);
    }

    public static void setPrefix_Index(Context context, int value) {
        setInteger(context, PREFIX_INDEX, value);
    }

    public static int getPrefix_Index(Context context) {
        return getInteger(context, PREFIX_INDEX, 0);
    }

    public static void setServerName(Context context, String value) {
        setString(context, SERVERNAME, value);
    }

    /**
     * Returns an empty string when unset, like most string keys here, so callers must treat "" as
     * "not configured".
     */
    public static String getServerName(Context context) {
        return getString(context, SERVERNAME, "");
    }

    /**
     * Holds a whole server response as one string; nothing here parses or checks it.
     */
    public static void setInfoServerResponse(Context context, String value) {
        setString(context, INFO_SERVER_RESPONSE, value);
    }

    public static String getInfoServerResponse(Context context) {
        return getString(context, INFO_SERVER_RESPONSE, "");
    }

    public static void setServerURL(Context context, String value) {
        setString(context, SERVERURL, value);
    }

    public static String getServerURL(Context context) {
        return getString(context, SERVERURL, "");
    }

    /**
     * The explicit null check returns "" before any preferences lookup; getString would return the
     * same default for a null context anyway.
     */
    public static String getUserName(Context context) {
        if (context == null) {
            return "";
        }
        return getString(context, USERNAME, "");
    }

    /**
     * With isEncrypted false, this behaves like the one-argument overload. With true, it attempts
     * decryption and falls back to the raw stored string if decryption throws.
     */
    public static String getUserName(Context context, boolean isEncrypted) {
        if (context == null) {
            return "";
        }

        if (isEncrypted) {
            // A new cipher helper is built from the context on every call; nothing is cached
            // between calls.
            AdvancedEncryptionStandard mAdvancedEncryptionStandard = new AdvancedEncryptionStandard(context);
            try {
                // Decrypts whatever is stored, including "" when the key is unset. How
                // decryptWithKey handles an empty input is decided by that class.
                return mAdvancedEncryptionStandard.decryptWithKey(getString(context, USERNAME, ""));
            } catch (Exception e) {
                // The failure is only printed, and control falls through to return the undecrypted
                // stored value.
                e.printStackTrace();
            }
        }

        // Reached when isEncrypted is false or when decryption threw.
        return getString(context, USERNAME, "");
    }

    public static void setUserName(Context context, String value) {
        setString(context, USERNAME, value);
    }

    /**
     * Guards the null context explicitly and returns "" like getUserName.
     */
    public static String getSFAUserId(Context context) {
        if (context == null) {
            return "";
        }
        return getString(context, SFA_USER_ID, "");
    }

    public static void setSFAUserId(Context context, String value) {
        setString(context, SFA_USER_ID, value);
    }


    /**
     * The role name is stored as a plain string with "" as the fallback.
     */
    public static void setRoleName(Context context, String value) {
        setString(context, ROLE_NAME, value);
    }

    public static String getRoleName(Context context) {
        return getString(context, ROLE_NAME, "");
    }

    /**
     * Returns the string exactly as stored by setPassword; no encoding or decoding is applied in
     * this class.
     */
    public static String getPassword(Context context) {
        return getString(context, PASSWORD, "");
    }

    public static void setPassword(Context context, String value) {
        setString(context, PASSWORD, value);
    }

    public static String getServerIPAddress(Context context) {
        return getString(context, SERVER_IP_ADDRESS, "");
    }

    public static void setServerIPAddress(Context context, String value) {
        setString(context, SERVER_IP_ADDRESS, value);
    }

    /**
     * Falls back to 0 when unset, so 0 is the value callers see before a port has been configured.
     */
    public static int getServerPort(Context context) {
        return getInteger(context, SERVER_PORT, 0);
    }

    public static void setServerPort(Context context, int value) {
        setInteger(context, SERVER_PORT, value);
    }

    /**
     * Falls back to 40 when unset.
     */
    public static int getTCPTimeout(Context context) {
        return getInteger(context, TCP_TIMEOUT_INTERVAL, 40);
    }

    public static void setTCPTimeout(Context context, int value) {
        setInteger(context, TCP_TIMEOUT_INTERVAL, value);
    }

    /**
     * Falls back to 0 when unset or when the context is null.
     */
    public static int getUserId(Context context) {
        return getInteger(context, USER_ID, 0);
    }

    public static void setUserId(Context context, int value) {
        setInteger(context, USER_ID, value);
    }

    public static String getUpgradeFileResponse(Context context) {
        return getString(context, UPGRADEFILERESPONSE, "");
    }

    public static void setUpgradeFileResponse(Context context, String value) {
        setString(context, UPGRADEFILERESPONSE, value);
    }

    /**
     * Token string with "" as the unset value.
     */
    public static String getBdToken(Context context) {
        return getString(context, BD_TOKEN, "");
    }

    public static void setBdToken(Context context, String value) {
        setString(context, BD_TOKEN, value);
    }

    /**
     * Stored as a string, not a long, so any parsing into a time is up to the caller.
     */
    public static String getLastSentOn(Context context) {
        return getString(context, LAST_SENT_ON, "");
    }

    public static void setLastSentOn(Context context, String value) {
        setString(context, LAST_SENT_ON, value);
    }

    /**
     * Separate entry from LAST_SENT_ON, with the same "" fallback.
     */
    public static String getWhLastSentOn(Context context) {
        return getString(context, WH_LAST_SENT_ON, "");
    }

    public static void setWhLastSentOn(Context context, String value) {
        setString(context, WH_LAST_SENT_ON, value);
    }

    /**
     * All three module-access flags fall back to false, so access is off until granted by a
     * setter.
     */
    public static boolean getFactorySetupModuleAccess(Context context) {
        return getBoolean(context, FACTORY_SETUP_MODULE_ACCESS, false);
    }

    public static void setFactorySetupModuleAccess(Context context, boolean value) {
        setBoolean(context, FACTORY_SETUP_MODULE_ACCESS, value);
    }

    public static boolean getProvisionDeviceModuleAccess(Context context) {
        return getBoolean(context, PROVISION_DEVICE_MODULE_ACCESS, false);
    }

    public static void setProvisionDeviceModuleAccess(Context context, boolean value) {
        setBoolean(context, PROVISION_DEVICE_MODULE_ACCESS, value);
    }

    public static boolean getDeviceDiagnosticsModuleAccess(Context context) {
        return getBoolean(context, DEVICE_DIAGNOSTICS_MODULE_ACCESS, false);
    }

    public static void setDeviceDiagnosticsModuleAccess(Context context, boolean value) {
        setBoolean(context, DEVICE_DIAGNOSTICS_MODULE_ACCESS, value);
    }

    /**
     * Falls back to the current time when never set, so elapsed time since "last login" reads as
     * about zero on a fresh install.
     */
    public static long getLastLogin(Context context) {
        return getLong(context, LAST_LOGIN, System.currentTimeMillis());
    }

    /**
     * Takes no value and always stamps System.currentTimeMillis() at the moment of the call.
     */
    public static void setLastLogin(Context context) {
        setLong(context, LAST_LOGIN, System.currentTimeMillis());
    }

    /**
     * Falls back to true, so a fresh install reads as logged out.
     */
    public static boolean getIsLogout(Context context) {
        return getBoolean(context, IS_LOGOUT, true);
    }

    public static void setIsLogout(Context context, boolean value) {
        setBoolean(context, IS_LOGOUT, value);
    }


    /**
     * Status code kept as a string with "" as the fallback.
     */
    public static String getCoolerStatusCode(Context context) {
        return getString(context, COOLER_STATUS_CODE, "");
    }

    public static void setCoolerStatusCode(Context context, String value) {
        setString(context, COOLER_STATUS_CODE, value);
    }


    /**
     * Returns a boxed Boolean that wraps the primitive from getBoolean, so it is never null.
     */
    public static Boolean hasDeepSleepModeButton(Context context) {
        return getBoolean(context, HAS_DEEP_SLEEP_MODE_BUTTON, false);
    }


    /**
     * A null value throws NullPointerException while it is unboxed for setBoolean. That happens at
     * the call, outside setBoolean's try block, so it is not caught or logged.
     */
    public static void setHasDeepSleepModeButton(Context context, Boolean value) {
        setBoolean(context, HAS_DEEP_SLEEP_MODE_BUTTON, value);
    }


    /**
     * Falls back to false; the return value is boxed and never null.
     */
    public static Boolean isLimitRemoveAssociation(Context context) {
        return getBoolean(context, IS_LIMIT_REMOVE_ASSOCIATION, false);
    }


    /**
     * A null value fails on unboxing before setBoolean runs, as with setHasDeepSleepModeButton.
     */
    public static void setLimitRemoveAssociation(Context context, Boolean value) {
        setBoolean(context, IS_LIMIT_REMOVE_ASSOCIATION, value);
    }


    /**
     * Stores and returns the update link string unchanged, with "" when unset.
     */
    public static String getSollatekAppUpdateLink(Context context) {
        return getString(context, SOLLATEK_APP_UPDATE_LINK, "");
    }

    public static void setSollatekAppUpdateLink(Context context, String value) {
        setString(context, SOLLATEK_APP_UPDATE_LINK, value);
    }

    /**
     * Returns a boxed Integer that wraps the int read, with 0 when unset.
     */
    public static Integer getSollatekAppVersionCode(Context context) {

        return getInteger(context, SOLLATEK_APP_VERSION_CODE, 0);
    }

    /**
     * A null Integer throws NullPointerException on unboxing before setInteger's try block runs.
     */
    public static void setSollatekAppVersionCode(Context context, Integer value) {
        setInteger(context, SOLLATEK_APP_VERSION_CODE, value);
    }

    /**
     * Falls back to false when unset.
     */
    public static Boolean isSollatekAppMustUpdate(Context context) {

        return getBoolean(context, SOLLATEK_APP_MUST_UPDATE, false);
    }

    public static void setSollatekAppMustUpdate(Context context, Boolean value) {
        setBoolean(context, SOLLATEK_APP_MUST_UPDATE, value);
    }


    /**
     * Falls back to false when unset.
     */
    public static boolean getIsUnauthorizedLoginRequired(Context context) {
        return getBoolean(context, IS_UNAUTHORIZED_LOGIN_REQUIRED, false);
    }


    public static void setIsUnauthorizedLoginRequired(Context context, boolean value) {
        setBoolean(context, IS_UNAUTHORIZED_LOGIN_REQUIRED, value);
    }


    /**
     * Never returns the stored value unless it is longer than two characters and names an existing
     * path. Otherwise it returns the result of Utils.createDefaultLogFolder.
     */
    public static String getStoragePath(Context context) {
        String value = getString(context, IMAGE_FOLDER, "");
        // For example, "" (length 0) or "/a" (length 2) go straight to the default folder, while
        // "/data/x" goes on to the existence check.
        if (value.length() <= 2) {
            value = Utils.createDefaultLogFolder(context);
        } else {
            // A stored path that no longer exists on disk is replaced by the default, but only for
            // this call.
            File file = new File(value);
            if (!file.exists()) {
                value = Utils.createDefaultLogFolder(context);
            }
        }
        // The fallback folder is never written back to IMAGE_FOLDER, so the check and the fallback
        // repeat on every call until setImageFolder stores a valid path.
        return value;
    }

    /**
     * Writes the key that getStoragePath reads. The path is not checked here; getStoragePath
     * checks it at read time.
     */
    public static void setImageFolder(Context context, String value) {
        setString(context, IMAGE_FOLDER, value);
    }

    /**
     * Reads the same key with the same default of 1 on every SDK level.
     */
    public static int getServiceFrequency(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getInteger(context, SERVICE_FREQUENCY, 1);
        } else {
            return getInteger(context, SERVICE_FREQUENCY, 1);
        }
    }

    public static void setServiceFrequency(Context context, int value) {
        setInteger(context, SERVICE_FREQUENCY, value);
    }

    /**
     * Falls back to 2000 when unset.
     */
    public static int getFetchDataRecordCount(Context context) {
        return getInteger(context, FETCH_DATA_RECORD_COUNT, 2000);
    }


    public static void setFetchDataRecordCount(Context context, int value) {
        setInteger(context, FETCH_DATA_RECORD_COUNT, value);
    }

    /**
     * Falls back to 1 when unset.
     */
    public static int getInfoBDPageNumber(Context context) {
        return getInteger(context, INFO_BD_PAGE_NUMBER, 1);
    }


    public static void setInfoBDPageNumber(Context context, int value) {
        setInteger(context, INFO_BD_PAGE_NUMBER, value);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean getIsStop(Context context) {
        return getBoolean(context, IS_STOP, false);
    }

    public static void setIsStop(Context context, boolean value) {
        setBoolean(context, IS_STOP, value);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean getIsSessionExpired(Context context) {
        return getBoolean(context, IS_SESSION_EXPIRED, false);
    }

    public static void setIsSessionExpired(Context context, boolean value) {
        setBoolean(context, IS_SESSION_EXPIRED, value);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean getIsLimitLocation(Context context) {
        return getBoolean(context, IS_LIMIT_LOCATION, false);
    }

    public static void setIsLimitLocation(Context context, boolean value) {
        setBoolean(context, IS_LIMIT_LOCATION, value);
    }

    public static void setRSSIRange(Context context, int value) {
        setInteger(context, RSSI_RANGE, value);
    }

    /**
     * Falls back to -90 when unset.
     */
    public static int getRSSIRange(Context context) {
        return getInteger(context, RSSI_RANGE, -90);
    }

    public static void setCalibratedTXPower(Context context, int value) {
        setInteger(context, CALIBRATED_TX_POWER, value);
    }

    /**
     * Falls back to -59 when unset.
     */
    public static int getCalibratedTXPower(Context context) {
        return getInteger(context, CALIBRATED_TX_POWER, -59);
    }

    public static void setOutletRecordCount(Context context, int value) {
        setInteger(context, OUTLET_RECORD_COUNT, value);
    }

    /**
     * Falls back to 0 when unset.
     */
    public static int getOutletRecordCount(Context context) {
        return getInteger(context, OUTLET_RECORD_COUNT, 0);
    }


    /**
     * Stored through setLong; reading the entry with an int getter would throw ClassCastException.
     */
    public static void setDeviceConnectionTimeout(Context context, long value) {
        setLong(context, DEVICE_CONNECTION_TIMEOUT, value);
    }

    /**
     * Falls back to 35 when unset.
     */
    public static long getDeviceConnectionTimeout(Context context) {
        return getLong(context, DEVICE_CONNECTION_TIMEOUT, 35);
    }


    public static void setServerConnectionTimeout(Context context, long value) {
        setLong(context, SERVER_CONNECTION_TIMEOUT, value);
    }

    /**
     * Falls back to 180 when unset.
     */
    public static long getServerConnectionTimeout(Context context) {
        return getLong(context, SERVER_CONNECTION_TIMEOUT, 180);
    }

    /**
     * The string is stored as given under its own key, separate from PASSWORD.
     */
    public static void setClientConfigDevicePassword(Context context, String value) {
        setString(context, ClientConfigDevicePassword, value);
    }

    public static String getClientConfigDevicePassword(Context context) {
        return getString(context, ClientConfigDevicePassword, "");
    }

    public static void setWifiMacAddress(Context context, String value) {
        setString(context, WIFI_MAC_ADDRESS, value);
    }

    /**
     * Falls back to "" when unset.
     */
    public static String getWifiMacAddress(Context context) {
        return getString(context, WIFI_MAC_ADDRESS, "");
    }

    public static void setAssociationPlace(Context context, int value) {
        setInteger(context, ASSOCIATION_PLACE, value);
    }

    /**
     * Falls back to 0 when unset.
     */
    public static int getAssociationPlace(Context context) {
        return getInteger(context, ASSOCIATION_PLACE, 0);
    }

    /**
     * The string is committed first, then parsed with Double.valueOf. A non-numeric or null value
     * makes the parse throw after the string is already saved, and that exception is not caught
     * here.
     */
    public static void setLatitude(Context context, String value) {
        setString(context, LATITUDE, value);
        // Keeps LocationUpdate in step with the stored latitude, passing the parsed double.
        LocationUpdate.setLatitude(context, Double.valueOf(value));
    }

    /**
     * Falls back to "0" rather than "", so callers that parse the result get 0.0 when the value is
     * unset.
     */
    public static String getLatitude(Context context) {
        return getString(context, LATITUDE, "0");
    }

    /**
     * Same order as setLatitude: commit the string, then parse it and forward it to
     * LocationUpdate. An unparsable value throws after it has been stored.
     */
    public static void setLongitude(Context context, String value) {
        setString(context, LONGITUDE, value);
        LocationUpdate.setLongitude(context, Double.valueOf(value));
    }

    public static String getLongitude(Context context) {
        return getString(context, LONGITUDE, "0");
    }

    /**
     * Accuracy is only stored and read back; unlike latitude and longitude, it is not forwarded to
     * LocationUpdate.
     */
    public static String getAccuracy(Context context) {
        return getString(context, ACCURACY, "0");
    }

    public static void setAccuracy(Context context, String value) {
        setString(context, ACCURACY, value);
    }


    /**
     * Falls back to 0 when unset.
     */
    public static int getLanguageVersion(Context context) {
        return getInteger(context, LANGUAGE_VERSION, 0);
    }

    public static void setLanguageVersion(Context context, int value) {
        setInteger(context, LANGUAGE_VERSION, value);
    }

    /**
     * Language name and path both fall back to "".
     */
    public static String getLanguageName(Context context) {
        return getString(context, LANGUAGE_NAME, "");
    }

    public static void setLanguageName(Context context, String value) {
        setString(context, LANGUAGE_NAME, value);
    }

    public static String getLanguagePath(Context context) {
        return getString(context, LANGUAGE_PATH, "");
    }

    public static void setLanguagePath(Context context, String value) {
        setString(context, LANGUAGE_PATH, value);
    }


    /**
     * The caller's Boolean default is unboxed for getBoolean, so passing null throws
     * NullPointerException. The same holds for every has… getter in this group.
     */
    public static Boolean hasScanningEnable(Context context, Boolean defaultValue) {
        return getBoolean(context, HAS_SCANNING_ENABLE, defaultValue);
    }

    public static void setHasScanningEnable(Context context, Boolean value) {
        setBoolean(context, HAS_SCANNING_ENABLE, value);
    }

    /**
     * Caller-supplied default, unboxed like the others, so null is not allowed.
     */
    public static Boolean hasDataDownloadEnable(Context context, Boolean defaultValue) {
        return getBoolean(context, HAS_DATA_DOWNLOAD_ENABLE, defaultValue);
    }

    public static void setHasDataDownloadEnable(Context context, Boolean value) {
        setBoolean(context, HAS_DATA_DOWNLOAD_ENABLE, value);
    }

    /**
     * Caller-supplied default; a null default throws on unboxing.
     */
    public static Boolean hasRemoveAssociationEnable(Context context, Boolean defaultValue) {
        return getBoolean(context, HAS_REMOVE_ASSOCIATION_ENABLE, defaultValue);
    }

    public static void setHasRemoveAssociationEnable(Context context, Boolean value) {
        setBoolean(context, HAS_REMOVE_ASSOCIATION_ENABLE, value);
    }

    /**
     * Caller-supplied default; a null default throws on unboxing.
     */
    public static Boolean hasValidationEnable(Context context, Boolean defaultValue) {
        return getBoolean(context, HAS_VALIDATION_ENABLE, defaultValue);
    }

    public static void setHasValidationEnable(Context context, Boolean value) {
        setBoolean(context, HAS_VALIDATION_ENABLE, value);
    }


    /**
     * Reads HAS_DFU_ENABLE, which is a different entry from DFU_ENABLE behind setDFUEnable and
     * isDFUEnable.
     */
    public static Boolean hasDFUEnable(Context context, Boolean defaultValue) {
        return getBoolean(context, HAS_DFU_ENABLE, defaultValue);
    }

    public static void setHasDFUEnable(Context context, Boolean value) {
        setBoolean(context, HAS_DFU_ENABLE, value);
    }


    /**
     * Caller-supplied default; a null default throws on unboxing.
     */
    public static Boolean hasDFUMandatory(Context context, Boolean defaultValue) {
        return getBoolean(context, HAS_DFU_MANDATORY, defaultValue);
    }

    public static void setHasDFUMandatory(Context context, Boolean value) {
        setBoolean(context, HAS_DFU_MANDATORY, value);
    }


    /**
     * Caller-supplied default; a null default throws on unboxing.
     */
    public static Boolean isCheckDefaultSerialNumber(Context context, Boolean defaultValue) {
        return getBoolean(context, DEFAULT_SERIAL_NUMBER_CHECK, defaultValue);
    }

    public static void setDefaultSerialNumberCheck(Context context, Boolean value) {
        setBoolean(context, DEFAULT_SERIAL_NUMBER_CHECK, value);
    }


    /**
     * The int default comes straight from the caller, and the result is boxed into a non-null
     * Integer.
     */
    public static Integer getValidationScanTimeInterval(Context context, int defaultValue) {
        return getInteger(context, VALIDATION_SCAN_TIME, defaultValue);
    }

    public static void setValidationScanTimeInterval(Context context, int value) {
        setInteger(context, VALIDATION_SCAN_TIME, value);
    }


    /**
     * Caller-supplied default; a null default throws on unboxing.
     */
    public static Boolean hasConnectionEnable(Context context, Boolean defaultValue) {
        return getBoolean(context, HAS_CONNECTION_ENABLE, defaultValue);
    }

    public static void setHasConnectionEnable(Context context, Boolean value) {
        setBoolean(context, HAS_CONNECTION_ENABLE, value);
    }


    /**
     * The key string is "HAS_CHANGE_PASSWORD", without the ENABLE suffix that the constant's name
     * carries.
     */
    public static Boolean hasChangePasswordEnable(Context context, Boolean defaultValue) {
        return getBoolean(context, HAS_CHANGE_PASSWORD_ENABLE, defaultValue);
    }

    public static void setHasChangePasswordEnable(Context context, Boolean value) {
        setBoolean(context, HAS_CHANGE_PASSWORD_ENABLE, value);
    }


    /**
     * Falls back to false. HUBINFO_SENT_ENABLE is declared below but is a compile-time constant,
     * so using it here is legal.
     */
    public static Boolean hasHubInfoSentEnable(Context context) {
        return getBoolean(context, HUBINFO_SENT_ENABLE, false);
    }

    public static void setHubInfoSentEnable(Context context, Boolean value) {
        setBoolean(context, HUBINFO_SENT_ENABLE, value);
    }


    private static final String HUBINFO_SENT_ENABLE = "HubInfoSentEnable";

    /**
     * The Integer default is unboxed, so a null default throws NullPointerException before any
     * lookup happens.
     */
    public static int getFactoryClientId(Context context, Integer defaultValue) {
        return getInteger(context, FACTORY_CLIENT_ID, defaultValue);
    }

    public static void setFactoryClientId(Context context, Integer value) {
        setInteger(context, FACTORY_CLIENT_ID, value);
    }


    /**
     * The default passes through to SharedPreferences.getString, so a null default comes back as
     * null when the key is unset.
     */
    public static String getFactoryClientName(Context context, String defaultValue) {
        return getString(context, FACTORY_CLIENT_NAME, defaultValue);
    }

    public static void setFactoryClientName(Context context, String value) {
        setString(context, FACTORY_CLIENT_NAME, value);
    }

    /**
     * The selected client name is a separate entry from FACTORY_CLIENT_NAME; writing one never
     * changes the other.
     */
    public static String getSelectedFactoryClientName(Context context, String defaultValue) {
        return getString(context, SELECTED_FACTORY_CLIENT_NAME, defaultValue);
    }

    public static void setSelectedFactoryClientName(Context context, String value) {
        setString(context, SELECTED_FACTORY_CLIENT_NAME, value);
    }

    /**
     * Separate entry from FACTORY_CLIENT_ID. A null Integer default throws on unboxing.
     */
    public static int getSelectedFactoryClientId(Context context, Integer defaultValue) {
        return getInteger(context, SELECTED_FACTORY_CLIENT_ID, defaultValue);
    }

    public static void setSelectedFactoryClientId(Context context, Integer value) {
        setInteger(context, SELECTED_FACTORY_CLIENT_ID, value);
    }


    /**
     * A null Integer default throws on unboxing.
     */
    public static int getFactoryId(Context context, Integer defaultValue) {
        return getInteger(context, FACTORY_ID, defaultValue);
    }

    public static void setFactoryId(Context context, Integer value) {
        setInteger(context, FACTORY_ID, value);
    }

    /**
     * A null default is returned as null when the key is unset.
     */
    public static String getFactoryName(Context context, String defaultValue) {
        return getString(context, FACTORY_NAME, defaultValue);
    }

    public static void setFactoryName(Context context, String value) {
        setString(context, FACTORY_NAME, value);
    }

    /**
     * Falls back to "" when unset.
     */
    public static String getWorkOrder(Context context) {
        return getString(context, WORK_ORDER, "");
    }

    public static void setWorkOrder(Context context, String value) {
        setString(context, WORK_ORDER, value);
    }


    /**
     * A null Integer default throws on unboxing.
     */
    public static int getManufacturerId(Context context, Integer defaultValue) {
        return getInteger(context, MANUFACTURER_ID, defaultValue);
    }

    public static void setManufacturerId(Context context, Integer value) {
        setInteger(context, MANUFACTURER_ID, value);
    }

    /**
     * A null default comes back as null when the key is unset.
     */
    public static String getManufacturerName(Context context, String defaultValue) {
        return getString(context, MANUFACTURER_NAME, defaultValue);
    }

    public static void setManufacturerName(Context context, String value) {
        setString(context, MANUFACTURER_NAME, value);
    }

    public static void setCelsius(Context context, boolean isCelcius) {
        setBoolean(context, TEMPERATURE_UNIT, isCelcius);
    }

    /**
     * Falls back to true, so temperatures count as Celsius until setCelsius(false) is called.
     */
    public static boolean isCelsius(Context context) {
        return getBoolean(context, TEMPERATURE_UNIT, true);
    }


    /**
     * Stored and returned as given, with "" when unset.
     */
    public static void setLatestVersionPath(Context context, String latestVersionPath) {
        setString(context, LATEST_VERSION_PATH, latestVersionPath);
    }

    public static String getLatestVersionPath(Context context) {
        return getString(context, LATEST_VERSION_PATH, "");
    }

    public static void setLatestVersion(Context context, int latestVersion) {
        setInteger(context, LATEST_VERSION, latestVersion);
    }

    /**
     * Falls back to 0 when unset, so any real stored version compares as newer.
     */
    public static int getLatestVersion(Context context) {
        return getInteger(context, LATEST_VERSION, 0);

    }


    /**
     * Falls back to the caller's defaultVal when unset.
     */
    public static int getFactoryManufacturer(Context context, int defaultVal) {
        return getInteger(context, FACTORY_MANUFACTURER, defaultVal);

    }


    public static void setFactoryManufacturer(Context context, int manufacturer) {
        setInteger(context, FACTORY_MANUFACTURER, manufacturer);
    }

    /**
     * Falls back to 1 rather than 0 when unset.
     */
    public static long getDayChangeCheck(Context context) {
        return getLong(context, DAY_CHANGE_CHECK, 1);

    }

    public static void setDayChangeCheck(Context context, long value) {
        setLong(context, DAY_CHANGE_CHECK, value);
    }

    /**
     * Synchronized on SPreferences.class. Only this getter and its setter take that lock; every
     * other accessor runs unsynchronized.
     */
    public synchronized static int getAPIVersionResponse(Context context) {
        return getInteger(context, APIVERSION_RESPONSE, 0);
    }

    /**
     * Shares the class lock with getAPIVersionResponse, so these two calls never overlap each
     * other.
     */
    public synchronized static void setAPIVersionResponse(Context context, int value) {
        setInteger(context, APIVERSION_RESPONSE, value);
    }


    public static void setAppDownloadLink(Context context, String appDownloadLink) {
        setString(context, APP_DOWNLOAD_LINK, appDownloadLink);
    }

    public static String getAppDownloadLink(Context context) {
        return getString(context, APP_DOWNLOAD_LINK, "");
    }

    /**
     * The parameter value is stored under APP_UPDATE_TEXT, the key read by getAppUpdateText.
     */
    public static void setAppUpdateText(Context context, String latestVersionPath) {
        setString(context, APP_UPDATE_TEXT, latestVersionPath);
    }

    public static String getAppUpdateText(Context context) {
        return getString(context, APP_UPDATE_TEXT, "");
    }


    /**
     * The 3G, 4G and TG file paths are three separate string entries, each falling back to "".
     */
    public static void set3GFilePath(Context context, String value) {
        setString(context, THREEG_FILE, value);
    }

    public static String get3GFilePath(Context context) {
        return getString(context, THREEG_FILE, "");
    }


    public static void set4GFilePath(Context context, String value) {
        setString(context, FOURG_FILE, value);
    }

    public static String get4GFilePath(Context context) {
        return getString(context, FOURG_FILE, "");
    }


    public static void setTGFilePath(Context context, String value) {
        setString(context, TG_FILE, value);
    }

    public static String getTGFilePath(Context context) {
        return getString(context, TG_FILE, "");
    }


    public static void set3GFWVersion(Context context, String value) {
        setString(context, THREEG_FW_VERSION, value);
    }

    /**
     * Firmware version strings fall back to "0.0" rather than "", so they always have a dotted
     * form when unset.
     */
    public static String get3GFWVersion(Context context) {
        return getString(context, THREEG_FW_VERSION, "0.0");
    }

    public static void set4GFWVersion(Context context, String value) {
        setString(context, FOURG_FW_VERSION, value);
    }

    public static String get4GFWVersion(Context context) {
        return getString(context, FOURG_FW_VERSION, "0.0");
    }

    public static void setTGFWVersion(Context context, String value) {
        setString(context, TG_FW_VERSION, value);
    }

    public static String getTGFWVersion(Context context) {
        return getString(context, TG_FW_VERSION, "0.0");
    }


    /**
     * Each faulty flag is its own boolean entry and falls back to false.
     */
    public static void setFaultyCCH3G(Context context, boolean value) {
        setBoolean(context, FAULTY_CCH_3G, value);
    }

    public static boolean isFaultyCCH3G(Context context) {
        return getBoolean(context, FAULTY_CCH_3G, false);
    }


    public static void setFaultyCCH4GV2(Context context, boolean value) {
        setBoolean(context, FAULTY_CCH_4GV2, value);
    }

    public static boolean isFaultyCCH4GV2(Context context) {
        return getBoolean(context, FAULTY_CCH_4GV2, false);
    }


    public static void setFaultyCCH5GV3(Context context, boolean value) {
        setBoolean(context, FAULTY_CCH_5GV3, value);
    }

    public static boolean isFaultyCCH5GV3(Context context) {
        return getBoolean(context, FAULTY_CCH_5GV3, false);
    }


    public static void setFaultyCCHTG(Context context, boolean value) {
        setBoolean(context, FAULTY_CCH_TG, value);
    }

    public static boolean isFaultyCCHTG(Context context) {
        return getBoolean(context, FAULTY_CCH_TG, false);
    }


    public static void setIsSSOLogin(Context context, boolean value) {
        setBoolean(context, IS_SSO_LOGIN, value);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean isSSOLogin(Context context) {
        return getBoolean(context, IS_SSO_LOGIN, false);
    }

    /**
     * Falls back to true when unset.
     */
    public static boolean isVersionShowInTitle(Context context) {
        return getBoolean(context, IS_VERSION_SHOW, true);
    }


    public static void setIsVersionShowInTitle(Context context, boolean value) {
        setBoolean(context, IS_VERSION_SHOW, value);
    }

    public static void setFaultySH4G(Context context, boolean value) {
        setBoolean(context, FAULTY_SH_4G, value);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean isFaultySH4G(Context context) {
        return getBoolean(context, FAULTY_SH_4G, false);
    }


    public static void setSH4GFilePath(Context context, String value) {
        setString(context, SH_4G_FILE, value);
    }

    /**
     * Falls back to "" when unset.
     */
    public static String getSH4GFilePath(Context context) {
        return getString(context, SH_4G_FILE, "");
    }


    public static void setSH4GFWVersion(Context context, String value) {
        setString(context, SH_4G_FW_VERSION, value);
    }

    /**
     * Falls back to "0.0", like the other firmware version getters.
     */
    public static String getSH4GFWVersion(Context context) {
        return getString(context, SH_4G_FW_VERSION, "0.0");
    }


    /**
     * Every accessor goes through the context's default preferences file rather than a file named
     * for this class, so these keys share a namespace with anything else that uses the default
     * file.
     */
    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Returns a fresh editor on each call, so each setter commits exactly one change.
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }


    /**
     * A null context or any failure while getting the editor or writing is caught and logged under
     * TAG, so callers never see an exception from a failed write.
     */
    private static void setString(Context context, String name, String value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putString(name, value);
            // commit writes synchronously on the calling thread. Its boolean result is ignored, so
            // a failed disk write goes unnoticed.
            editor.commit();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }

    }

    /**
     * A null context skips the lookup and returns defaultValue, which is how every public string
     * getter copes with a missing context.
     */
    private static String getString(Context context, String name, String defaultValue) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getString(name, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Same catch-and-log behaviour as setString, but for long entries.
     */
    private static void setLong(Context context, String name, long value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putLong(name, value);
            editor.commit();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Returns defaultValue for a null context. A key holding a non-long value throws
     * ClassCastException here, because no exception is caught in the read path.
     */
    private static long getLong(Context context, String name, long defaultValue) {
        if (context != null) {
            SharedPreferences preference = getPreferences(context);
            return preference.getLong(name, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Same catch-and-log behaviour as the other write helpers, for int entries.
     */
    private static void setInteger(Context context, String name, int value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putInt(name, value);
            editor.commit();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Returns defaultValue for a null context. A key holding a non-int value throws
     * ClassCastException.
     */
    private static int getInteger(Context context, String name, int defaultValue) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getInt(name, defaultValue);
        } else {
            return defaultValue;
        }
    }

    /**
     * Same catch-and-log behaviour as the other write helpers, for boolean entries.
     */
    private static void setBoolean(Context context, String name, boolean value) {
        try {
            SharedPreferences.Editor editor = getEditor(context);
            editor.putBoolean(name, value);
            editor.commit();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Returns defaultValue for a null context. A key holding a non-boolean value throws
     * ClassCastException.
     */
    private static boolean getBoolean(Context context, String name, boolean defaultValue) {
        if (context != null) {
            SharedPreferences preferences = getPreferences(context);
            return preferences.getBoolean(name, defaultValue);
        } else {
            return defaultValue;
        }
    }


    /**
     * Writes under the public APP_TYPE key, so other code can read the same entry by that
     * constant.
     */
    public static void setAppType(Context context, int value) {
        setInteger(context, APP_TYPE, value);
    }

    /**
     * Falls back to the caller's default when unset.
     */
    public static int getAppType(Context context, int defaultValue) {
        return getInteger(context, APP_TYPE, defaultValue);
    }


    public static void setIntroSkipped(Context context, boolean value) {
        setBoolean(context, IS_INTRO_SKIPPED, value);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean isIntroSkipped(Context context) {
        return getBoolean(context, IS_INTRO_SKIPPED, false);
    }

    public static void setInstallFirstTime(Context context, boolean value) {
        setBoolean(context, IS_INSTALL_FIRST_TIME, value);
    }

    /**
     * Falls back to false, so this reads false until setInstallFirstTime stores true.
     */
    public static boolean isInstalledFistTime(Context context) {
        return getBoolean(context, IS_INSTALL_FIRST_TIME, false);
    }

    public static void setConfigRSSI(Context context, int value) {
        setInteger(context, CONFIG_RSSI, value);
    }

    /**
     * Falls back to -65, a different entry and default from RSSI_RANGE.
     */
    public static int getConfigRSSI(Context context) {
        return getInteger(context, CONFIG_RSSI, -65);
    }


    /**
     * Writes DFU_ENABLE, which is unrelated to HAS_DFU_ENABLE. Setting one is never seen by the
     * other pair's getter.
     */
    public static void setDFUEnable(Context context, boolean value) {
        setBoolean(context, DFU_ENABLE, value);
    }

    public static boolean isDFUEnable(Context context) {
        return getBoolean(context, DFU_ENABLE, false);
    }


    public static void setDeviceCounter(Context context, int value) {
        setInteger(context, DEVICE_COUNTER, value);
    }

    /**
     * Falls back to 0 when unset.
     */
    public static int getDeviceCounter(Context context) {
        return getInteger(context, DEVICE_COUNTER, 0);
    }

    public static void setSessionDeviceCounter(Context context, int value) {
        setInteger(context, SESSION_DEVICE_COUNTER, value);
    }

    /**
     * Separate from DEVICE_COUNTER and also falls back to 0; resetting one leaves the other
     * unchanged.
     */
    public static int getSessionDeviceCounter(Context context) {
        return getInteger(context, SESSION_DEVICE_COUNTER, 0);
    }

    public static void setServerStage0(Context context, int value) {
        setInteger(context, SERVER_STAGE_0, value);
    }

    /**
     * Falls back to 1 rather than 0 when unset.
     */
    public static int getServerStage0(Context context) {
        return getInteger(context, SERVER_STAGE_0, 1);
    }

    public static void setVisionIoTToken(Context context, String visionIoTToken) {
        setString(context, VISION_IOT_TOKEN, visionIoTToken);
    }

    /**
     * Falls back to "" when unset.
     */
    public static String getVisionIoTToken(Context context) {
        return getString(context, VISION_IOT_TOKEN, "");
    }


    public static void setLocalLogEnable(Context context, boolean value) {
        setBoolean(context, LOCAL_LOGS, value);
    }

    /**
     * Falls back to false, so local logging is off until enabled.
     */
    public static boolean isLocalLogsEnable(Context context) {
        return getBoolean(context, LOCAL_LOGS, false);
    }


    /**
     * Stored as a long; falls back to 0 when unset.
     */
    public static void setDefaultSerialTimeStamp(Context context, long value) {
        setLong(context, DEFAULT_SERIAL_TIME_STAMP, value);
    }

    public static long getDefaultSerialTimeStamp(Context context) {
        return getLong(context, DEFAULT_SERIAL_TIME_STAMP, 0);
    }


    /**
     * The count only changes through this setter. Callers that increment it do a separate get and
     * set, which are not atomic together.
     */
    public static void setGattErrorCount(Context context, int value) {
        setInteger(context, GATT_ERROR_COUNT, value);
    }

    public static int getGattErrorCount(Context context) {
        return getInteger(context, GATT_ERROR_COUNT, 0);
    }


    public static void setConnectionInterval(Context context, int value) {
        setInteger(context, CONNECTION_INTERVAL, value);
    }

    /**
     * The connection, DFU scanning, deep-sleep scanning and scanning intervals all fall back to 0
     * when unset, so callers must handle a zero interval.
     */
    public static int getConnectionInterval(Context context) {
        return getInteger(context, CONNECTION_INTERVAL, 0);
    }


    public static void setDfuScanningInterval(Context context, int value) {
        setInteger(context, DFU_SCANNING_INTERVAL, value);
    }

    public static int getDfuScanningInterval(Context context) {
        return getInteger(context, DFU_SCANNING_INTERVAL, 0);
    }

    public static void setDeepSleepScanningInterval(Context context, int value) {
        setInteger(context, DEEP_SLEEP_SCANNING_INTERVAL, value);
    }

    public static int getDeepSleepScanningInterval(Context context) {
        return getInteger(context, DEEP_SLEEP_SCANNING_INTERVAL, 0);
    }


    public static void setScanningInterval(Context context, int value) {
        setInteger(context, SCANNING_INTERVAL, value);
    }

    public static int getScanningInterval(Context context) {
        return getInteger(context, SCANNING_INTERVAL, 0);
    }


    public static void setIsBleReset(Context context, boolean value) {
        setBoolean(context, BLE_RESET, value);
    }

    /**
     * Falls back to false when unset.
     */
    public static boolean isBleReset(Context context) {
        return getBoolean(context, BLE_RESET, false);
    }

    public static void setIsEnableDeepSleep(Context context, boolean value) {
        setBoolean(context, ENABLE_DEEP_SLEEP, value);
    }

    /**
     * Falls back to false, so deep sleep is off until enabled.
     */
    public static boolean isEnableDeepSleep(Context context) {
        return getBoolean(context, ENABLE_DEEP_SLEEP, false);
    }
}
