/*
 * Defines the app's local SQLite schema and keeps it current. It holds the table and column name
 * constants, a lazily built singleton helper, one shared database handle, and the create and
 * migration logic that SQLiteOpenHelper runs when the file is opened. Callers get the handle
 * through getWritableDatabaseInstance or getReadableDatabaseInstance. Both build the helper via
 * getInstance and then cache a single writable SQLiteDatabase in a static field until onDestroy
 * clears the references. On a version bump, onUpgrade applies the version-gated steps and then an
 * ungated list of alterTable column additions, and finally calls onCreate so that any table still
 * absent is built with its full current layout. Every statement goes through executeStatement,
 * which logs and swallows its own failure, and persistDate and loadDate convert between Date
 * objects and epoch-millisecond longs.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;
import com.zendeto.androidlelibrary.init.SDKInsigma;

import java.util.Date;

import org.apache.commons.codec.binary.Base64;

/**
 * The class is final and its constructor is private, so getInstance is the only source of
 * instances. All schema knowledge sits in the public constants, which other code uses as table and
 * column names when it builds queries and ContentValues.
 */
public final class SQLiteHelper extends SQLiteOpenHelper {

    /**
     * Uses the fully qualified class name as the tag on every MyBugfender log call here, so failed
     * statements and migration messages from this helper can be filtered together.
     */
    private static final String TAG = SQLiteHelper.class.getCanonicalName();

    /**
     * Holds the singleton. It is volatile so that a reference written inside the synchronized
     * getInstance is visible to threads that read it. onDestroy resets it to null, after which the
     * next getInstance builds a fresh helper.
     */
    private static volatile SQLiteHelper sqLiteHelper = null;

    /**
     * The one cached handle returned by both database getters. It stays null until one of them
     * runs with a non-null context, and onDestroy only sets it back to null. Because it is public,
     * code that reads it directly before the first getter call sees null.
     */
    public static volatile SQLiteDatabase dbWritableDatabase = null;

    /**
     * The file name passed to SQLiteOpenHelper, which opens or creates the file in the app's
     * default databases directory.
     */
    public static final String DATABASE_NAME = "smartcooler.db";

    /**
     * The schema version stored in the file. When the stored number is lower, SQLiteOpenHelper
     * calls onUpgrade with both numbers. For example, a file at 30 runs the gated steps for 31, 32
     * and 33, then the ungated column list, then onCreate. No gated step tests a number above 33,
     * so raising this value alone only reruns the ungated list and onCreate.
     */
    public static final int DATABASE_VERSION = 65;

    //table device data
    public static final String DEVICE_DATA_TABLE_NAME = "DeviceData";
    /**
     * The autoincrement row key. The version-14 migration finds rows by this value one at a time
     * while it moves RawData into Data.
     */
    public static final String DEVICE_DATA_COLUMN_ID = "Id";
    public static final String DEVICE_DATA_COLUMN_ASSET_ID = "AssetId";
    public static final String DEVICE_DATA_COLUMN_MAC_ADDRESS = "MacAddress";
    /**
     * A text column that is not null in a fresh file. The version-14 migration treats its content
     * as base64, decodes it into Data and then writes null here. That null is also how the
     * migration loop recognises a row it has already handled.
     */
    public static final String DEVICE_DATA_COLUMN_RAWDATA = "RawData";
    /**
     * The binary payload column. A fresh file declares it blob not null. A file upgraded from
     * below version 14 gets it through ALTER TABLE as a plain BLOB and fills it from the decoded
     * RawData text.
     */
    public static final String DEVICE_DATA_COLUMN_DATA = "Data";
    /**
     * The five download columns from here on are text on every path: onCreate declares them text,
     * and the ungated upgrade list adds any missing ones as text. A number written to them is
     * therefore stored as text by the column's text affinity, so 1024 comes back as "1024".
     */
    public static final String DEVICE_DATA_COLUMN_DOWNLOAD_START_TIME = "downloadStartTime";
    public static final String DEVICE_DATA_COLUMN_DOWNLOAD_FINISH_TIME = "downloadFinishTime";
    public static final String DEVICE_DATA_COLUMN_DOWNLOAD_FAILURE_REASON = "downloadFailureReason";
    public static final String DEVICE_DATA_COLUMN_DOWNLOAD_DATA_LENGTH = "downloadDataLength";
    public static final String DEVICE_DATA_COLUMN_DOWNLOAD_RECORD_COUNT = "downloadRecordCount";

    //table device data upload and download status
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_TABLE_NAME = "DataUploadDownloadLog";
    /**
     * This log table is keyed by an autoincrement Id and has no alterTable entry in onUpgrade, so
     * its layout comes only from onCreate. A column appended to its create statement therefore
     * reaches only files where the table does not yet exist.
     */
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_ID = "Id";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_MAC_ADDRESS = "MacAddress";
    /**
     * dataType is the only integer column besides the key. Every timing, reason, length and count
     * field, for both download and upload, is declared text.
     */
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DATA_TYPE = "dataType";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DOWNLOAD_START_TIME = "downloadStartTime";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DOWNLOAD_FINISH_TIME = "downloadFinishTime";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DOWNLOAD_FAILURE_REASON = "downloadFailureReason";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DOWNLOAD_DATA_LENGTH = "downloadDataLength";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DOWNLOAD_RECORD_COUNT = "downloadRecordCount";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_UPLOAD_START_TIME = "uploadStartTime";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_UPLOAD_FINISH_TIME = "uploadFinishTime";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_UPLOAD_FAILURE_REASON = "uploadFailureReason";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_UPLOAD_DATA_LENGTH = "uploadDataLength";
    public static final String DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_UPLOAD_RECORD_COUNT = "uploadRecordCount";

    //table image
    public static final String DEVICE_IMAGE_TABLE_NAME = "Image";
    public static final String DEVICE_IMAGE_COLUMN_ID = "Id";
    public static final String DEVICE_IMAGE_COLUMN_ASSET_ID = "AssetId";
    public static final String DEVICE_IMAGE_COLUMN_MAC_ADDRESS = "MacAddress";
    /**
     * The binary image payload, not null in a fresh file, so every insert must carry bytes. The
     * five download columns after it mirror DeviceData's and are added to older files as text by
     * the ungated upgrade list.
     */
    public static final String DEVICE_IMAGE_COLUMN_IMAGE = "Image";
    public static final String DEVICE_IMAGE_COLUMN_DOWNLOAD_START_TIME = "downloadStartTime";
    public static final String DEVICE_IMAGE_COLUMN_DOWNLOAD_FINISH_TIME = "downloadFinishTime";
    public static final String DEVICE_IMAGE_COLUMN_DOWNLOAD_FAILURE_REASON = "downloadFailureReason";
    public static final String DEVICE_IMAGE_COLUMN_DOWNLOAD_DATA_LENGTH = "downloadDataLength";
    public static final String DEVICE_IMAGE_COLUMN_DOWNLOAD_RECORD_COUNT = "downloadRecordCount";

    //table device command
    public static final String DEVICE_COMMAND_TABLE_NAME = "DeviceCommand";
    /**
     * The autoincrement key of the command table. The three id columns after it are plain integers
     * with no constraint linking them to any other table.
     */
    public static final String DEVICE_COMMAND_COLUMN_ID = "Id";
    public static final String DEVICE_COMMAND_COLUMN_DEVICE_ID = "SmartDeviceId";
    public static final String DEVICE_COMMAND_COLUMN_DEVICE_COMMAND_ID = "SmartDeviceCommandId";
    public static final String DEVICE_COMMAND_COLUMN_DEVICE_TYPE_COMMAND_ID = "SmartDeviceTypeCommandId";
    public static final String DEVICE_COMMAND_COLUMN_VALUE = "Value";
    /**
     * Declared numeric, so SQLite's numeric affinity stores a value written as 1, 0 or "1" as an
     * integer where it can.
     */
    public static final String DEVICE_COMMAND_COLUMN_ISSUCCESS = "IsSuccess";
    public static final String DEVICE_COMMAND_COLUMN_RESULT = "Result";
    public static final String DEVICE_COMMAND_COLUMN_MAC_ADDRESS = "MacAddress";
    /**
     * ExecutedOn is text in onCreate. Files older than version 11 receive it through a direct
     * ALTER TABLE that has no existence check.
     */
    public static final String DEVICE_COMMAND_COLUMN_EXECUTEDON = "ExecutedOn";
    public static final String DEVICE_COMMAND_COLUMN_EXECUTEDAT = "ExecutedAt";
    /**
     * A blob column holding raw command bytes. Files older than version 18 gain it through
     * alterTable in that step.
     */
    public static final String DEVICE_COMMAND_COLUMN_COMMAND_BYTES = "CommandBytes";
    /**
     * Files older than version 22 gain this integer column through alterTable in that step.
     */
    public static final String DEVICE_COMMAND_COLUMN_MODIFIED_BY_USER_ID = "ModifiedByUserId";

    //table device command response
    public static final String DEVICE_COMMAND_RESPONSE_TABLE_NAME = "DeviceCommandResponse";

    //table device asset data
    public static final String DEVICE_ASSET_TABLE_NAME = "DeviceAssetData";
    /**
     * A text primary key, so a second insert with the same asset serial fails unless the caller
     * picks a conflict strategy such as replace. The version-12 step drops the whole table, and
     * onCreate recreates it empty, so rows from before that step are gone.
     */
    public static final String DEVICE_ASSET_COLUMN_ASSET_SERIAL_NO = "AssetSerialNo";
    public static final String DEVICE_ASSET_COLUMN_SMART_SERIAL_NO = "SmartDeviceSerialNo";

    // table device factory set up
    public static final String DEVICE_FACTORY_SETUP_TABLE_NAME = "FactoySetup";
    /**
     * Only onCreate builds this table. SerialNumber is integer, while the three room readings and
     * three retrieved readings are real, so fractional values such as 21.5 keep their decimals.
     */
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ID = "Id";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ROOM_TEMPERATURE = "RoomTemperature";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ROOM_HUMIDITY = "RoomHumidity";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_ROOM_LIGHT = "RoomLight";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_TEMPERATURE = "RetrievedTemperature";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_HUMIDITY = "RetrievedHumidity";
    public static final String DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_LIGHT = "RetrievedLight";

    //table smart device ping
    public static final String SMART_DEVICE_PING_TABLE_NAME = "SmartDevicePing";
    public static final String SMART_DEVICE_PING_COLUMN_ID = "Id";
    /**
     * The ping payload is a blob declared not null, so every insert into this table must supply
     * bytes.
     */
    public static final String SMART_DEVICE_PING_COLUMN_DATA = "Data";
    public static final String SMART_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    /**
     * Older files received the ping columns in stages: DeviceMacAddress and FirmwareVersion at
     * version 18, Rssi through Longitude at 20, BatteryLevel at 32, and Accuracy in the ungated
     * list. A fresh file gets them all at once from onCreate.
     */
    public static final String SMART_DEVICE_PING_COLUMN_FIRMWARE_VERSION = "FirmwareVersion";
    public static final String SMART_DEVICE_PING_COLUMN_RSSI = "Rssi";
    public static final String SMART_DEVICE_PING_COLUMN_ADVERTISEMENT_INFO = "AdvertisementInfo";
    public static final String SMART_DEVICE_PING_COLUMN_FIRST_SEEN = "FirstSeen";
    public static final String SMART_DEVICE_PING_COLUMN_LAST_SEEN = "LastSeen";
    public static final String SMART_DEVICE_PING_COLUMN_LATITUDE = "Latitude";
    public static final String SMART_DEVICE_PING_COLUMN_LONGITUDE = "Longitude";
    public static final String SMART_DEVICE_PING_COLUMN_BATTERY_LEVEL = "BatteryLevel";
    public static final String SMART_DEVICE_PING_COLUMN_ACCURACY = "Accuracy";

    //table Wellington device ping
    public static final String WELLINGTON_DEVICE_PING_TABLE_NAME = "WellingtonDevicePing";
    /**
     * This table and the three ping tables declared after it share one layout: an autoincrement
     * Id, integer Rssi, text first and last seen, real coordinates, double accuracy, a text
     * DataFilePath, and the device MAC and serial as text. None of the four appears in onUpgrade,
     * so their columns come only from onCreate.
     */
    public static final String WELLINGTON_DEVICE_PING_COLUMN_ID = "Id";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_RSSI = "Rssi";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_FIRST_SEEN = "FirstSeen";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_LAST_SEEN = "LastSeen";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_LATITUDE = "Latitude";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_LONGITUDE = "Longitude";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_ACCURACY = "Accuracy";
    /**
     * Holds a path string rather than the data itself. Deleting a row here removes only the path
     * and leaves whatever file it names.
     */
    public static final String WELLINGTON_DEVICE_PING_COLUMN_DATA_FILE_PATH = "DataFilePath";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String WELLINGTON_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER = "DeviceSerialNumber";

    public static final String THINC_DEVICE_PING_TABLE_NAME = "ThincDevicePing";
    public static final String THINC_DEVICE_PING_COLUMN_ID = "Id";
    public static final String THINC_DEVICE_PING_COLUMN_RSSI = "Rssi";
    public static final String THINC_DEVICE_PING_COLUMN_FIRST_SEEN = "FirstSeen";
    public static final String THINC_DEVICE_PING_COLUMN_LAST_SEEN = "LastSeen";
    public static final String THINC_DEVICE_PING_COLUMN_LATITUDE = "Latitude";
    public static final String THINC_DEVICE_PING_COLUMN_LONGITUDE = "Longitude";
    public static final String THINC_DEVICE_PING_COLUMN_ACCURACY = "Accuracy";
    public static final String THINC_DEVICE_PING_COLUMN_DATA_FILE_PATH = "DataFilePath";
    public static final String THINC_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String THINC_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER = "DeviceSerialNumber";

    public static final String BRIVOTEC_DEVICE_PING_TABLE_NAME = "BrivotecDevicePing";
    public static final String BRIVOTEC_DEVICE_PING_COLUMN_ID = "Id";
    public static final String BRIVOTEC_DEVICE_PING_COLUMN_RSSI = "Rssi";
    public static final String BRIVOTEC_DEVICE_PING_COLUMN_FIRST_SEEN = "FirstSeen";
    public static final String BRIVOTEC_DEVICE_PING_COLUMN_LAST_SEEN = "LastSeen";
    public static final String BRIVOTEC_DEVICE_PING_COLUMN_LATITUDE = "Latitude";
    public static final String BRIVOTEC_DEVICE_PING_COLUMN_LONGITUDE = "Longitude";
    public static final String BRIVOTEC_DEVICE_PING_COLUMN_ACCURACY = "Accuracy";
    public static final String BRIVOTEC_DEVICE_PING_COLUMN_DATA_FILE_PATH = "DataFilePath";
    public static final String BRIVOTEC_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String BRIVOTEC_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER = "DeviceSerialNumber";

    public static final String NEXO_DEVICE_PING_TABLE_NAME = "NexoDevicePing";
    public static final String NEXO_DEVICE_PING_COLUMN_ID = "Id";
    public static final String NEXO_DEVICE_PING_COLUMN_RSSI = "Rssi";
    public static final String NEXO_DEVICE_PING_COLUMN_FIRST_SEEN = "FirstSeen";
    public static final String NEXO_DEVICE_PING_COLUMN_LAST_SEEN = "LastSeen";
    public static final String NEXO_DEVICE_PING_COLUMN_LATITUDE = "Latitude";
    public static final String NEXO_DEVICE_PING_COLUMN_LONGITUDE = "Longitude";
    public static final String NEXO_DEVICE_PING_COLUMN_ACCURACY = "Accuracy";
    public static final String NEXO_DEVICE_PING_COLUMN_DATA_FILE_PATH = "DataFilePath";
    public static final String NEXO_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String NEXO_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER = "DeviceSerialNumber";

    //Table UserLocationData
    public static final String USER_GPS_LOCATION_TABLE_NAME = "UserGpsLocation";
    public static final String USER_GPS_LOCATION_COLUMN_ID = "Id";
    /**
     * This table has only an autoincrement Id and a not-null blob, so any structure in a stored
     * location lives inside the bytes the caller writes.
     */
    public static final String USER_GPS_LOCATION_CLOUMN_DATA = "Data";

    // table SmartDeviceType
    public static final String SMART_DEVICE_TYPE_TABLE_NAME = "SmartDeviceType";
    /**
     * A plain integer, not a key. The table declares no primary key or unique constraint, so
     * inserting the same type id twice leaves two rows, each with its own hidden rowid.
     */
    public static final String SMART_DEVICE_TYPE_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String SMART_DEVICE_TYPE_COLUMN_NAME = "Name";
    /**
     * The Has flags are integer columns, so booleans written through ContentValues are stored as 1
     * and 0.
     */
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_CABINAT_HEALTH = "HasCabinetHealth";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_POWER_SENSOR = "HasPowerSensor";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_GPS = "HasGPS";
    public static final String SMART_DEVICE_TYPE_COLUMN_HAS_VISION = "HasVision";
    public static final String SMART_DEVICE_TYPE_COLUMN_REFERENCE = "Reference";
    public static final String SMART_DEVICE_TYPE_COLUMN_SERIAL_NUMBER_PREFIX = "SerialNumberPrefix";
    public static final String SMART_DEVICE_TYPE_COLUMN_HW_MAJOR = "HwMajor";
    public static final String SMART_DEVICE_TYPE_COLUMN_HW_MINOR = "HwMinor";
    /**
     * Firmware versions are stored as real numbers, so a version written as 1.10 reads back as
     * 1.1. The same applies to LatestSTMFirmware below.
     */
    public static final String SMART_DEVICE_TYPE_COLUMN_LATEST_FIRMWARE = "LatestFirmware";
    public static final String SMART_DEVICE_TYPE_COLUMN_CREATED_ON = "CreatedOn";
    public static final String SMART_DEVICE_TYPE_COLUMN_MODIFIED_ON = "ModifiedOn";
    public static final String SMART_DEVICE_TYPE_COLUMN_FILE_NAME = "FileName";
    /**
     * STMFileName and LatestSTMFirmware reach files older than version 19 through that step's two
     * alterTable calls.
     */
    public static final String SMART_DEVICE_TYPE_COLUMN_STM_FILE_NAME = "STMFileName";
    public static final String SMART_DEVICE_TYPE_COLUMN_LATEST_STM_FIRMWARE = "LatestSTMFirmware";
    /**
     * The MAC range columns are text. Files older than version 21 gain both in that step.
     */
    public static final String SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_FROM = "MacAddressFrom";
    public static final String SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_TO = "MacAddressTo";
    /**
     * The BIN, ZIP and HEX file-name columns and BootCodeFileName belong to no gated step. The
     * ungated upgrade list adds each one as text whenever it is missing.
     */
    public static final String SMART_DEVICE_TYPE_BIN_FILENAME = "BINFileName";
    public static final String SMART_DEVICE_TYPE_ZIP_FILENAME = "ZIPFileName";
    public static final String SMART_DEVICE_TYPE_HEX_FILENAME = "HEXFileName";
    public static final String SMART_DEVICE_TYPE_BOOT_CODE_FILENAME = "BootCodeFileName";

    // table SmartDeviceTypeConfig
    public static final String SMART_DEVICE_TYPE_CONFIG_TABLE_NAME = "SmartDeviceTypeConfig";
    /**
     * The config table repeats the device-type fields and adds an integer ClientId, a text client
     * name and a free-form Configuration text. It has no key, so duplicates are kept as separate
     * rows.
     */
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE = "SmartDeviceType";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT = "Client";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID = "ClientId";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE = "Reference";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX = "SerialNumberPrefix";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR = "HwMajor";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR = "HwMinor";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE = "LatestFirmware";
    public static final String SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION = "Configuration";

    //table WhiteListDevice
    public static final String WHITELIST_DEVICES_TABLE_NAME = "WhiteListDevice";
    /**
     * The whitelist has no primary key or unique constraint, so inserting the same SmartDeviceId
     * twice keeps both rows. Queries that expect one row per device depend on the caller removing
     * old rows first.
     */
    public static final String WHITELIST_DEVICES_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String WHITELIST_DEVICES_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String WHITELIST_DEVICES_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String WHITELIST_DEVICES_COLUMN_MAC_ADDRESS = "MacAddress";
    /**
     * Files older than version 31 gain DefaultPassword in that step, and the five PasswordGroup
     * columns follow at version 33. All six are text.
     */
    public static final String WHITELIST_DEVICES_COLUMN_DEFAULT_PASSWORD = "DefaultPassword";
    public static final String WHITELIST_DEVICES_COLUMN_IBEACON_UUID = "IBeaconUuid";
    public static final String WHITELIST_DEVICES_COLUMN_IBEACON_MAJOR = "IBeaconMajor";
    public static final String WHITELIST_DEVICES_COLUMN_IBEACON_MINOR = "IBeaconMinor";
    public static final String WHITELIST_DEVICES_COLUMN_EDDYSTONE_UID = "EddystoneUid";
    public static final String WHITELIST_DEVICES_COLUMN_EDDYSTONE_NAMESPACE = "EddystoneNameSpace";
    public static final String WHITELIST_DEVICES_COLUMN_EDDYSTONE_URL = "EddystoneURL";
    /**
     * Both SAS token columns are text and were part of the version-23 create statement, so no
     * later step adds them.
     */
    public static final String WHITELIST_DEVICES_COLUMN_PRIMARY_SAS_TOKEN = "PrimarySASToken";
    public static final String WHITELIST_DEVICES_COLUMN_SECONDRY_SAS_TOKEN = "SecondarySASToken";
    /**
     * An integer flag that was present from the version-23 create onward.
     */
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_FLAG = "PasswordFlag";
    public static final String WHITELIST_DEVICES_COLUMN_COOLERID = "CoolerId";
    public static final String WHITELIST_DEVICES_COLUMN_LASTRECORDEVENTTIME = "LastRecordEventTime";
    public static final String WHITELIST_DEVICES_COLUMN_SHIPPINGID = "ShippingId";
    public static final String WHITELIST_DEVICES_COLUMN_ACCESSTOKEN = "AccessToken";
    /**
     * StaticMac is part of the version-23 create statement and also appears in the ungated
     * alterTable list. For tables built by that statement the existence check finds the column and
     * does nothing.
     */
    public static final String WHITELIST_DEVICES_COLUMN_STATIC_MAC = "StaticMac";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP1 = "PasswordGroup1";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP2 = "PasswordGroup2";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP3 = "PasswordGroup3";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP4 = "PasswordGroup4";
    public static final String WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP5 = "PasswordGroup5";
    /**
     * An integer column added only through the ungated list for older files.
     */
    public static final String WHITELIST_DEVICES_COLUMN_DOUBLE_DOOR_STATUS = "DoubleDoorStatus";

    // table Location
    public static final String LOCATION_TABLE_NAME = "Location";
    /**
     * Neither this table nor Coolers declares a key. StoreId is integer, while Latitude and
     * Longitude are text here, so coordinates are stored as strings rather than as the real values
     * used by the ping tables.
     */
    public static final String LOCATION_COLUMN_STORE_ID = "StoreId";
    public static final String LOCATION_COLUMN_STORE_NAME = "StoreName";
    public static final String LOCATION_COLUMN_LATITUDE = "Latitude";
    public static final String LOCATION_COLUMN_LONGITUDE = "Longitude";
    public static final String LOCATION_COLUMN_ADDRESS = "Address";
    public static final String LOCATION_COLUMN_COUNTRY = "Country";
    public static final String LOCATION_COLUMN_EMAIL = "Email";
    public static final String LOCATION_COLUMN_PHONE = "Phone";
    public static final String LOCATION_COLUMN_MOBILE = "Mobile";
    public static final String LOCATION_COLUMN_OUTLET_CODE = "OutletCode";

    // table Coolers
    public static final String COOLERS_TABLE_NAME = "Coolers";
    /**
     * AssetId and StoreId are integers, and every other cooler field, including the smart device
     * MAC and serial, is text. Neither onUpgrade's alterTable calls nor any gated step changes
     * this table after the version-23 create.
     */
    public static final String COOLERS_COLUMN_ASSET_ID = "AssetId";
    public static final String COOLERS_COLUMN_STORE_ID = "StoreId";
    public static final String COOLERS_COLUMN_COOLER_ID = "CoolerId";
    public static final String COOLERS_COLUMN_COOLER_TYPE = "CoolerType";
    public static final String COOLERS_COLUMN_CONTROLLER_ID = "ControllerId";
    public static final String COOLERS_COLUMN_CONTROLLER_TYPE = "ControllerType";
    public static final String COOLERS_COLUMN_TAG_ID = "TagId";
    public static final String COOLERS_COLUMN_TAG_TYPE = "TagType";
    public static final String COOLERS_COLUMN_TECHNICAL_ID = "TechnicalId";
    public static final String COOLERS_COLUMN_SMART_DEVICE_MAC_ADDRESS = "SmartDeviceMac";
    public static final String COOLERS_COLUMN_SMART_DEVICE_SERIAL = "SmartDeviceSerial";
    public static final String COOLERS_COLUMN_STATUS = "Status";
    public static final String COOLERS_COLUMN_EQUIPMENT_NUMBER = "equipmentNumber";

    //table UnassignedDevice
    public static final String UNASSIGNED_DEVICE_TABLE_NAME = "UnassignedDevice";
    /**
     * Laid out like the whitelist but with an integer UserId in place of PasswordFlag, CoolerId
     * and DoubleDoorStatus. UserId reaches files older than version 26 through that step.
     */
    public static final String UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_TYPE_ID = "SmartDeviceTypeId";
    public static final String UNASSIGNED_DEVICE_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String UNASSIGNED_DEVICE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String UNASSIGNED_DEVICE_COLUMN_DEFAULT_PASSWORD = "DefaultPassword";
    public static final String UNASSIGNED_DEVICE_COLUMN_IBEACON_UUID = "IBeaconUuid";
    public static final String UNASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR = "IBeaconMajor";
    public static final String UNASSIGNED_DEVICE_COLUMN_IBEACON_MINOR = "IBeaconMinor";
    public static final String UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID = "EddystoneUid";
    public static final String UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAMESPACE = "EddystoneNameSpace";
    public static final String UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_URL = "EddystoneURL";
    public static final String UNASSIGNED_DEVICE_COLUMN_PRIMARY_SAS_TOKEN = "PrimarySASToken";
    public static final String UNASSIGNED_DEVICE_COLUMN_SECONDRY_SAS_TOKEN = "SecondarySASToken";
    /**
     * UserId is integer. On a file older than version 23, the version-23 create and the version-26
     * alterTable both run in one upgrade, so the column exists by the end either way.
     */
    public static final String UNASSIGNED_DEVICE_COLUMN_USER_ID = "UserId";
    public static final String UNASSIGNED_DEVICE_COLUMN_LASTRECORDEVENTTIME = "LastRecordEventTime";
    public static final String UNASSIGNED_DEVICE_COLUMN_SHIPPINGID = "ShippingId";
    public static final String UNASSIGNED_DEVICE_COLUMN_ACCESSTOKEN = "AccessToken";
    /**
     * StaticMac and the three columns before it are added only by the ungated alterTable list when
     * a file lacks them.
     */
    public static final String UNASSIGNED_DEVICE_COLUMN_STATIC_MAC = "StaticMac";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP1 = "PasswordGroup1";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP2 = "PasswordGroup2";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP3 = "PasswordGroup3";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP4 = "PasswordGroup4";
    public static final String UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP5 = "PasswordGroup5";

    //table AssignedDevice
    public static final String ASSIGNED_DEVICE_TABLE_NAME = "AssignedDevice";
    public static final String ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String ASSIGNED_DEVICE_COLUMN_COOLER_ID = "CoolerId";
    public static final String ASSIGNED_DEVICE_COLUMN_TECHNICAL_ID = "TechnicalId";
    public static final String ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String ASSIGNED_DEVICE_COLUMN_STORE_ID = "StoreId";
    public static final String ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON = "AssociatedOn";
    public static final String ASSIGNED_DEVICE_COLUMN_CLIENT_ID = "ClientId";
    public static final String ASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR = "IBeaconMajor";
    public static final String ASSIGNED_DEVICE_COLUMN_IBEACON_MINOR = "IBeaconMinor";
    public static final String ASSIGNED_DEVICE_COLUMN_IBEACON_UUID = "IBeaconUUID";
    public static final String ASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID = "EddystoneUID";
    public static final String ASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAME_SPACE = "EddystoneNameSpace";
    /**
     * The autoincrement key. Files that reach this table through the version-27 create get it at
     * that point, since the column list there includes it.
     */
    public static final String ASSIGNED_DEVICE_COLUMN_ID = "Id";
    public static final String ASSIGNED_DEVICE_COLUMN_POOL_ID = "PoolId";

    //table BrivotecAssignedDevice
    public static final String BRIVOTEC_ASSIGNED_DEVICE_TABLE_NAME = "BrivotecAssignedDevice";
    /**
     * This assigned-device table stores AssociatedOn as integer, whereas AssignedDevice stores it
     * as text, so code reading both cannot share one getter for that value.
     */
    public static final String BRIVOTEC_ASSIGNED_DEVICE_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_COOLER_ID = "CoolerId";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_MAC_ADDRESS = "MacAddress";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_SN = "SerialNumber";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_ASSOCIATED_ON = "AssociatedOn";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_CLIENT_ID = "ClientId";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_IBEACON_MAJOR = "IBeaconMajor";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_IBEACON_MINOR = "IBeaconMinor";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_IBEACON_UUID = "IBeaconUUID";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_EDDYSTONE_UID = "EddystoneUID";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_EDDYSTONE_NAME_SPACE = "EddystoneNameSpace";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_POOL_ID = "PoolId";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_ID = "Id";
    /**
     * The ungated upgrade list adds isUploaded as integer when a file's table lacks it.
     */
    public static final String BRIVOTEC_ASSIGNED_DEVICE_IS_UPLOADED = "isUploaded";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_PROD_DATE = "ProductionDate";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_REVISION = "Revision";
    public static final String BRIVOTEC_ASSIGNED_DEVICE_PASSWORD = "Password";

    //table FailAssignedDevice
    public static final String FAIL_ASSIGNED_DEVICE_TABLE_NAME = "FailAssignedDevice";
    /**
     * Same leading columns as AssignedDevice, plus a text Response and FailDateTime. The
     * autoincrement Id is declared last. TechnicalId is added to older files by the ungated list.
     */
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_COOLER_ID = "CoolerId";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_TECHNICAL_ID = "TechnicalId";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_STORE_ID = "StoreId";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON = "AssociatedOn";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_RESPONSE = "Response";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_FAIL_DATETIME = "FailDateTime";
    public static final String FAIL_ASSIGNED_DEVICE_COLUMN_ID = "Id";

    //table QCInformation
    public static final String QC_INFORMATION_TABLE_NAME = "QCInformation";
    /**
     * QC rows have no unique constraint, so repeated checks of the same cooler accumulate.
     * ErrorType and QCType are integers, and the date and the date-time are kept in separate text
     * columns.
     */
    public static final String QC_INFORMATION_COLUMN_COOLER_SN = "CoolerSN";
    public static final String QC_INFORMATION_COLUMN_BT_SN = "BTSN";
    public static final String QC_INFORMATION_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String QC_INFORMATION_COLUMN_ERROR_TYPE = "ErrorType";
    public static final String QC_INFORMATION_COLUMN_QC_TYPE = "QCType";
    public static final String QC_INFORMATION_COLUMN_DATE = "QCDate";
    public static final String QC_INFORMATION_COLUMN_DATETIME = "QCDateTime";
    public static final String QC_INFORMATION_COLUMN_MESSAGE = "Message";
    public static final String QC_INFORMATION_COLUMN_ASSOCIATED_COOLER_SERIAL_NUMBER = "AssociatedCoolerSN";
    public static final String QC_INFORMATION_COLUMN_ASSOCIATED_SMART_DEVICE_SERIAL_NUMBER = "AssociatedSmartDeviceSN";
    public static final String QC_INFORMATION_COLUMN_ASSOCIATED_CLIENT = "AssociatedClient";
    public static final String QC_INFORMATION_COLUMN_SELECTED_CLIENT = "SelectedClient";
    /**
     * The four check flags are text, so a flag written as 1 is stored and read back as the text
     * "1". All four are added to older files by the ungated list.
     */
    public static final String QC_INFORMATION_COLUMN_IS_SD_CHECK = "IsSmartDeviceCheck";
    public static final String QC_INFORMATION_COLUMN_IS_COOLER_CHECK = "IsCoolerCheckCheck";
    public static final String QC_INFORMATION_COLUMN_IS_BRIVOTEC_CHECK = "IsBrivotecCheckCheck";
    public static final String QC_INFORMATION_COLUMN_IS_GMC5_CHECK = "IsGMC5CheckCheck";
    public static final String QC_INFORMATION_COLUMN_ID = "Id";

    //table QCInfoHistory
    public static final String QC_INFO_HISTORY_TABLE_NAME = "QCInfoHistory";
    public static final String QC_INFO_HISTORY_COLUMN_ID = "Id";
    public static final String QC_INFO_HISTORY_COLUMN_COOLER_SN = "CoolerSN";
    public static final String QC_INFO_HISTORY_COLUMN_BT_SN = "BTSN";
    public static final String QC_INFO_HISTORY_COLUMN_ERROR_TYPE = "ErrorType";
    public static final String QC_INFO_HISTORY_COLUMN_QC_TYPE = "QCType";
    public static final String QC_INFO_HISTORY_COLUMN_DATETIME = "QCDateTime";
    public static final String QC_INFO_HISTORY_COLUMN_MESSAGE = "Message";

    //table SuccessAssociatedDevice
    public static final String SUCCESS_ASSOCIATED_DEVICE_TABLE_NAME = "SuccessAssociatedDevice";
    /**
     * Mirrors FailAssignedDevice but with SuccessDateTime. TechnicalId is likewise added to older
     * files by the ungated list.
     */
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_SMART_DEVICE_ID = "SmartDeviceId";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_COOLER_ID = "CoolerId";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_TECHNICAL_ID = "TechnicalId";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_STORE_ID = "StoreId";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_ASSOCIATED_ON = "AssociatedOn";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_RESPONSE = "Response";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_SUCCESS_DATETIME = "SuccessDateTime";
    public static final String SUCCESS_ASSOCIATED_DEVICE_COLUMN_ID = "Id";

    //table WellingtonDeviceData
    public static final String WELLINGTON_DEVICE_DATA_TABLE_NAME = "WellingtonDeviceData";
    /**
     * This table and the four data tables after it store a path to a JSON file plus text LastSeen
     * and TimeStamp values, each row keyed by an autoincrement Id. None of them appears in
     * onUpgrade, so they come only from onCreate.
     */
    public static final String WELLINGTON_DEVICE_DATA_COLUMN_ID = "Id";
    public static final String WELLINGTON_DEVICE_DATA_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String WELLINGTON_DEVICE_DATA_JSON_FILE_PATH = "JSONFilePath";
    public static final String WELLINGTON_DEVICE_DATA_LAST_SEEN = "LastSeen";
    public static final String WELLINGTON_DEVICE_DATA_TIME_STAMP = "TimeStamp";

    // ThincDeviceData
    public static final String THINC_DEVICE_DATA_TABLE_NAME = "ThincDeviceData";
    public static final String THINC_DEVICE_DATA_COLUMN_ID = "Id";
    public static final String THINC_DEVICE_DATA_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String THINC_DEVICE_DATA_JSON_FILE_PATH = "JSONFilePath";
    public static final String THINC_DEVICE_DATA_LAST_SEEN = "LastSeen";
    public static final String THINC_DEVICE_DATA_TIME_STAMP = "TimeStamp";

    //table BrivotecDeviceData
    public static final String BRIVOTEC_DEVICE_DATA_TABLE_NAME = "BrivotecDeviceData";
    public static final String BRIVOTEC_DEVICE_DATA_COLUMN_ID = "Id";
    public static final String BRIVOTEC_DEVICE_DATA_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String BRIVOTEC_DEVICE_DATA_JSON_FILE_PATH = "JSONFilePath";
    public static final String BRIVOTEC_DEVICE_DATA_TIME_STAMP = "TimeStamp";
    public static final String BRIVOTEC_DEVICE_DATA_LAST_SEEN = "LastSeen";
    /**
     * This data table alone adds a LastRecordEventTime text column to the shared layout.
     */
    public static final String BRIVOTEC_DEVICE_DATA_LASTRECORDEVENTTIME = "LastRecordEventTime";

    //table NexoDeviceData
    public static final String NEXO_DEVICE_DATA_TABLE_NAME = "NexoDeviceData";
    /**
     * This table and the one after it identify the device by a text DeviceName instead of a MAC
     * address column.
     */
    public static final String NEXO_DEVICE_DATA_COLUMN_ID = "Id";
    public static final String NEXO_DEVICE_DATA_DEVICE_NAME = "DeviceName";
    public static final String NEXO_DEVICE_DATA_JSON_FILE_PATH = "JSONFilePath";
    public static final String NEXO_DEVICE_DATA_LAST_SEEN = "LastSeen";
    public static final String NEXO_DEVICE_DATA_TIME_STAMP = "TimeStamp";

    //table ElstatDeviceData
    public static final String ELSTAT_DEVICE_DATA_TABLE_NAME = "ElstatDeviceData";
    public static final String ELSTAT_DEVICE_DATA_COLUMN_ID = "Id";
    public static final String ELSTAT_DEVICE_DATA_DEVICE_NAME = "DeviceName";
    public static final String ELSTAT_DEVICE_DATA_JSON_FILE_PATH = "JSONFilePath";
    public static final String ELSTAT_DEVICE_DATA_LAST_SEEN = "LastSeen";
    public static final String ELSTAT_DEVICE_DATA_TIME_STAMP = "TimeStamp";

    // table imbera hub data
    public static final String IMBERA_HUB_DATA_TABLE_NAME = "ImberaHubData";
    /**
     * The Data blob is not null. The version-30 step drops and recreates this table, so rows
     * stored before that step are lost on upgrade.
     */
    public static final String IMBERA_HUB_DATA_COLUMN_ID = "Id";
    public static final String IMBERA_HUB_DATA_COLUMN_DATA = "Data";
    public static final String IMBERA_HUB_DATA_COLUMN_MAC_ADDRESS = "MacAddress";

    // table FFA Parameter data
    public static final String FFA_PARAMETER_DATA_TABLE_NAME = "FFAParameterData";
    /**
     * Every parameter field except the id is text, including min, max and value. Comparisons done
     * in SQL therefore follow text order, in which "9" sorts after "10", unless the query casts
     * them.
     */
    public static final String FFA_PARAMETER_COLUMN_NAME = "ffaName";
    public static final String FFA_PARAMETER_COLUMN_KEY = "ffaKey";
    public static final String FFA_PARAMETER_COLUMN_UNIT = "ffaUnit";
    public static final String FFA_PARAMETER_COLUMN_MIN = "ffaMin";
    public static final String FFA_PARAMETER_COLUMN_MAX = "ffaMax";
    public static final String FFA_PARAMETER_COLUMN_GROUP = "ffaGroup";
    public static final String FFA_PARAMETER_COLUMN_VALUE = "ffaValue";
    public static final String FFA_PARAMETER_COLUMN_FILTER = "ffaFilter";
    /**
     * A plain integer, not a key. Nothing is generated on insert, and two rows may share the same
     * value.
     */
    public static final String FFA_PARAMETER_COLUMN_ID = "ffaId";

    // table FDE Parameter data
    public static final String FDE_PARAMETER_DATA_TABLE_NAME = "FDEParameterData";
    /**
     * The same text layout as the table above, without a filter column. The fdeId column is
     * likewise a plain integer supplied by the caller.
     */
    public static final String FDE_PARAMETER_COLUMN_NAME = "fdeName";
    public static final String FDE_PARAMETER_COLUMN_KEY = "fdeKey";
    public static final String FDE_PARAMETER_COLUMN_UNIT = "fdeUnit";
    public static final String FDE_PARAMETER_COLUMN_MIN = "fdeMin";
    public static final String FDE_PARAMETER_COLUMN_MAX = "fdeMax";
    public static final String FDE_PARAMETER_COLUMN_GROUP = "fdeGroup";
    public static final String FDE_PARAMETER_COLUMN_VALUE = "fdeValue";
    public static final String FDE_PARAMETER_COLUMN_ID = "fdeId";

    // table Emd Parameters
    public static final String SMART_DEVICE_EMD_PARAMETER_TABLE_NAME = "SmartDeviceEMDParameters";
    /**
     * The Id here is a plain integer, not a key. Byte, Min and Max are integers, while Unit,
     * DataType and Value are text.
     */
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_ID = "Id";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_NAME = "EmdName";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_BYTE = "EmdByte";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_MIN = "EmdMin";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_MAX = "EmdMax";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_UNIT = "EmdUnit";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_DATA_TYPE = "EmdDataType";
    public static final String SMART_DEVICE_EMD_PARAMETER_COLUMN_VALUE = "EmdValue";

    // table warehouse download log
    public static final String WARE_HOUSE_DOWNLOAD_LOG_TABLE_NAME = "WarehouseDownloadLog";
    /**
     * The warehouse and association log tables keep their Id as a plain integer, so the caller
     * must supply it or leave it null. Every other field except the status flags is text.
     */
    public static final String WARE_HOUSE_DOWNLOAD_LOG_ID_COLUMN = "Id";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_TECH_ID_COLUMN = "WHTechId";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_SMART_DEVICE_SN_COLUMN = "WHSmartDeviceSN";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_MAC_ADDRESS_COLUMN = "WHMacAddress";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_SMART_DEVICE_TYPE_COLUMN = "WHSmartDeviceType";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_COOLER_SN_COLUMN = "WHCoolerSN";
    /**
     * An integer flag recording whether data was downloaded in this warehouse visit.
     */
    public static final String WARE_HOUSE_DOWNLOAD_LOG_IS_DATA_DOWNLOAD_COLUMN = "WHIsDataDownload";
    public static final String WARE_HOUSE_DOWNLOAD_LOG_DATE_TIME_COLUMN = "WHDateTime";
    /**
     * The date and the date-time are separate text columns, so a query grouping by day can match
     * the date column without parsing the date-time.
     */
    public static final String WARE_HOUSE_DOWNLOAD_LOG_DATE_COLUMN = "WHDate";

    // table warehouse remove association log
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_LOG_TABLE_NAME = "WarehouseRemoveAssociationLog";
    /**
     * Same identifying columns as the download log, plus an integer WHStatus and a text
     * WHResponse.
     */
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_ID_COLUMN = "Id";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_TECH_ID_COLUMN = "WHTechId";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_SMART_DEVICE_SN_COLUMN = "WHSmartDeviceSN";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_MAC_ADDRESS_COLUMN = "WHMacAddress";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_SMART_DEVICE_TYPE_COLUMN = "WHSmartDeviceType";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_COOLER_SN_COLUMN = "WHCoolerSN";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_STATUS_COLUMN = "WHStatus";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_DATE_TIME_COLUMN = "WHDateTime";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_RESPONSE_COLUMN = "WHResponse";
    public static final String WARE_HOUSE_REMOVE_ASSOCIATION_DATE_COLUMN = "WHDate";

    // table association success log
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_TABLE_NAME = "SwireAssociationSuccessLog";
    /**
     * The success and failure association logs share one layout: a plain integer Id, text serials
     * and MAC, a message, and separate date and date-time texts.
     */
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_ID_COLUMN = "Id";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_SMART_DEVICE_SN_COLUMN = "SmartDeviceSN";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_MAC_ADDRESS_COLUMN = "MacAddress";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_COOLER_SN_COLUMN = "CoolerSN";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_MESSAGE_COLUMN = "Message";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_DATE_TIME_COLUMN = "SwireDateTime";
    public static final String SWIRE_ASSOCIATION_SUCCESS_LOG_DATE_COLUMN = "SwireDate";

    // table association failure log
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_TABLE_NAME = "SwireAssociationFailLog";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_ID_COLUMN = "Id";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_SMART_DEVICE_SN_COLUMN = "SmartDeviceSN";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_MAC_ADDRESS_COLUMN = "MacAddress";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_COOLER_SN_COLUMN = "CoolerSN";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_MESSAGE_COLUMN = "Message";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_DATE_TIME_COLUMN = "SwireDateTime";
    public static final String SWIRE_ASSOCIATION_FAIL_LOG_DATE_COLUMN = "SwireDate";

    // table smart device firmware details
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_TABLE_NAME = "SmartDeviceFirmwareDetails";
    /**
     * Versions are text here, so "1.10" keeps its trailing zero, unlike the real-typed
     * FirmwareVersion column of the smart device ping table.
     */
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_ID = "Id";
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_DEVICE_MAC_ADDRESS = "DeviceMacAddress";
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_FIRMWARE_VERSION = "FirmwareVersion";
    public static final String SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_STM_FIRMWARE_VERSION = "STMFirmwareVersion";

    //table ValidationLog
    public static final String VALIDATION_LOG_TABLE = "ValidationLog";
    /**
     * Every validation field after the integer Id is text, including numeric readings, so an Rssi
     * of -70 is stored as "-70". Nine of these columns are added to older files by the ungated
     * list.
     */
    public static final String VALIDATION_LOG_COLUMN_ID = "Id";
    public static final String VALIDATION_LOG_SMART_DEVICE_SN = "SmartDeviceSN";
    public static final String VALIDATION_LOG_COOLER_SN = "CoolerSN";
    public static final String VALIDATION_LOG_OUTLET_NAME = "OutletName";
    public static final String VALIDATION_LOG_ADVERTISEMENT_STATUS = "AdtStatus";
    public static final String VALIDATION_LOG_DEEP_SLEEP_STATUS = "DeepSleepStatus";
    public static final String VALIDATION_LOG_TEMPERATURE = "Temperature";
    public static final String VALIDATION_LOG_LIGHT_STATUS = "LightStatus";
    public static final String VALIDATION_LOG_BATTERY = "Battery";
    public static final String VALIDATION_LOG_RSSI = "Rssi";
    public static final String VALIDATION_LOG_DOOR_STATUS = "DoorStatus";
    public static final String VALIDATION_LOG_ERROR_CODE = "ErrorCode";
    public static final String VALIDATION_LOG_VALIDATION_ON = "ValidationOn";
    public static final String VALIDATION_LOG_BLUETOOTH_STATUS = "BluetoothStatus";
    public static final String VALIDATION_LOG_IMEI_NUMBER = "IMEINumber";
    public static final String VALIDATION_LOG_SMART_DEVICE_TYPE = "SmartDeviceType";
    public static final String VALIDATION_LOG_OUTLET_CODE = "OutletCode";
    public static final String VALIDATION_LOG_SFA_USER_ID = "SFAUserId";
    public static final String VALIDATION_LOG_FW_VERSION = "FWVersion";
    public static final String VALIDATION_LOG_APP_VERSION = "AppVersion";
    public static final String VALIDATION_LOG_BATTERY_VOLTAGE = "BatteryVoltage";
    public static final String VALIDATION_LOG_SD_BATTERY_PERCENTAGE = "SDBatteryPercentage";
    public static final String VALIDATION_LOG_GATEWAY_MAC = "GatewayMac";

    //table DeepSleepLog
    public static final String DEEP_SLEEP_LOG_TABLE = "DeepSleepLog";
    /**
     * A plain integer Id and five text fields. SFAUserId is added to older files by the ungated
     * list.
     */
    public static final String DEEP_SLEEP_LOG_COLUMN_ID = "Id";
    public static final String DEEP_SLEEP_LOG_SMART_DEVICE_SN = "SmartDeviceSN";
    public static final String DEEP_SLEEP_LOG_STATUS = "DeepSleepStatus";
    public static final String DEEP_SLEEP_LOG_IMEI_NUMBER = "IMEINumber";
    public static final String DEEP_SLEEP_LOG_TIME = "DeepSleepTime";
    public static final String DEEP_SLEEP_LOG_SFA_USER_ID = "SFAUserId";

    //table  PoolData
    public static final String POOL_DATA_COLUMN_ID = "Id";
    /**
     * BatchId is text and ClientBeaconId is integer, while the beacon major, minor, UUID and
     * Eddystone fields are all text.
     */
    public static final String POOL_DATA_COLUMN_BATCH_ID = "BatchId";
    public static final String POOL_DATA_CLIENT_BEACON_ID = "ClientBeaconId";
    public static final String POOL_DATA_IBEACON_MAJOR = "IBeaconMajor";
    public static final String POOL_DATA_IBEACON_MINOR = "IBeaconMinor";
    public static final String POOL_DATA_IBEACON_UUID = "IBeaconUUID";
    public static final String POOL_DATA_EDDYSTONE_UID = "EddystoneUID";
    public static final String POOL_DATA_EDDYSTONE_NAME_SPACE = "EddystoneNameSpace";
    /**
     * An integer usage flag. Pool rows are keyed by an autoincrement Id, and AssignedDevice keeps
     * an integer PoolId column.
     */
    public static final String POOL_DATA_USED = "IsUsed";
    public static final String POOL_DATA_TABLE = "PoolData";

    //table CommandStatus
    public static final String COMMAND_STATUS_TABLE = "CommandStatus";
    /**
     * Each command column from DefaultPassword onward is an integer status per device. Rows are
     * keyed by an autoincrement Id, with DeviceSN and both MAC columns as text.
     */
    public static final String COMMAND_STATUS_ID = "Id";
    public static final String COMMAND_STATUS_DEVICE_SN = "DeviceSN";
    public static final String COMMAND_STATUS_ACTUAL_MAC = "ActualMap";
    public static final String COMMAND_STATUS_STATIC_MAC = "StaticMac";
    public static final String COMMAND_STATUS_DEFAULT_PASSWORD = "DefaultPassword";
    public static final String COMMAND_STATUS_PASSWORD_GROUP1 = "PasswordGroup1";
    public static final String COMMAND_STATUS_PASSWORD_GROUP2 = "PasswordGroup2";
    public static final String COMMAND_STATUS_PASSWORD_GROUP3 = "PasswordGroup3";
    public static final String COMMAND_STATUS_PASSWORD_GROUP4 = "PasswordGroup4";
    public static final String COMMAND_STATUS_PASSWORD_GROUP5 = "PasswordGroup5";
    public static final String COMMAND_STATUS_CLOCK_SET = "ClockSet";
    public static final String COMMAND_STATUS_IBEACON_FRAME = "IBeaconFrame";
    public static final String COMMAND_STATUS_IBEACON_UUID = "IBeaconUUID";
    public static final String COMMAND_STATUS_IBEACON_MAJOR_MINOR = "IBeaconMajorMinor";
    public static final String COMMAND_STATUS_UID_FRAME = "UIDFrame";
    public static final String COMMAND_STATUS_UID_NAMESPACE_INSTANCE = "UIDNamespaceInstance";
    public static final String COMMAND_STATUS_URL_FRAME = "URLFrame";
    public static final String COMMAND_STATUS_EDDYSTONE_URL = "EddystoneURL";
    public static final String COMMAND_STATUS_DEEP_SLEEP = "DeepSleep";
    public static final String COMMAND_STATUS_DOUBLE_DOOR_STATUS = "DoubleDoorStatus";
    public static final String COMMAND_STATUS_RESET_DEVICE_STATUS = "ResetDeviceStatus";
    public static final String COMMAND_STATUS_RSSI = "Rssi";

    //table ClientConfig
    public static final String CLIENT_CONFIG = "ClientConfig";
    /**
     * An autoincrement key with an integer client id and a text name. Nothing stops the same
     * client id from appearing twice.
     */
    public static final String CLIENT_CONFIG_COLUMN_ID = "Id";
    public static final String CLIENT_CONFIG_CLIENT_ID = "ClientId";
    public static final String CLIENT_CONFIG_CLIENT_NAME = "ClientName";

    //table ManufacturerList
    public static final String MANUFACTURER_TABLE_NAME = "ManufacturerList";
    /**
     * ManufacturerList and DeviceManufacturer declare the same three columns: an autoincrement Id,
     * an integer ManufacturerId and a text name.
     */
    public static final String MANUFACTURER_COLUMN_DB_ID = "Id";
    public static final String MANUFACTURER_COLUMN_ID = "ManufacturerId";
    public static final String MANUFACTURER_COLUMN_NAME = "ManufacturerName";

    //table DeviceDataDownloadStatus
    public static final String DEVICE_DATA_DOWNLOAD_STATUS_TABLE = "DeviceDataDownloadStatus";
    /**
     * One row per download attempt target, keyed by an autoincrement Id. isDownloaded and
     * retryAttempts are integers, so a retry counter can be incremented in SQL.
     */
    public static final String DEVICE_DATA_DOWNLOAD_STATUS_ID = "Id";
    public static final String DEVICE_DATA_DOWNLOAD_STATUS_DEVICE_SN = "deviceSN";
    public static final String DEVICE_DATA_DOWNLOAD_STATUS_DEVICE_MAC = "deviceMAC";
    public static final String DEVICE_DATA_DOWNLOAD_STATUS_IS_DOWNLOADED = "isDownloaded";
    public static final String DEVICE_DATA_DOWNLOAD_STATUS_RETRY_ATTEMPTS = "retryAttempts";

    //table DeepSleepDevice
    public static final String DEEP_SLEEP_DEVICES_TABLE = "DeepSleepDevices";
    /**
     * Status, Timestamp and Rssi are integers in onCreate, while both firmware fields are text.
     * FWStatus and FWVersion are added to older files by the ungated list.
     */
    public static final String DEEP_SLEEP_DEVICES_ID = "Id";
    public static final String DEEP_SLEEP_DEVICES_DEVICE_SN = "DeviceSN";
    public static final String DEEP_SLEEP_DEVICES_DEVICE_MAC = "DeviceMAC";
    public static final String DEEP_SLEEP_DEVICES_STATUS = "Status";
    public static final String DEEP_SLEEP_DEVICES_TIMESTAMP = "Timestamp";
    public static final String DEEP_SLEEP_DEVICES_FW_STATUS = "FWStatus";
    public static final String DEEP_SLEEP_DEVICES_FW = "FWVersion";
    public static final String DEEP_SLEEP_DEVICES_STATIC_MAC = "StaticMac";
    public static final String DEEP_SLEEP_DEVICES_RSSI = "Rssi";

    //table DFUStatus
    public static final String DFU_STATUS_TABLE = "DFUStatus";
    /**
     * retryAttempts and isSuccess are integers. isSuccess reaches older files through the ungated
     * list.
     */
    public static final String DFU_STATUS_ID = "Id";
    public static final String DFU_DEVICE_SN = "deviceSN";
    public static final String DFU_DEVICE_MAC = "deviceMAC";
    public static final String DFU_STATIC_MAC = "staticMAC";
    public static final String DFU_RETRY_ATTEMPTS = "retryAttempts";
    public static final String DFU_SUCCESS = "isSuccess";

    //table DefaultSerialNumberStatus
    public static final String DEFAULT_SERIAL_STATUS_TABLE = "DefaultSerialNumberStatus";
    public static final String DEFAULT_SERIAL_STATUS_ID = "Id";
    public static final String DEFAULT_SERIAL_STATUS_DEVICE_SN = "deviceSN";
    public static final String DEFAULT_SERIAL_STATUS_DEVICE_MAC = "deviceMAC";
    public static final String DEFAULT_SERIAL_STATUS_STATIC_MAC = "staticMAC";
    public static final String DEFAULT_SERIAL_STATUS_RETRY_ATTEMPTS = "retryAttempts";

    //table iCOOL UUID
    public static final String ICOOL_UUID_TABLE_NAME = "iCoolUUID";
    /**
     * An autoincrement Id with a text UUID and a text scan start timestamp.
     */
    public static final String ICOOL_UUID_COLUMN_ID = "Id";
    public static final String ICOOL_UUID_COLUMN_UUID = "UUID";
    public static final String ICOOL_UUID_COLUMN_SCAN_START_TIMESTAMP = "ScanStartTimeStamp";

    //table iCOOL Smart Device
    public static final String ICOOL_SMARTDEVICE_TABLE_NAME = "iCoolSmartDevice";
    /**
     * Scan results, with integer RSSI and integer door and feature flags. Rows are keyed by an
     * autoincrement Id, and the timestamp is text.
     */
    public static final String ICOOL_SMARTDEVICE_COLUMN_ID = "Id";
    public static final String ICOOL_SMARTDEVICE_COLUMN_UUID = "UUID";
    public static final String ICOOL_SMARTDEVICE_COLUMN_SCAN_START_TIMESTAMP = "ScanStartTimeStamp";
    public static final String ICOOL_SMARTDEVICE_COLUMN_DEVICENAME = "DeviceName";
    public static final String ICOOL_SMARTDEVICE_COLUMN_MACADDRESS = "MACAddress";
    public static final String ICOOL_SMARTDEVICE_COLUMN_RSSI = "RSSI";
    public static final String ICOOL_SMARTDEVICE_COLUMN_DEEPSLEEP_ENABLE = "DeepSleepEnable";
    public static final String ICOOL_SMARTDEVICE_COLUMN_MULTIDOOR_SUPPORTED = "MultiDoorSupported";
    public static final String ICOOL_SMARTDEVICE_COLUMN_DOOR1OPEN = "Door1Open";
    public static final String ICOOL_SMARTDEVICE_COLUMN_DOOR2OPEN = "Door2Open";

    //table Warehouse Smart Device
    public static final String CCJWAREHOUSE_SMARTDEVICE_TABLE_NAME = "CCJWarehouseSmartDevice";
    /**
     * Same columns as the scan table above, except that the timestamp column records when the
     * device was found rather than when the scan started.
     */
    public static final String CCJWAREHOUSE_SMARTDEVICE_COLUMN_ID = "Id";
    public static final String CCJWAREHOUSE_SMARTDEVICE_COLUMN_UUID = "UUID";
    public static final String CCJWAREHOUSE_SMARTDEVICE_COLUMN_SCAN_DEVICE_FOUND_TIMESTAMP = "ScanDeviceFoundTimeStamp";
    public static final String CCJWAREHOUSE_SMARTDEVICE_COLUMN_DEVICENAME = "DeviceName";
    public static final String CCJWAREHOUSE_SMARTDEVICE_COLUMN_MACADDRESS = "MACAddress";
    public static final String CCJWAREHOUSE_SMARTDEVICE_COLUMN_RSSI = "RSSI";
    public static final String CCJWAREHOUSE_SMARTDEVICE_COLUMN_DEEPSLEEP_ENABLE = "DeepSleepEnable";
    public static final String CCJWAREHOUSE_SMARTDEVICE_COLUMN_MULTIDOOR_SUPPORTED = "MultiDoorSupported";
    public static final String CCJWAREHOUSE_SMARTDEVICE_COLUMN_DOOR1OPEN = "Door1Open";
    public static final String CCJWAREHOUSE_SMARTDEVICE_COLUMN_DOOR2OPEN = "Door2Open";

    //table Manufacturer
    public static final String DEVICE_MANUFACTURER_TABLE_NAME = "DeviceManufacturer";
    /**
     * Both this table and FactorySmartDeviceType are created only by onCreate, each with an
     * autoincrement Id.
     */
    public static final String DEVICE_MANUFACTURER_COLUMN_ID = "Id";
    public static final String DEVICE_MANUFACTURER_ID_COLUMN = "ManufacturerId";
    public static final String DEVICE_MANUFACTURER_NAME_COLUMN = "ManufacturerName";

    //table Factory Smart Device Type
    public static final String FACTORY_DEVICE_TYPE_TABLE_NAME = "FactorySmartDeviceType";
    /**
     * Links a device id to an integer ManufacturerId and a text DeviceName, with no foreign key to
     * either manufacturer table.
     */
    public static final String FACTORY_DEVICE_TYPE_COLUMN_ID = "Id";
    public static final String FACTORY_DEVICE_TYPE_COLUMN_DEVICE_ID = "DeviceId";
    public static final String FACTORY_DEVICE_TYPE_COLUMN_MANUFACTURER_ID = "ManufacturerId";
    public static final String FACTORY_DEVICE_TYPE_COLUMN_DEVICE_NAME = "DeviceName";

    //table Warehouse UUID
    public static final String CCJWAREHOUSE_UUID_TABLE_NAME = "CCJWarehouseUUID";
    public static final String CCJWAREHOUSE_UUID_COLUMN_ID = "Id";
    public static final String CCJWAREHOUSE_UUID_COLUMN_UUID = "UUID";
    public static final String CCJWAREHOUSE_UUID_COLUMN_SCAN_START_TIMESTAMP = "ScanStartTimeStamp";
    /**
     * Declared integer DEFAULT 0, so an insert that leaves it out stores 0.
     */
    public static final String CCJWAREHOUSE_UUID_COLUMN_IS_UPLOADED = "isUploaded";

    //table Asset
    public static final String ASSET_TABLE_NAME = "Asset";
    /**
     * MacAddress and Password are not null, so an insert missing either one fails. LastSeen is
     * integer, so it fits epoch milliseconds from persistDate.
     */
    public static final String ASSET_COLUMN_ID = "Id";
    public static final String ASSET_COLUMN_ASSET_ID = "AssetId";
    public static final String ASSET_COLUMN_LAST_SEEN = "LastSeen";
    public static final String ASSET_COLUMN_MAC_ADDRESS = "MacAddress";
    public static final String ASSET_COLUMN_PASSWORD = "Password";

    //table AssetDevice
    public static final String ASSETS_TABLE_NAME = "AssetDevice";
    /**
     * AssetDevice is dropped and rebuilt by the version-17 step, losing its rows, and is otherwise
     * created by onCreate with the full layout.
     */
    public static final String ASSETS_COLUMN_ID = "Id";
    public static final String ASSETS_COLUMN_ASSET_ID = "AssetId";
    public static final String ASSETS_COLUMN_ASSET_TYPE = "AssetType";
    public static final String ASSETS_COLUMN_SERIAL_NUMBER = "SerialNumber";
    public static final String ASSETS_COLUMN_TAG_NUMBER = "TagNumber";
    public static final String ASSETS_COLUMN_LATITUDE = "Latitude";
    public static final String ASSETS_COLUMN_LONGITUDE = "Longitude";
    public static final String ASSETS_COLUMN_LOCATION = "Location";
    public static final String ASSETS_COLUMN_STREET = "Street";
    public static final String ASSETS_COLUMN_STREET2 = "Street2";
    public static final String ASSETS_COLUMN_STREET3 = "Street3";
    public static final String ASSETS_COLUMN_CITY = "City";
    public static final String ASSETS_COLUMN_STATE = "State";
    public static final String ASSETS_COLUMN_COUNTRY = "Country";
    public static final String ASSETS_COLUMN_SMART_DEVICE_TYPE = "SmartDeviceType";
    public static final String ASSETS_COLUMN_SMART_DEVICE_SERIAL = "SmartDeviceSerialNumber";
    /**
     * Declared numeric in both onCreate and the ungated alterTable. The version-17 rebuild leaves
     * these two columns out, and the ungated list adds them back later in the same upgrade.
     */
    public static final String ASSETS_COLUMN_SMART_DEVICE_MAC_ID = "SmartDeviceMacAddressId";
    public static final String ASSETS_COLUMN_GATEWAY_TYPE = "GatewayType";
    public static final String ASSETS_COLUMN_GATEWAY_SERIAL = "GatewaySerialNumber";
    public static final String ASSETS_COLUMN_GATEWAY_MAC_ID = "GatewayMacAddressId";

    /**
     * Synchronized on the class, so two threads calling at once still create only one helper. It
     * wraps the application context rather than the given one, so the helper does not keep an
     * Activity alive. With a null context and no instance yet it returns null, and it also returns
     * null if construction throws, since the exception is only printed.
     */
    public synchronized static SQLiteHelper getInstance(Context context) {
        try {
            if (sqLiteHelper == null && context != null) {
                sqLiteHelper = new SQLiteHelper(context.getApplicationContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sqLiteHelper;
    }

    /**
     * Passes a null cursor factory, so SQLiteOpenHelper uses its default cursors. Nothing touches
     * the file here; opening, and any onCreate or onUpgrade, waits for the first
     * getWritableDatabase call.
     */
    private SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the same cached handle as getWritableDatabaseInstance, obtained from
     * getWritableDatabase. The two bodies match, so whichever runs first fills the shared field
     * for both.
     */
    public synchronized static SQLiteDatabase getReadableDatabaseInstance(Context context) {
        try {
            if (dbWritableDatabase == null && context != null) {
                // getWritableDatabase opens the file and, on first open or a version change, runs
                // onCreate or onUpgrade. Schema work therefore happens on whichever thread makes
                // the first call here.
                dbWritableDatabase = getInstance(context).getWritableDatabase();
                // These settings are applied once, when the handle is first cached. Later callers
                // receive the already configured handle.
                dbWritableDatabase.setLockingEnabled(false);
                // Lets the handle keep up to 50 compiled statements, which are reused when the
                // same SQL text runs again.
                dbWritableDatabase.setMaxSqlCacheSize(50);
            }
        } catch (Exception e) {
            // If getWritableDatabase throws, the field stays null and this call returns null. A
            // later call tries to open the file again.
            e.printStackTrace();
        }
        return dbWritableDatabase;
    }

    /**
     * Same path as the readable getter: it lazily opens and configures the one shared handle and
     * returns it, or null when the context is null and nothing is cached.
     */
    public synchronized static SQLiteDatabase getWritableDatabaseInstance(Context context) {
        try {
            if (dbWritableDatabase == null && context != null) {
                dbWritableDatabase = getInstance(context).getWritableDatabase();
                dbWritableDatabase.setLockingEnabled(false);
                dbWritableDatabase.setMaxSqlCacheSize(50);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dbWritableDatabase;
    }

    /**
     * Only clears the two static references; no close call is made on the handle here. The next
     * getter call builds a new helper and opens a new handle.
     */
    public synchronized static void onDestroy() {
        try {
            dbWritableDatabase = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sqLiteHelper = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * SQLiteOpenHelper calls this when the file has no schema yet, and onUpgrade calls it again at
     * its end. Every create uses IF NOT EXISTS, so on a repeat run existing tables keep their
     * current layout and only absent tables are built. This is why a new column needs both a place
     * in its create string and an alterTable line in onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // executeStatement catches its own failures, so one malformed create statement is logged
        // and the following tables are still created. This outer catch only sees errors raised
        // outside those calls, such as from the debug log line.
        try {
            // Logs the file path only when isDebug() reports true.
            if (SDKInsigma.isDebug())
                MyBugfender.Log.e(TAG, "onCreate: DB path => " + db.getPath(), MyBugfender.LogType.NONE);

            // DeviceData, DataUploadDownloadLog and Image each get an autoincrement Id, and each
            // has a not-null MAC address column, so every insert into them must name a MAC.
            String CREATE_DEVICE_DATA_TABLE =
                    "create table IF NOT EXISTS " +
                            DEVICE_DATA_TABLE_NAME + "(" +
                            DEVICE_DATA_COLUMN_ID + " integer primary key autoincrement, " +
                            DEVICE_DATA_COLUMN_ASSET_ID + " integer," +
                            DEVICE_DATA_COLUMN_MAC_ADDRESS + " text not null," +
                            DEVICE_DATA_COLUMN_RAWDATA + " text not null," +
                            DEVICE_DATA_COLUMN_DATA + " blob not null," +
                            DEVICE_DATA_COLUMN_DOWNLOAD_START_TIME + " text," +
                            DEVICE_DATA_COLUMN_DOWNLOAD_FINISH_TIME + " text," +
                            DEVICE_DATA_COLUMN_DOWNLOAD_FAILURE_REASON + " text," +
                            DEVICE_DATA_COLUMN_DOWNLOAD_DATA_LENGTH + " text," +
                            DEVICE_DATA_COLUMN_DOWNLOAD_RECORD_COUNT + " text" + ");";
            // Each create string is executed before the next one is built, so this order is also
            // the order in which tables appear in a fresh file. No table here declares a foreign
            // key, so the order has no other effect.
            executeStatement(db, CREATE_DEVICE_DATA_TABLE);

            String CREATE_DATA_UPLOAD_DOWNLOAD_LOG_TABLE =
                    "create table IF NOT EXISTS " +
                            DATA_UPLOAD_DOWNLOAD_LOG_TABLE_NAME + "(" +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_ID + " integer primary key autoincrement, " +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_MAC_ADDRESS + " text not null," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DATA_TYPE + " integer," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DOWNLOAD_START_TIME + " text," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DOWNLOAD_FINISH_TIME + " text," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DOWNLOAD_FAILURE_REASON + " text," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DOWNLOAD_DATA_LENGTH + " text," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_DOWNLOAD_RECORD_COUNT + " text," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_UPLOAD_START_TIME + " text," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_UPLOAD_FINISH_TIME + " text," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_UPLOAD_FAILURE_REASON + " text," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_UPLOAD_DATA_LENGTH + " text," +
                            DATA_UPLOAD_DOWNLOAD_LOG_COLUMN_UPLOAD_RECORD_COUNT + " text" + ");";
            executeStatement(db, CREATE_DATA_UPLOAD_DOWNLOAD_LOG_TABLE);

            String CREATE_DEVICE_IMAGE_TABLE =
                    "create table IF NOT EXISTS " +
                            DEVICE_IMAGE_TABLE_NAME + "(" +
                            DEVICE_IMAGE_COLUMN_ID + " integer primary key autoincrement, " +
                            DEVICE_IMAGE_COLUMN_ASSET_ID + " integer," +
                            DEVICE_IMAGE_COLUMN_MAC_ADDRESS + " text not null," +
                            DEVICE_IMAGE_COLUMN_IMAGE + " blob not null," +
                            DEVICE_IMAGE_COLUMN_DOWNLOAD_START_TIME + " text," +
                            DEVICE_IMAGE_COLUMN_DOWNLOAD_FINISH_TIME + " text," +
                            DEVICE_IMAGE_COLUMN_DOWNLOAD_FAILURE_REASON + " text," +
                            DEVICE_IMAGE_COLUMN_DOWNLOAD_DATA_LENGTH + " text," +
                            DEVICE_IMAGE_COLUMN_DOWNLOAD_RECORD_COUNT + " text" + ");";
            executeStatement(db, CREATE_DEVICE_IMAGE_TABLE);

            String CREATE_DEVICE_COMMAND_TABLE =
                    "create table IF NOT EXISTS " +
                            DEVICE_COMMAND_TABLE_NAME + "(" +
                            DEVICE_COMMAND_COLUMN_ID + " integer primary key autoincrement, " +
                            DEVICE_COMMAND_COLUMN_DEVICE_ID + " integer," +
                            DEVICE_COMMAND_COLUMN_DEVICE_COMMAND_ID + " integer," +
                            DEVICE_COMMAND_COLUMN_DEVICE_TYPE_COMMAND_ID + " integer," +
                            DEVICE_COMMAND_COLUMN_VALUE + " text," +
                            DEVICE_COMMAND_COLUMN_ISSUCCESS + " numeric," +
                            DEVICE_COMMAND_COLUMN_RESULT + " text," +
                            DEVICE_COMMAND_COLUMN_MAC_ADDRESS + " text," +
                            DEVICE_COMMAND_COLUMN_EXECUTEDON + " text," +
                            DEVICE_COMMAND_COLUMN_EXECUTEDAT + " integer," +
                            DEVICE_COMMAND_COLUMN_COMMAND_BYTES + " blob," +
                            DEVICE_COMMAND_COLUMN_MODIFIED_BY_USER_ID + " integer" + ");";
            executeStatement(db, CREATE_DEVICE_COMMAND_TABLE);

            // Runs on every onCreate, including the one at the end of each upgrade, so
            // DeviceCommandResponse and any rows it held are removed whenever either path runs.
            executeStatement(db, "DROP TABLE IF EXISTS DeviceCommandResponse");

            // The serial-number mapping table is keyed by its text asset serial. Because the
            // version-12 step drops it, an upgraded file starts with it empty.
            String CREATE_DEVICE_ASSET_DATA_TABLE =
                    "create table IF NOT EXISTS " +
                            DEVICE_ASSET_TABLE_NAME + "(" +
                            DEVICE_ASSET_COLUMN_ASSET_SERIAL_NO + " text primary key," +
                            DEVICE_ASSET_COLUMN_SMART_SERIAL_NO + " text" + ");";
            executeStatement(db, CREATE_DEVICE_ASSET_DATA_TABLE);

            String CREATE_DEVICE_FACTORY_SETUP_TABLE =
                    "create table IF NOT EXISTS " +
                            DEVICE_FACTORY_SETUP_TABLE_NAME + "(" +
                            DEVICE_FACTORY_SETUP_COLUMN_ID + " integer primary key autoincrement," +
                            DEVICE_FACTORY_SETUP_COLUMN_SERIAL_NUMBER + " integer," +
                            DEVICE_FACTORY_SETUP_COLUMN_ROOM_TEMPERATURE + " real," +
                            DEVICE_FACTORY_SETUP_COLUMN_ROOM_HUMIDITY + " real," +
                            DEVICE_FACTORY_SETUP_COLUMN_ROOM_LIGHT + " real," +
                            DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_TEMPERATURE + " real, " +
                            DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_HUMIDITY + " real," +
                            DEVICE_FACTORY_SETUP_COLUMN_RETRIEVED_LIGHT + " real);";
            executeStatement(db, CREATE_DEVICE_FACTORY_SETUP_TABLE);

            // The ping payload column is declared blob not null here. The columns after it were
            // added to older files by the version-18, version-20, version-32 and ungated steps.
            String CREATE_SMART_DEVICE_PING_TABLE =
                    "create table IF NOT EXISTS " +
                            SMART_DEVICE_PING_TABLE_NAME + "(" +
                            SMART_DEVICE_PING_COLUMN_ID + " integer primary key autoincrement," +
                            SMART_DEVICE_PING_COLUMN_DATA + " blob not null," +
                            SMART_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS + " text," +
                            SMART_DEVICE_PING_COLUMN_FIRMWARE_VERSION + " real," +
                            SMART_DEVICE_PING_COLUMN_RSSI + " integer," +
                            SMART_DEVICE_PING_COLUMN_ADVERTISEMENT_INFO + " integer," +
                            SMART_DEVICE_PING_COLUMN_FIRST_SEEN + " text," +
                            SMART_DEVICE_PING_COLUMN_LAST_SEEN + " text," +
                            SMART_DEVICE_PING_COLUMN_LATITUDE + " real," +
                            SMART_DEVICE_PING_COLUMN_LONGITUDE + " real," +
                            SMART_DEVICE_PING_COLUMN_BATTERY_LEVEL + " integer," +
                            SMART_DEVICE_PING_COLUMN_ACCURACY + " double" +
                            ");";
            executeStatement(db, CREATE_SMART_DEVICE_PING_TABLE);

            String CREATE_WELLINGTON_DEVICE_PING_TABLE =
                    "create table IF NOT EXISTS " +
                            WELLINGTON_DEVICE_PING_TABLE_NAME + "(" +
                            WELLINGTON_DEVICE_PING_COLUMN_ID + " integer primary key autoincrement," +
                            WELLINGTON_DEVICE_PING_COLUMN_RSSI + " integer," +
                            WELLINGTON_DEVICE_PING_COLUMN_FIRST_SEEN + " text," +
                            WELLINGTON_DEVICE_PING_COLUMN_LAST_SEEN + " text," +
                            WELLINGTON_DEVICE_PING_COLUMN_LATITUDE + " real," +
                            WELLINGTON_DEVICE_PING_COLUMN_LONGITUDE + " real," +
                            WELLINGTON_DEVICE_PING_COLUMN_ACCURACY + " double," +
                            WELLINGTON_DEVICE_PING_COLUMN_DATA_FILE_PATH + " text," +
                            WELLINGTON_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS + " text," +
                            WELLINGTON_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER + " text" +
                            ");";
            executeStatement(db, CREATE_WELLINGTON_DEVICE_PING_TABLE);

            String CREATE_THINC_DEVICE_PING_TABLE =
                    "create table IF NOT EXISTS " +
                            THINC_DEVICE_PING_TABLE_NAME + "(" +
                            THINC_DEVICE_PING_COLUMN_ID + " integer primary key autoincrement," +
                            THINC_DEVICE_PING_COLUMN_RSSI + " integer," +
                            THINC_DEVICE_PING_COLUMN_FIRST_SEEN + " text," +
                            THINC_DEVICE_PING_COLUMN_LAST_SEEN + " text," +
                            THINC_DEVICE_PING_COLUMN_LATITUDE + " real," +
                            THINC_DEVICE_PING_COLUMN_LONGITUDE + " real," +
                            THINC_DEVICE_PING_COLUMN_ACCURACY + " double," +
                            THINC_DEVICE_PING_COLUMN_DATA_FILE_PATH + " text," +
                            THINC_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS + " text," +
                            THINC_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER + " text" +
                            ");";
            executeStatement(db, CREATE_THINC_DEVICE_PING_TABLE);

            String CREATE_BRIVOTEC_DEVICE_PING_TABLE =
                    "create table IF NOT EXISTS " +
                            BRIVOTEC_DEVICE_PING_TABLE_NAME + "(" +
                            BRIVOTEC_DEVICE_PING_COLUMN_ID + " integer primary key autoincrement," +
                            BRIVOTEC_DEVICE_PING_COLUMN_RSSI + " integer," +
                            BRIVOTEC_DEVICE_PING_COLUMN_FIRST_SEEN + " text," +
                            BRIVOTEC_DEVICE_PING_COLUMN_LAST_SEEN + " text," +
                            BRIVOTEC_DEVICE_PING_COLUMN_LATITUDE + " real," +
                            BRIVOTEC_DEVICE_PING_COLUMN_LONGITUDE + " real," +
                            BRIVOTEC_DEVICE_PING_COLUMN_ACCURACY + " double," +
                            BRIVOTEC_DEVICE_PING_COLUMN_DATA_FILE_PATH + " text," +
                            BRIVOTEC_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS + " text," +
                            BRIVOTEC_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER + " text" +
                            ");";
            executeStatement(db, CREATE_BRIVOTEC_DEVICE_PING_TABLE);

            String CREATE_NEXO_DEVICE_PING_TABLE =
                    "create table IF NOT EXISTS " +
                            NEXO_DEVICE_PING_TABLE_NAME + "(" +
                            NEXO_DEVICE_PING_COLUMN_ID + " integer primary key autoincrement," +
                            NEXO_DEVICE_PING_COLUMN_RSSI + " integer," +
                            NEXO_DEVICE_PING_COLUMN_FIRST_SEEN + " text," +
                            NEXO_DEVICE_PING_COLUMN_LAST_SEEN + " text," +
                            NEXO_DEVICE_PING_COLUMN_LATITUDE + " real," +
                            NEXO_DEVICE_PING_COLUMN_LONGITUDE + " real," +
                            NEXO_DEVICE_PING_COLUMN_ACCURACY + " double," +
                            NEXO_DEVICE_PING_COLUMN_DATA_FILE_PATH + " text," +
                            NEXO_DEVICE_PING_COLUMN_DEVICE_MAC_ADDRESS + " text," +
                            NEXO_DEVICE_PING_COLUMN_DEVICE_SERIAL_NUMBER + " text" +
                            ");";
            executeStatement(db, CREATE_NEXO_DEVICE_PING_TABLE);

            String CREATE_USER_GPS_LOCATION_TABLE =
                    "create table IF NOT EXISTS " +
                            USER_GPS_LOCATION_TABLE_NAME + "(" +
                            USER_GPS_LOCATION_COLUMN_ID + " integer primary key autoincrement," +
                            USER_GPS_LOCATION_CLOUMN_DATA + " blob not null" +
                            ");";
            executeStatement(db, CREATE_USER_GPS_LOCATION_TABLE);

            // SmartDeviceType, its config table, WhiteListDevice, Location, Coolers and
            // UnassignedDevice are all created without a primary key. SQLite gives each row a
            // hidden rowid and accepts duplicate rows.
            String CREATE_SMART_DEVICE_TYPE_TABLE =
                    "create table IF NOT EXISTS " + SMART_DEVICE_TYPE_TABLE_NAME +
                            "(" +
                            SMART_DEVICE_TYPE_COLUMN_SMART_DEVICE_TYPE_ID + " integer," +
                            SMART_DEVICE_TYPE_COLUMN_NAME + " text," +
                            SMART_DEVICE_TYPE_COLUMN_HAS_CABINAT_HEALTH + " integer," +
                            SMART_DEVICE_TYPE_COLUMN_HAS_POWER_SENSOR + " integer, " +
                            SMART_DEVICE_TYPE_COLUMN_HAS_GPS + " integer," +
                            SMART_DEVICE_TYPE_COLUMN_HAS_VISION + " integer," +
                            SMART_DEVICE_TYPE_COLUMN_REFERENCE + " text," +
                            SMART_DEVICE_TYPE_COLUMN_SERIAL_NUMBER_PREFIX + " text," +
                            SMART_DEVICE_TYPE_COLUMN_HW_MAJOR + " integer," +
                            SMART_DEVICE_TYPE_COLUMN_HW_MINOR + " integer," +
                            SMART_DEVICE_TYPE_COLUMN_LATEST_FIRMWARE + " real," +
                            SMART_DEVICE_TYPE_COLUMN_CREATED_ON + " text," +
                            SMART_DEVICE_TYPE_COLUMN_MODIFIED_ON + " text," +
                            SMART_DEVICE_TYPE_COLUMN_FILE_NAME + " text," +
                            SMART_DEVICE_TYPE_COLUMN_STM_FILE_NAME + " text," +
                            SMART_DEVICE_TYPE_COLUMN_LATEST_STM_FIRMWARE + " real," +
                            SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_FROM + " text," +
                            SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_TO + " text," +
                            SMART_DEVICE_TYPE_BIN_FILENAME + " text," +
                            SMART_DEVICE_TYPE_ZIP_FILENAME + " text," +
                            SMART_DEVICE_TYPE_HEX_FILENAME + " text," +
                            SMART_DEVICE_TYPE_BOOT_CODE_FILENAME + " text" +
                            ");";
            executeStatement(db, CREATE_SMART_DEVICE_TYPE_TABLE);

            String CREATE_SMART_DEVICE_TYPE_CONFIG_TABLE =
                    "create table IF NOT EXISTS " + SMART_DEVICE_TYPE_CONFIG_TABLE_NAME +
                            "(" +
                            SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID + " integer," +
                            SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE + " text," +
                            SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID + " integer," +
                            SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT + " text, " +
                            SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE + " text," +
                            SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX + " text," +
                            SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR + " integer," +
                            SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR + " integer," +
                            SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE + " real," +
                            SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION + " text" +
                            ");";
            executeStatement(db, CREATE_SMART_DEVICE_TYPE_CONFIG_TABLE);

            // The full whitelist layout. onUpgrade's version-23 create builds the same table with
            // only its early columns, and the later gated steps and the ungated list add the rest.
            String CREATE_WHITELIST_DEVICE_TABLE =
                    "create table IF NOT EXISTS " + WHITELIST_DEVICES_TABLE_NAME +
                            "(" +
                            WHITELIST_DEVICES_COLUMN_SMART_DEVICE_ID + " integer," +
                            WHITELIST_DEVICES_COLUMN_SMART_DEVICE_TYPE_ID + " integer," +
                            WHITELIST_DEVICES_COLUMN_SERIAL_NUMBER + " text," +
                            WHITELIST_DEVICES_COLUMN_MAC_ADDRESS + " text, " +
                            WHITELIST_DEVICES_COLUMN_IBEACON_UUID + " text," +
                            WHITELIST_DEVICES_COLUMN_IBEACON_MAJOR + " integer," +
                            WHITELIST_DEVICES_COLUMN_IBEACON_MINOR + " integer," +
                            WHITELIST_DEVICES_COLUMN_EDDYSTONE_UID + " text," +
                            WHITELIST_DEVICES_COLUMN_EDDYSTONE_NAMESPACE + " text," +
                            WHITELIST_DEVICES_COLUMN_EDDYSTONE_URL + " text," +
                            WHITELIST_DEVICES_COLUMN_PRIMARY_SAS_TOKEN + " text," +
                            WHITELIST_DEVICES_COLUMN_SECONDRY_SAS_TOKEN + " text," +
                            WHITELIST_DEVICES_COLUMN_PASSWORD_FLAG + " integer," +
                            WHITELIST_DEVICES_COLUMN_DEFAULT_PASSWORD + " text," +
                            WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP1 + " text," +
                            WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP2 + " text," +
                            WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP3 + " text," +
                            WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP4 + " text," +
                            WHITELIST_DEVICES_COLUMN_PASSWORD_GROUP5 + " text," +
                            WHITELIST_DEVICES_COLUMN_COOLERID + " text," +
                            WHITELIST_DEVICES_COLUMN_LASTRECORDEVENTTIME + " text," +
                            WHITELIST_DEVICES_COLUMN_SHIPPINGID + " text," +
                            WHITELIST_DEVICES_COLUMN_ACCESSTOKEN + " text," +
                            WHITELIST_DEVICES_COLUMN_STATIC_MAC + " text," +
                            WHITELIST_DEVICES_COLUMN_DOUBLE_DOOR_STATUS + " integer" +
                            ");";
            executeStatement(db, CREATE_WHITELIST_DEVICE_TABLE);

            String CREATE_LOCATION_TABLE =
                    "create table IF NOT EXISTS " + LOCATION_TABLE_NAME +
                            "(" +
                            LOCATION_COLUMN_STORE_ID + " integer," +
                            LOCATION_COLUMN_STORE_NAME + " text," +
                            LOCATION_COLUMN_LATITUDE + " text," +
                            LOCATION_COLUMN_LONGITUDE + " text," +
                            LOCATION_COLUMN_ADDRESS + " text, " +
                            LOCATION_COLUMN_COUNTRY + " text," +
                            LOCATION_COLUMN_EMAIL + " text," +
                            LOCATION_COLUMN_PHONE + " text," +
                            LOCATION_COLUMN_MOBILE + " text," +
                            LOCATION_COLUMN_OUTLET_CODE + " text" +
                            ");";
            executeStatement(db, CREATE_LOCATION_TABLE);

            String CREATE_COOLERS_TABLE =
                    "create table IF NOT EXISTS " + COOLERS_TABLE_NAME +
                            "(" +
                            COOLERS_COLUMN_ASSET_ID + " integer," +
                            COOLERS_COLUMN_STORE_ID + " integer," +
                            COOLERS_COLUMN_COOLER_ID + " text," +
                            COOLERS_COLUMN_COOLER_TYPE + " text," +
                            COOLERS_COLUMN_CONTROLLER_ID + " text," +
                            COOLERS_COLUMN_CONTROLLER_TYPE + " text, " +
                            COOLERS_COLUMN_TAG_ID + " text," +
                            COOLERS_COLUMN_TAG_TYPE + " text," +
                            COOLERS_COLUMN_TECHNICAL_ID + " text," +
                            COOLERS_COLUMN_SMART_DEVICE_MAC_ADDRESS + " text," +
                            COOLERS_COLUMN_SMART_DEVICE_SERIAL + " text," +
                            COOLERS_COLUMN_STATUS + " text," +
                            COOLERS_COLUMN_EQUIPMENT_NUMBER + " text" +
                            ");";
            executeStatement(db, CREATE_COOLERS_TABLE);

            // The full unassigned-device layout. Older files built it from the version-23 subset
            // and then gained UserId, the password columns and the last four text columns through
            // alterTable.
            String CREATE_UNASSIGNED_DEVICE_TABLE =
                    "create table IF NOT EXISTS " + UNASSIGNED_DEVICE_TABLE_NAME +
                            "(" +
                            UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer," +
                            UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_TYPE_ID + " integer," +
                            UNASSIGNED_DEVICE_COLUMN_SERIAL_NUMBER + " text," +
                            UNASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text," +
                            UNASSIGNED_DEVICE_COLUMN_IBEACON_UUID + " text," +
                            UNASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR + " integer," +
                            UNASSIGNED_DEVICE_COLUMN_IBEACON_MINOR + " integer," +
                            UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID + " text," +
                            UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAMESPACE + " text," +
                            UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_URL + " text," +
                            UNASSIGNED_DEVICE_COLUMN_PRIMARY_SAS_TOKEN + " text," +
                            UNASSIGNED_DEVICE_COLUMN_SECONDRY_SAS_TOKEN + " text," +
                            UNASSIGNED_DEVICE_COLUMN_USER_ID + " integer," +
                            UNASSIGNED_DEVICE_COLUMN_DEFAULT_PASSWORD + " text," +
                            UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP1 + " text," +
                            UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP2 + " text," +
                            UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP3 + " text," +
                            UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP4 + " text," +
                            UNASSIGNED_DEVICE_COLUMN_PASSWORD_GROUP5 + " text," +
                            UNASSIGNED_DEVICE_COLUMN_LASTRECORDEVENTTIME + " text," +
                            UNASSIGNED_DEVICE_COLUMN_SHIPPINGID + " text," +
                            UNASSIGNED_DEVICE_COLUMN_ACCESSTOKEN + " text," +
                            UNASSIGNED_DEVICE_COLUMN_STATIC_MAC + " text" +
                            ");";
            executeStatement(db, CREATE_UNASSIGNED_DEVICE_TABLE);

            // Fresh files get every AssignedDevice column here. Upgraded files start from the
            // shorter version-27 create and receive TechnicalId through PoolId from the ungated
            // list.
            String CREATE_ASSIGNED_DEVICE_TABLE =
                    "create table IF NOT EXISTS " + ASSIGNED_DEVICE_TABLE_NAME +
                            "(" +
                            ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer," +
                            ASSIGNED_DEVICE_COLUMN_COOLER_ID + " text," +
                            ASSIGNED_DEVICE_COLUMN_TECHNICAL_ID + " text," +
                            ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                            + ASSIGNED_DEVICE_COLUMN_STORE_ID + " integer,"
                            + ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON + " text,"
                            + ASSIGNED_DEVICE_COLUMN_CLIENT_ID + " integer,"
                            + ASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR + " text,"
                            + ASSIGNED_DEVICE_COLUMN_IBEACON_MINOR + " text,"
                            + ASSIGNED_DEVICE_COLUMN_IBEACON_UUID + " text,"
                            + ASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID + " text,"
                            + ASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAME_SPACE + " text,"
                            + ASSIGNED_DEVICE_COLUMN_POOL_ID + " integer,"
                            + ASSIGNED_DEVICE_COLUMN_ID + " integer primary key autoincrement"
                            + ");";
            executeStatement(db, CREATE_ASSIGNED_DEVICE_TABLE);

            String CREATE_BRIVOTEC_ASSIGNED_DEVICE_TABLE =
                    "create table IF NOT EXISTS " + BRIVOTEC_ASSIGNED_DEVICE_TABLE_NAME +
                            "(" +
                            BRIVOTEC_ASSIGNED_DEVICE_SMART_DEVICE_ID + " integer," +
                            BRIVOTEC_ASSIGNED_DEVICE_COOLER_ID + " text," +
                            BRIVOTEC_ASSIGNED_DEVICE_MAC_ADDRESS + " text," +
                            BRIVOTEC_ASSIGNED_DEVICE_SN + " text,"
                            + BRIVOTEC_ASSIGNED_DEVICE_ASSOCIATED_ON + " integer,"
                            + BRIVOTEC_ASSIGNED_DEVICE_CLIENT_ID + " text,"
                            + BRIVOTEC_ASSIGNED_DEVICE_IBEACON_MAJOR + " integer,"
                            + BRIVOTEC_ASSIGNED_DEVICE_IBEACON_MINOR + " text,"
                            + BRIVOTEC_ASSIGNED_DEVICE_IBEACON_UUID + " text,"
                            + BRIVOTEC_ASSIGNED_DEVICE_EDDYSTONE_UID + " text,"
                            + BRIVOTEC_ASSIGNED_DEVICE_EDDYSTONE_NAME_SPACE + " text,"
                            + BRIVOTEC_ASSIGNED_DEVICE_POOL_ID + " text,"
                            + BRIVOTEC_ASSIGNED_DEVICE_PROD_DATE + " text,"
                            + BRIVOTEC_ASSIGNED_DEVICE_REVISION + " text,"
                            + BRIVOTEC_ASSIGNED_DEVICE_PASSWORD + " text,"
                            + BRIVOTEC_ASSIGNED_DEVICE_IS_UPLOADED + " interger,"
                            + BRIVOTEC_ASSIGNED_DEVICE_ID + " integer primary key autoincrement"
                            + ");";
            executeStatement(db, CREATE_BRIVOTEC_ASSIGNED_DEVICE_TABLE);

            String CREATE_FAIL_ASSIGNED_DEVICE_TABLE =
                    "create table IF NOT EXISTS " + FAIL_ASSIGNED_DEVICE_TABLE_NAME +
                            "(" +
                            FAIL_ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer," +
                            FAIL_ASSIGNED_DEVICE_COLUMN_COOLER_ID + " text," +
                            FAIL_ASSIGNED_DEVICE_COLUMN_TECHNICAL_ID + " text," +
                            FAIL_ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                            + FAIL_ASSIGNED_DEVICE_COLUMN_STORE_ID + " integer,"
                            + FAIL_ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON + " text,"
                            + FAIL_ASSIGNED_DEVICE_COLUMN_RESPONSE + " text,"
                            + FAIL_ASSIGNED_DEVICE_COLUMN_FAIL_DATETIME + " text,"
                            + FAIL_ASSIGNED_DEVICE_COLUMN_ID + " integer primary key autoincrement" + ");";
            executeStatement(db, CREATE_FAIL_ASSIGNED_DEVICE_TABLE);

            // The QC table has no natural key; its autoincrement Id, declared last, is the only
            // way to address a single check.
            String CREATE_QC_INFORMATION_TABLE =
                    "create table IF NOT EXISTS " + QC_INFORMATION_TABLE_NAME +
                            "(" +
                            QC_INFORMATION_COLUMN_COOLER_SN + " text," +
                            QC_INFORMATION_COLUMN_BT_SN + " text," +
                            QC_INFORMATION_COLUMN_MAC_ADDRESS + " text,"
                            + QC_INFORMATION_COLUMN_ERROR_TYPE + " integer,"
                            + QC_INFORMATION_COLUMN_QC_TYPE + " integer,"
                            + QC_INFORMATION_COLUMN_DATE + " text,"
                            + QC_INFORMATION_COLUMN_DATETIME + " text,"
                            + QC_INFORMATION_COLUMN_MESSAGE + " text,"
                            + QC_INFORMATION_COLUMN_ASSOCIATED_COOLER_SERIAL_NUMBER + " text,"
                            + QC_INFORMATION_COLUMN_ASSOCIATED_SMART_DEVICE_SERIAL_NUMBER + " text,"
                            + QC_INFORMATION_COLUMN_ASSOCIATED_CLIENT + " text,"
                            + QC_INFORMATION_COLUMN_SELECTED_CLIENT + " text,"
                            + QC_INFORMATION_COLUMN_IS_SD_CHECK + " text,"
                            + QC_INFORMATION_COLUMN_IS_COOLER_CHECK + " text,"
                            + QC_INFORMATION_COLUMN_IS_BRIVOTEC_CHECK + " text,"
                            + QC_INFORMATION_COLUMN_IS_GMC5_CHECK + " text,"
                            + QC_INFORMATION_COLUMN_ID + " integer primary key autoincrement" + ");";
            executeStatement(db, CREATE_QC_INFORMATION_TABLE);

            String CREATE_SUCCESS_ASSOCIATED_DEVICE_TABLE =
                    "create table IF NOT EXISTS " + SUCCESS_ASSOCIATED_DEVICE_TABLE_NAME +
                            "(" +
                            SUCCESS_ASSOCIATED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer," +
                            SUCCESS_ASSOCIATED_DEVICE_COLUMN_COOLER_ID + " text," +
                            SUCCESS_ASSOCIATED_DEVICE_COLUMN_TECHNICAL_ID + " text," +
                            SUCCESS_ASSOCIATED_DEVICE_COLUMN_MAC_ADDRESS + " text,"
                            + SUCCESS_ASSOCIATED_DEVICE_COLUMN_STORE_ID + " integer,"
                            + SUCCESS_ASSOCIATED_DEVICE_COLUMN_ASSOCIATED_ON + " text,"
                            + SUCCESS_ASSOCIATED_DEVICE_COLUMN_RESPONSE + " text,"
                            + SUCCESS_ASSOCIATED_DEVICE_COLUMN_SUCCESS_DATETIME + " text,"
                            + SUCCESS_ASSOCIATED_DEVICE_COLUMN_ID + " integer primary key autoincrement" + ");";
            executeStatement(db, CREATE_SUCCESS_ASSOCIATED_DEVICE_TABLE);

            // The data tables from here on store JSON file paths, not content, and appear only in
            // onCreate, so their layout on an existing file never changes.
            String CREATE_WELLINGTON_DEVICE_DATA_TABLE =
                    "create table IF NOT EXISTS " + WELLINGTON_DEVICE_DATA_TABLE_NAME +
                            "(" +
                            WELLINGTON_DEVICE_DATA_COLUMN_ID + " integer primary key autoincrement," +
                            WELLINGTON_DEVICE_DATA_DEVICE_MAC_ADDRESS + " text," +
                            WELLINGTON_DEVICE_DATA_JSON_FILE_PATH + " text,"
                            + WELLINGTON_DEVICE_DATA_LAST_SEEN + " text,"
                            + WELLINGTON_DEVICE_DATA_TIME_STAMP + " text" + ");";
            executeStatement(db, CREATE_WELLINGTON_DEVICE_DATA_TABLE);

            String CREATE_THINC_DEVICE_DATA_TABLE =
                    "create table IF NOT EXISTS " + THINC_DEVICE_DATA_TABLE_NAME +
                            "(" +
                            THINC_DEVICE_DATA_COLUMN_ID + " integer primary key autoincrement," +
                            THINC_DEVICE_DATA_DEVICE_MAC_ADDRESS + " text," +
                            THINC_DEVICE_DATA_JSON_FILE_PATH + " text,"
                            + THINC_DEVICE_DATA_LAST_SEEN + " text,"
                            + THINC_DEVICE_DATA_TIME_STAMP + " text" + ");";
            executeStatement(db, CREATE_THINC_DEVICE_DATA_TABLE);

            String CREATE_BRIVOTEC_DEVICE_DATA_TABLE =
                    "create table IF NOT EXISTS " + BRIVOTEC_DEVICE_DATA_TABLE_NAME +
                            "(" +
                            BRIVOTEC_DEVICE_DATA_COLUMN_ID + " integer primary key autoincrement," +
                            BRIVOTEC_DEVICE_DATA_DEVICE_MAC_ADDRESS + " text," +
                            BRIVOTEC_DEVICE_DATA_JSON_FILE_PATH + " text,"
                            + BRIVOTEC_DEVICE_DATA_LAST_SEEN + " text,"
                            + BRIVOTEC_DEVICE_DATA_TIME_STAMP + " text," +
                            BRIVOTEC_DEVICE_DATA_LASTRECORDEVENTTIME + " text" + ");";
            executeStatement(db, CREATE_BRIVOTEC_DEVICE_DATA_TABLE);

            String CREATE_NEXO_DEVICE_DATA_TABLE =
                    "create table IF NOT EXISTS " + NEXO_DEVICE_DATA_TABLE_NAME +
                            "(" +
                            NEXO_DEVICE_DATA_COLUMN_ID + " integer primary key autoincrement," +
                            NEXO_DEVICE_DATA_DEVICE_NAME + " text," +
                            NEXO_DEVICE_DATA_JSON_FILE_PATH + " text,"
                            + NEXO_DEVICE_DATA_LAST_SEEN + " text,"
                            + NEXO_DEVICE_DATA_TIME_STAMP + " text" + ");";
            executeStatement(db, CREATE_NEXO_DEVICE_DATA_TABLE);

            String CREATE_ELSTAT_DEVICE_DATA_TABLE =
                    "create table IF NOT EXISTS " + ELSTAT_DEVICE_DATA_TABLE_NAME +
                            "(" +
                            ELSTAT_DEVICE_DATA_COLUMN_ID + " integer primary key autoincrement," +
                            ELSTAT_DEVICE_DATA_DEVICE_NAME + " text," +
                            ELSTAT_DEVICE_DATA_JSON_FILE_PATH + " text,"
                            + ELSTAT_DEVICE_DATA_LAST_SEEN + " text,"
                            + ELSTAT_DEVICE_DATA_TIME_STAMP + " text" + ");";
            executeStatement(db, CREATE_ELSTAT_DEVICE_DATA_TABLE);

            String CREATE_IMBERA_HUB_DATA_TABLE =
                    "create table IF NOT EXISTS " +
                            IMBERA_HUB_DATA_TABLE_NAME + "(" +
                            IMBERA_HUB_DATA_COLUMN_ID + " integer primary key autoincrement, " +
                            IMBERA_HUB_DATA_COLUMN_DATA + " blob not null," +
                            IMBERA_HUB_DATA_COLUMN_MAC_ADDRESS + " text" + ");";
            executeStatement(db, CREATE_IMBERA_HUB_DATA_TABLE);

            // The three parameter tables declare no key at all, so clearing stale rows before
            // reloading a parameter set is left to the caller.
            String CREATE_FFA_PARAMETER_DATA_TABLE =
                    "create table IF NOT EXISTS " +
                            FFA_PARAMETER_DATA_TABLE_NAME + "(" +
                            FFA_PARAMETER_COLUMN_NAME + " text," +
                            FFA_PARAMETER_COLUMN_KEY + " text," +
                            FFA_PARAMETER_COLUMN_UNIT + " text," +
                            FFA_PARAMETER_COLUMN_MIN + " text," +
                            FFA_PARAMETER_COLUMN_MAX + " text," +
                            FFA_PARAMETER_COLUMN_GROUP + " text," +
                            FFA_PARAMETER_COLUMN_VALUE + " text," +
                            FFA_PARAMETER_COLUMN_FILTER + " text," +
                            FFA_PARAMETER_COLUMN_ID + " integer" + ");";
            executeStatement(db, CREATE_FFA_PARAMETER_DATA_TABLE);

            String CREATE_FDE_PARAMETER_DATA_TABLE =
                    "create table IF NOT EXISTS " +
                            FDE_PARAMETER_DATA_TABLE_NAME + "(" +
                            FDE_PARAMETER_COLUMN_NAME + " text," +
                            FDE_PARAMETER_COLUMN_KEY + " text," +
                            FDE_PARAMETER_COLUMN_UNIT + " text," +
                            FDE_PARAMETER_COLUMN_MIN + " text," +
                            FDE_PARAMETER_COLUMN_MAX + " text," +
                            FDE_PARAMETER_COLUMN_GROUP + " text," +
                            FDE_PARAMETER_COLUMN_VALUE + " text," +
                            FDE_PARAMETER_COLUMN_ID + " integer" + ");";
            executeStatement(db, CREATE_FDE_PARAMETER_DATA_TABLE);

            String CREATE_SMART_DEVICE_EMD_PARAMETER_TABLE =
                    "create table IF NOT EXISTS " +
                            SMART_DEVICE_EMD_PARAMETER_TABLE_NAME + "(" +
                            SMART_DEVICE_EMD_PARAMETER_COLUMN_ID + " integer," +
                            SMART_DEVICE_EMD_PARAMETER_COLUMN_NAME + " text," +
                            SMART_DEVICE_EMD_PARAMETER_COLUMN_BYTE + " integer," +
                            SMART_DEVICE_EMD_PARAMETER_COLUMN_MIN + " integer," +
                            SMART_DEVICE_EMD_PARAMETER_COLUMN_MAX + " integer," +
                            SMART_DEVICE_EMD_PARAMETER_COLUMN_UNIT + " text," +
                            SMART_DEVICE_EMD_PARAMETER_COLUMN_DATA_TYPE + " text," +
                            SMART_DEVICE_EMD_PARAMETER_COLUMN_VALUE + " text" + ");";
            executeStatement(db, CREATE_SMART_DEVICE_EMD_PARAMETER_TABLE);

            // The warehouse, association, firmware, validation and deep sleep log tables keep Id
            // as a plain integer, not a key. SQLite generates nothing for it on insert.
            String CREATE_WAREHOUSE_DOWNLOAD_LOG_TABLE =
                    "create table IF NOT EXISTS " +
                            WARE_HOUSE_DOWNLOAD_LOG_TABLE_NAME + "(" +
                            WARE_HOUSE_DOWNLOAD_LOG_ID_COLUMN + " integer," +
                            WARE_HOUSE_DOWNLOAD_LOG_TECH_ID_COLUMN + " text," +
                            WARE_HOUSE_DOWNLOAD_LOG_SMART_DEVICE_SN_COLUMN + " text," +
                            WARE_HOUSE_DOWNLOAD_LOG_MAC_ADDRESS_COLUMN + " text," +
                            WARE_HOUSE_DOWNLOAD_LOG_SMART_DEVICE_TYPE_COLUMN + " text," +
                            WARE_HOUSE_DOWNLOAD_LOG_COOLER_SN_COLUMN + " text," +
                            WARE_HOUSE_DOWNLOAD_LOG_IS_DATA_DOWNLOAD_COLUMN + " integer," +
                            WARE_HOUSE_DOWNLOAD_LOG_DATE_TIME_COLUMN + " text," +
                            WARE_HOUSE_DOWNLOAD_LOG_DATE_COLUMN + " text" + ");";
            executeStatement(db, CREATE_WAREHOUSE_DOWNLOAD_LOG_TABLE);

            String CREATE_WAREHOUSE_REMOVE_ASSOCIATION_LOG_TABLE =
                    "create table IF NOT EXISTS " +
                            WARE_HOUSE_REMOVE_ASSOCIATION_LOG_TABLE_NAME + "(" +
                            WARE_HOUSE_REMOVE_ASSOCIATION_ID_COLUMN + " integer," +
                            WARE_HOUSE_REMOVE_ASSOCIATION_TECH_ID_COLUMN + " text," +
                            WARE_HOUSE_REMOVE_ASSOCIATION_SMART_DEVICE_SN_COLUMN + " text," +
                            WARE_HOUSE_REMOVE_ASSOCIATION_MAC_ADDRESS_COLUMN + " text," +
                            WARE_HOUSE_REMOVE_ASSOCIATION_SMART_DEVICE_TYPE_COLUMN + " text," +
                            WARE_HOUSE_REMOVE_ASSOCIATION_COOLER_SN_COLUMN + " text," +
                            WARE_HOUSE_REMOVE_ASSOCIATION_STATUS_COLUMN + " integer," +
                            WARE_HOUSE_REMOVE_ASSOCIATION_DATE_TIME_COLUMN + " text," +
                            WARE_HOUSE_REMOVE_ASSOCIATION_RESPONSE_COLUMN + " text," +
                            WARE_HOUSE_REMOVE_ASSOCIATION_DATE_COLUMN + " text" + ");";
            executeStatement(db, CREATE_WAREHOUSE_REMOVE_ASSOCIATION_LOG_TABLE);

            String CREATE_SWIRE_ASSOCIATION_SUCCESS_LOG_TABLE =
                    "create table IF NOT EXISTS " +
                            SWIRE_ASSOCIATION_SUCCESS_LOG_TABLE_NAME + "(" +
                            SWIRE_ASSOCIATION_SUCCESS_LOG_ID_COLUMN + " integer," +
                            SWIRE_ASSOCIATION_SUCCESS_LOG_SMART_DEVICE_SN_COLUMN + " text," +
                            SWIRE_ASSOCIATION_SUCCESS_LOG_MAC_ADDRESS_COLUMN + " text," +
                            SWIRE_ASSOCIATION_SUCCESS_LOG_COOLER_SN_COLUMN + " text," +
                            SWIRE_ASSOCIATION_SUCCESS_LOG_MESSAGE_COLUMN + " text," +
                            SWIRE_ASSOCIATION_SUCCESS_LOG_DATE_TIME_COLUMN + " text," +
                            SWIRE_ASSOCIATION_SUCCESS_LOG_DATE_COLUMN + " text" + ");";
            executeStatement(db, CREATE_SWIRE_ASSOCIATION_SUCCESS_LOG_TABLE);

            String CREATE_SWIRE_ASSOCIATION_FAIL_LOG_TABLE =
                    "create table IF NOT EXISTS " +
                            SWIRE_ASSOCIATION_FAIL_LOG_TABLE_NAME + "(" +
                            SWIRE_ASSOCIATION_FAIL_LOG_ID_COLUMN + " integer," +
                            SWIRE_ASSOCIATION_FAIL_LOG_SMART_DEVICE_SN_COLUMN + " text," +
                            SWIRE_ASSOCIATION_FAIL_LOG_MAC_ADDRESS_COLUMN + " text," +
                            SWIRE_ASSOCIATION_FAIL_LOG_COOLER_SN_COLUMN + " text," +
                            SWIRE_ASSOCIATION_FAIL_LOG_MESSAGE_COLUMN + " text," +
                            SWIRE_ASSOCIATION_FAIL_LOG_DATE_TIME_COLUMN + " text," +
                            SWIRE_ASSOCIATION_FAIL_LOG_DATE_COLUMN + " text" + ");";
            executeStatement(db, CREATE_SWIRE_ASSOCIATION_FAIL_LOG_TABLE);

            String CREATE_SMART_DEVICE_FIRMWARE_DETAILS_TABLE =
                    "create table IF NOT EXISTS " +
                            SMART_DEVICE_FIRMWARE_DETAILS_TABLE_NAME + "(" +
                            SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_ID + " integer," +
                            SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_DEVICE_MAC_ADDRESS + " text," +
                            SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_FIRMWARE_VERSION + " text," +
                            SMART_DEVICE_FIRMWARE_DETAILS_COLUMN_STM_FIRMWARE_VERSION + " text" + ");";
            executeStatement(db, CREATE_SMART_DEVICE_FIRMWARE_DETAILS_TABLE);

            String CREATE_VALIDATION_LOG_TABLE =
                    "create table IF NOT EXISTS " +
                            VALIDATION_LOG_TABLE + "(" +
                            VALIDATION_LOG_COLUMN_ID + " integer," +
                            VALIDATION_LOG_SMART_DEVICE_SN + " text," +
                            VALIDATION_LOG_COOLER_SN + " text," +
                            VALIDATION_LOG_OUTLET_NAME + " text," +
                            VALIDATION_LOG_ADVERTISEMENT_STATUS + " text," +
                            VALIDATION_LOG_DEEP_SLEEP_STATUS + " text," +
                            VALIDATION_LOG_TEMPERATURE + " text," +
                            VALIDATION_LOG_LIGHT_STATUS + " text," +
                            VALIDATION_LOG_BATTERY + " text," +
                            VALIDATION_LOG_RSSI + " text," +
                            VALIDATION_LOG_DOOR_STATUS + " text," +
                            VALIDATION_LOG_ERROR_CODE + " text," +
                            VALIDATION_LOG_VALIDATION_ON + " text," +
                            VALIDATION_LOG_BLUETOOTH_STATUS + " text," +
                            VALIDATION_LOG_IMEI_NUMBER + " text," +
                            VALIDATION_LOG_SMART_DEVICE_TYPE + " text," +
                            VALIDATION_LOG_OUTLET_CODE + " text," +
                            VALIDATION_LOG_SFA_USER_ID + " text," +
                            VALIDATION_LOG_FW_VERSION + " text," +
                            VALIDATION_LOG_APP_VERSION + " text," +
                            VALIDATION_LOG_BATTERY_VOLTAGE + " text," +
                            VALIDATION_LOG_SD_BATTERY_PERCENTAGE + " text," +
                            VALIDATION_LOG_GATEWAY_MAC + " text" + ");";
            executeStatement(db, CREATE_VALIDATION_LOG_TABLE);

            String CREATE_DEEP_SLEEP_LOG_TABLE =
                    "create table IF NOT EXISTS " +
                            DEEP_SLEEP_LOG_TABLE + "(" +
                            DEEP_SLEEP_LOG_COLUMN_ID + " integer," +
                            DEEP_SLEEP_LOG_SMART_DEVICE_SN + " text," +
                            DEEP_SLEEP_LOG_STATUS + " text," +
                            DEEP_SLEEP_LOG_IMEI_NUMBER + " text," +
                            DEEP_SLEEP_LOG_TIME + " text," +
                            DEEP_SLEEP_LOG_SFA_USER_ID + " text" + ");";
            executeStatement(db, CREATE_DEEP_SLEEP_LOG_TABLE);

            // PoolData gets an autoincrement key, so each pool entry has a stable Id that
            // AssignedDevice can hold in its integer PoolId.
            String CREATE_POOL_DATA_TABLE =
                    "create table IF NOT EXISTS " +
                            POOL_DATA_TABLE + "(" +
                            POOL_DATA_COLUMN_ID + " integer primary key autoincrement," +
                            POOL_DATA_COLUMN_BATCH_ID + " text," +
                            POOL_DATA_CLIENT_BEACON_ID + " integer," +
                            POOL_DATA_IBEACON_MAJOR + " text," +
                            POOL_DATA_IBEACON_MINOR + " text," +
                            POOL_DATA_IBEACON_UUID + " text," +
                            POOL_DATA_EDDYSTONE_UID + " text," +
                            POOL_DATA_EDDYSTONE_NAME_SPACE + " text," +
                            POOL_DATA_USED + " integer" + ");";
            executeStatement(db, CREATE_POOL_DATA_TABLE);

            // The command status table keeps one integer column per command step next to the
            // device serial and MACs. Adding a step needs a column here and an alterTable line in
            // onUpgrade.
            String CREATE_COMMAND_STATUS_TABLE =
                    "create table IF NOT EXISTS " +
                            COMMAND_STATUS_TABLE + "(" +
                            COMMAND_STATUS_ID + " integer primary key autoincrement," +
                            COMMAND_STATUS_DEVICE_SN + " text," +
                            COMMAND_STATUS_ACTUAL_MAC + " text," +
                            COMMAND_STATUS_STATIC_MAC + " text," +
                            COMMAND_STATUS_DEFAULT_PASSWORD + " integer," +
                            COMMAND_STATUS_PASSWORD_GROUP1 + " integer," +
                            COMMAND_STATUS_PASSWORD_GROUP2 + " integer," +
                            COMMAND_STATUS_PASSWORD_GROUP3 + " integer," +
                            COMMAND_STATUS_PASSWORD_GROUP4 + " integer," +
                            COMMAND_STATUS_PASSWORD_GROUP5 + " integer," +
                            COMMAND_STATUS_CLOCK_SET + " integer," +
                            COMMAND_STATUS_IBEACON_FRAME + " integer," +
                            COMMAND_STATUS_IBEACON_UUID + " integer," +
                            COMMAND_STATUS_IBEACON_MAJOR_MINOR + " integer," +
                            COMMAND_STATUS_UID_FRAME + " integer," +
                            COMMAND_STATUS_UID_NAMESPACE_INSTANCE + " integer," +
                            COMMAND_STATUS_URL_FRAME + " integer," +
                            COMMAND_STATUS_EDDYSTONE_URL + " integer," +
                            COMMAND_STATUS_DOUBLE_DOOR_STATUS + " integer," +
                            COMMAND_STATUS_DEEP_SLEEP + " integer," +
                            COMMAND_STATUS_RESET_DEVICE_STATUS + " integer," +
                            COMMAND_STATUS_RSSI + " integer" + ");";
            executeStatement(db, CREATE_COMMAND_STATUS_TABLE);

            String CREATE_CLIENT_CONFIG_TABLE =
                    "create table IF NOT EXISTS " +
                            CLIENT_CONFIG + "(" +
                            CLIENT_CONFIG_COLUMN_ID + " integer primary key autoincrement," +
                            CLIENT_CONFIG_CLIENT_ID + " integer," +
                            CLIENT_CONFIG_CLIENT_NAME + " text" + ");";
            executeStatement(db, CREATE_CLIENT_CONFIG_TABLE);

            String CREATE_MANUFACTURER_TABLE =
                    "create table IF NOT EXISTS " +
                            MANUFACTURER_TABLE_NAME + "(" +
                            MANUFACTURER_COLUMN_DB_ID + " integer primary key autoincrement," +
                            MANUFACTURER_COLUMN_ID + " integer," +
                            MANUFACTURER_COLUMN_NAME + " text" + ");";
            executeStatement(db, CREATE_MANUFACTURER_TABLE);

            String CREATE_DEVICE_DATA_DOWNLOAD_STATUS_TABLE =
                    "create table IF NOT EXISTS " +
                            DEVICE_DATA_DOWNLOAD_STATUS_TABLE + "(" +
                            DEVICE_DATA_DOWNLOAD_STATUS_ID + " integer primary key autoincrement," +
                            DEVICE_DATA_DOWNLOAD_STATUS_DEVICE_SN + " text," +
                            DEVICE_DATA_DOWNLOAD_STATUS_DEVICE_MAC + " text," +
                            DEVICE_DATA_DOWNLOAD_STATUS_IS_DOWNLOADED + " integer, " +
                            DEVICE_DATA_DOWNLOAD_STATUS_RETRY_ATTEMPTS + " integer" + ");";
            executeStatement(db, CREATE_DEVICE_DATA_DOWNLOAD_STATUS_TABLE);

            String CREATE_DEEP_SLEEP_DEVICES_TABLE =
                    "create table IF NOT EXISTS "
                            + DEEP_SLEEP_DEVICES_TABLE + "(" +
                            DEEP_SLEEP_DEVICES_ID + " integer primary key autoincrement," +
                            DEEP_SLEEP_DEVICES_DEVICE_SN + " text," +
                            DEEP_SLEEP_DEVICES_DEVICE_MAC + " text," +
                            DEEP_SLEEP_DEVICES_STATIC_MAC + " text," +
                            DEEP_SLEEP_DEVICES_STATUS + " integer, " +
                            DEEP_SLEEP_DEVICES_TIMESTAMP + " integer, " +
                            DEEP_SLEEP_DEVICES_RSSI + " integer, " +
                            DEEP_SLEEP_DEVICES_FW_STATUS + " text, " +
                            DEEP_SLEEP_DEVICES_FW + " text" + ");";
            executeStatement(db, CREATE_DEEP_SLEEP_DEVICES_TABLE);

            String CREATE_DFU_STATUS_TABLE =
                    "create table IF NOT EXISTS " + DFU_STATUS_TABLE +
                            "(" +
                            DFU_STATUS_ID + " integer primary key autoincrement," +
                            DFU_DEVICE_SN + " text," +
                            DFU_DEVICE_MAC + " text," +
                            DFU_STATIC_MAC + " text," +
                            DFU_RETRY_ATTEMPTS + " integer," +
                            DFU_SUCCESS + " integer" + ");";
            executeStatement(db, CREATE_DFU_STATUS_TABLE);

            String CREATE_ICOOL_UUID_TABLE =
                    "create table IF NOT EXISTS " + ICOOL_UUID_TABLE_NAME +
                            "(" +
                            ICOOL_UUID_COLUMN_ID + " integer primary key autoincrement," +
                            ICOOL_UUID_COLUMN_UUID + " text," +
                            ICOOL_UUID_COLUMN_SCAN_START_TIMESTAMP + " text" + ");";
            executeStatement(db, CREATE_ICOOL_UUID_TABLE);

            String CREATE_ICOOL_SMARTDEVICE_TABLE =
                    "create table IF NOT EXISTS " + ICOOL_SMARTDEVICE_TABLE_NAME +
                            "(" +
                            ICOOL_SMARTDEVICE_COLUMN_ID + " integer primary key autoincrement," +
                            ICOOL_SMARTDEVICE_COLUMN_UUID + " integer," +
                            ICOOL_SMARTDEVICE_COLUMN_DEVICENAME + " text," +
                            ICOOL_SMARTDEVICE_COLUMN_MACADDRESS + " text," +
                            ICOOL_SMARTDEVICE_COLUMN_RSSI + " integer," +
                            ICOOL_SMARTDEVICE_COLUMN_DEEPSLEEP_ENABLE + " integer," +
                            ICOOL_SMARTDEVICE_COLUMN_MULTIDOOR_SUPPORTED + " integer," +
                            ICOOL_SMARTDEVICE_COLUMN_DOOR1OPEN + " integer," +
                            ICOOL_SMARTDEVICE_COLUMN_DOOR2OPEN + " integer," +
                            ICOOL_SMARTDEVICE_COLUMN_SCAN_START_TIMESTAMP + " text" + ");";
            executeStatement(db, CREATE_ICOOL_SMARTDEVICE_TABLE);

            // The DEFAULT 0 on isUploaded means rows inserted without that column count as not
            // uploaded.
            String CREATE_CCJWAREHOUSE_UUID_TABLE =
                    "create table IF NOT EXISTS " + CCJWAREHOUSE_UUID_TABLE_NAME +
                            "(" +
                            CCJWAREHOUSE_UUID_COLUMN_ID + " integer primary key autoincrement," +
                            CCJWAREHOUSE_UUID_COLUMN_UUID + " text," +
                            CCJWAREHOUSE_UUID_COLUMN_SCAN_START_TIMESTAMP + " text," +
                            CCJWAREHOUSE_UUID_COLUMN_IS_UPLOADED + " integer DEFAULT 0" + ");";
            executeStatement(db, CREATE_CCJWAREHOUSE_UUID_TABLE);

            String CREATE_CCJWAREHOUSE_SMARTDEVICE_TABLE =
                    "create table IF NOT EXISTS " + CCJWAREHOUSE_SMARTDEVICE_TABLE_NAME +
                            "(" +
                            CCJWAREHOUSE_SMARTDEVICE_COLUMN_ID + " integer primary key autoincrement," +
                            CCJWAREHOUSE_SMARTDEVICE_COLUMN_UUID + " integer," +
                            CCJWAREHOUSE_SMARTDEVICE_COLUMN_DEVICENAME + " text," +
                            CCJWAREHOUSE_SMARTDEVICE_COLUMN_MACADDRESS + " text," +
                            CCJWAREHOUSE_SMARTDEVICE_COLUMN_RSSI + " integer," +
                            CCJWAREHOUSE_SMARTDEVICE_COLUMN_DEEPSLEEP_ENABLE + " integer," +
                            CCJWAREHOUSE_SMARTDEVICE_COLUMN_MULTIDOOR_SUPPORTED + " integer," +
                            CCJWAREHOUSE_SMARTDEVICE_COLUMN_DOOR1OPEN + " integer," +
                            CCJWAREHOUSE_SMARTDEVICE_COLUMN_DOOR2OPEN + " integer," +
                            CCJWAREHOUSE_SMARTDEVICE_COLUMN_SCAN_DEVICE_FOUND_TIMESTAMP + " text" + ");";
            executeStatement(db, CREATE_CCJWAREHOUSE_SMARTDEVICE_TABLE);

            String CREATE_MANUFACTURER_DEVICE_TABLE =
                    "create table IF NOT EXISTS " + DEVICE_MANUFACTURER_TABLE_NAME +
                            "(" +
                            DEVICE_MANUFACTURER_COLUMN_ID + " integer primary key autoincrement," +
                            DEVICE_MANUFACTURER_ID_COLUMN + " integer," +
                            DEVICE_MANUFACTURER_NAME_COLUMN + " text" + ");";
            executeStatement(db, CREATE_MANUFACTURER_DEVICE_TABLE);

            String CREATE_FACTORY_SMARTDEIVCE_TYPE_TABLE=
                    "create table IF NOT EXISTS " + FACTORY_DEVICE_TYPE_TABLE_NAME +
                            "(" +
                            FACTORY_DEVICE_TYPE_COLUMN_ID + " integer primary key autoincrement," +
                            FACTORY_DEVICE_TYPE_COLUMN_DEVICE_ID + " integer," +
                            FACTORY_DEVICE_TYPE_COLUMN_MANUFACTURER_ID + " integer," +
                            FACTORY_DEVICE_TYPE_COLUMN_DEVICE_NAME + " text" + ");";
            executeStatement(db, CREATE_FACTORY_SMARTDEIVCE_TYPE_TABLE);

            // MacAddress and Password are not null here, so inserts into Asset must supply both.
            String CREATE_ASSET_TABLE =
                    "create table IF NOT EXISTS " +
                            ASSET_TABLE_NAME + "(" +
                            ASSET_COLUMN_ID + " integer primary key autoincrement," +
                            ASSET_COLUMN_ASSET_ID + " integer," +
                            ASSET_COLUMN_LAST_SEEN + " integer, " +
                            ASSET_COLUMN_MAC_ADDRESS + " text not null," +
                            ASSET_COLUMN_PASSWORD + " text not null" + ");";
            executeStatement(db, CREATE_ASSET_TABLE);

            // The full AssetDevice layout, including the two numeric MAC-id columns that the
            // version-17 rebuild omits.
            String CREATE_ASSETS_TABLE =
                    "create table IF NOT EXISTS " +
                            ASSETS_TABLE_NAME + "(" +
                            ASSETS_COLUMN_ID + " integer primary key autoincrement," +
                            ASSETS_COLUMN_ASSET_ID + " integer," +
                            ASSETS_COLUMN_ASSET_TYPE + " text," +
                            ASSETS_COLUMN_SERIAL_NUMBER + " text," +
                            ASSETS_COLUMN_TAG_NUMBER + " text," +
                            ASSETS_COLUMN_LATITUDE + " real," +
                            ASSETS_COLUMN_LONGITUDE + " real, " +
                            ASSETS_COLUMN_LOCATION + " text," +
                            ASSETS_COLUMN_STREET + " text," +
                            ASSETS_COLUMN_STREET2 + " text," +
                            ASSETS_COLUMN_STREET3 + " text," +
                            ASSETS_COLUMN_CITY + " text," +
                            ASSETS_COLUMN_STATE + " text," +
                            ASSETS_COLUMN_COUNTRY + " text," +
                            ASSETS_COLUMN_SMART_DEVICE_TYPE + " text," +
                            ASSETS_COLUMN_SMART_DEVICE_SERIAL + " text," +
                            ASSETS_COLUMN_GATEWAY_TYPE + " text," +
                            ASSETS_COLUMN_GATEWAY_SERIAL + " text, " +
                            ASSETS_COLUMN_SMART_DEVICE_MAC_ID + " numeric, " +
                            ASSETS_COLUMN_GATEWAY_MAC_ID + " numeric" + ");";
            executeStatement(db, CREATE_ASSETS_TABLE);
        } catch (Exception e) {
            // Reached only by failures outside executeStatement. The error is logged, and the
            // method returns with the tables created so far.
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Compiles and runs one statement that returns no rows. Any failure, for example ALTER TABLE
     * adding a column that already exists, is logged and swallowed, so callers go on without
     * knowing the outcome. It is synchronized on the helper instance, so calls through one helper
     * run one at a time.
     */
    private synchronized void executeStatement(SQLiteDatabase db, String query) {
        try {
            // compileStatement prepares the SQL text as given. Every string passed in this class
            // holds a single statement.
            SQLiteStatement statement = db.compileStatement(query);
            statement.execute();
            statement.close();
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Runs when the stored version is below DATABASE_VERSION. The gated blocks test oldVersion <
     * N, so every block above the old version runs in ascending order; a file at 25 runs the steps
     * for 26 through 33. The ungated alterTable list then runs on every upgrade, and onCreate runs
     * last to build any table still missing. newVersion is used only in the log text.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs the file path only when isDebug() reports true.
        if (SDKInsigma.isDebug())
            MyBugfender.Log.e(TAG, "onUpgrade: DB path => " + db.getPath(), MyBugfender.LogType.NONE);
        try {
            // Records both version numbers at warning level on every upgrade, before any step
            // runs.
            MyBugfender.Log.w(TAG,
                    "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data", MyBugfender.LogType.ALL);

            // ExecutedOn goes through a direct ALTER rather than alterTable, so no existence check
            // is made. If the column is already there, executeStatement logs the duplicate-column
            // error and the upgrade continues.
            if (oldVersion < 11) {
                executeStatement(db, "ALTER TABLE " + DEVICE_COMMAND_TABLE_NAME + " ADD COLUMN " + DEVICE_COMMAND_COLUMN_EXECUTEDON + " TEXT" + ";");
            }

            // Drops DeviceAssetData together with its rows. onCreate at the end recreates it empty
            // with the current layout.
            if (oldVersion < 12) {
                executeStatement(db, "DROP TABLE IF EXISTS " + DEVICE_ASSET_TABLE_NAME);
            }

            if (oldVersion < 14) {
                // move base64 text from RawData into the binary Data column, one row at a time
                try {
                    // The copy runs inside its own transaction and is marked successful only when
                    // the loop ends through the else branch. An exception jumps to the catch and
                    // skips setTransactionSuccessful, so endTransaction in finally does not commit
                    // this block's work.
                    db.beginTransaction();
                    // If Data already exists, the ALTER fails inside executeStatement and is only
                    // logged, so the copy loop still runs.
                    executeStatement(db,
                            "ALTER TABLE " + DEVICE_DATA_TABLE_NAME + " ADD COLUMN " + DEVICE_DATA_COLUMN_DATA + " BLOB"
                    );

                    // Each pass reads one row that still has RawData, then sets RawData to null,
                    // so the set of matching rows shrinks by one per pass. With three such rows
                    // the loop updates them in three passes, and the fourth query finds nothing
                    // and ends the loop.
                    while (true) {
                        Cursor cursor = db.rawQuery(
                                "SELECT " + DEVICE_DATA_COLUMN_ID + ", " +
                                        DEVICE_DATA_COLUMN_RAWDATA + " FROM " +
                                        DEVICE_DATA_TABLE_NAME + " WHERE " +
                                        DEVICE_DATA_COLUMN_RAWDATA + " IS NOT NULL LIMIT 1", null);
                        // The cursor is closed before the update on this path, and in the else
                        // branch before breaking, so no pass leaves a cursor open.
                        if (cursor.moveToFirst()) {
                            int rowId = cursor.getInt(0);
                            String data = cursor.getString(1);
                            cursor.close();

                            ContentValues contentValues = new ContentValues();
                            // RawData is cleared on every pass, even when the text is empty or
                            // decodes to nothing. This is what guarantees that the next query
                            // moves on to another row.
                            contentValues.put(DEVICE_DATA_COLUMN_RAWDATA, (String) null);

                            // Empty text adds no Data value, so only RawData is nulled and the
                            // row's Data stays as it was.
                            if (!TextUtils.isEmpty(data)) {
                                byte[] dataInBytes = data.getBytes("UTF-8");
                                if (dataInBytes != null) {
                                    // Commons Codec decodes the base64 text. Every four base64
                                    // characters yield up to three bytes, so a 400-character value
                                    // without padding becomes 300 bytes.
                                    byte[] decoded = Base64.decodeBase64(dataInBytes);
                                    if (decoded != null)
                                        contentValues.put(DEVICE_DATA_COLUMN_DATA, decoded);
                                }
                            }
                            // Targets the row by its integer Id, written straight into the where
                            // clause; the value comes from this table's own key column.
                            db.update(DEVICE_DATA_TABLE_NAME, contentValues, DEVICE_DATA_COLUMN_ID + " = " + rowId, null);
                        } else {
                            cursor.close();
                            // The only place the transaction is marked successful, reached once no
                            // row with RawData remains.
                            db.setTransactionSuccessful();
                            break;
                        }
                    }
                } catch (Exception e) {
                    MyBugfender.Log.e(TAG, e);
                } finally {
                    db.endTransaction();
                }
            }

            if (oldVersion < 15) {
                alterTable(db, "DeviceCommand", "ExecutedAt", "text");
            }

            // AssetDevice is dropped with its rows and rebuilt without the two MAC-id columns. The
            // ungated calls further down add SmartDeviceMacAddressId and GatewayMacAddressId back
            // as numeric in the same upgrade.
            if (oldVersion < 17) {
                executeStatement(db, "DROP TABLE IF EXISTS " + ASSETS_TABLE_NAME);

                String CREATE_ASSETS_TABLE =
                        "create table IF NOT EXISTS " +
                                ASSETS_TABLE_NAME + "(" +
                                ASSETS_COLUMN_ID + " integer primary key autoincrement," +
                                ASSETS_COLUMN_ASSET_ID + " integer," +
                                ASSETS_COLUMN_ASSET_TYPE + " text," +
                                ASSETS_COLUMN_SERIAL_NUMBER + " text," +
                                ASSETS_COLUMN_TAG_NUMBER + " text," +
                                ASSETS_COLUMN_LATITUDE + " real," +
                                ASSETS_COLUMN_LONGITUDE + " real, " +
                                ASSETS_COLUMN_LOCATION + " text," +
                                ASSETS_COLUMN_STREET + " text," +
                                ASSETS_COLUMN_STREET2 + " text," +
                                ASSETS_COLUMN_STREET3 + " text," +
                                ASSETS_COLUMN_CITY + " text," +
                                ASSETS_COLUMN_STATE + " text," +
                                ASSETS_COLUMN_COUNTRY + " text," +
                                ASSETS_COLUMN_SMART_DEVICE_TYPE + " text," +
                                ASSETS_COLUMN_SMART_DEVICE_SERIAL + " text," +
                                ASSETS_COLUMN_GATEWAY_TYPE + " text," +
                                ASSETS_COLUMN_GATEWAY_SERIAL + " text" + ");";
                executeStatement(db, CREATE_ASSETS_TABLE);
            }

            // Adds CommandBytes to the command table and the MAC and firmware columns to the ping
            // table. Each column is checked separately, so one that is already present does not
            // block the others.
            if (oldVersion < 18) {
                alterTable(db, "DeviceCommand", "CommandBytes", "BLOB");

                alterTable(db, "SmartDevicePing", "DeviceMacAddress", "text");
                alterTable(db, "SmartDevicePing", "FirmwareVersion", "real");
            }

            // Adds the STM firmware file name and version to the device-type table when the file
            // is older than 19.
            if (oldVersion < 19) {
                alterTable(db, "SmartDeviceType", "STMFileName", "text");
                alterTable(db, "SmartDeviceType", "LatestSTMFirmware", "real");
            }

            // Adds six ping columns for files older than 20. Each goes through alterTable, so
            // those already present are skipped one by one.
            if (oldVersion < 20) {
                alterTable(db, "SmartDevicePing", "Rssi", "integer");
                alterTable(db, "SmartDevicePing", "AdvertisementInfo", "integer");

                alterTable(db, "SmartDevicePing", "FirstSeen", "text");
                alterTable(db, "SmartDevicePing", "LastSeen", "text");

                alterTable(db, "SmartDevicePing", "Latitude", "real");
                alterTable(db, "SmartDevicePing", "Longitude", "real");
            }

            // Adds the MAC range bounds to the device-type table as text.
            if (oldVersion < 21) {
                alterTable(db, "SmartDeviceType", "MacAddressFrom", "text");
                alterTable(db, "SmartDeviceType", "MacAddressTo", "text");
            }

            // Adds ModifiedByUserId to the command table as integer.
            if (oldVersion < 22) {
                alterTable(db, "DeviceCommand", "ModifiedByUserId", "integer");
            }

            // Creates the config, whitelist, location, coolers and unassigned tables for files
            // older than 23. IF NOT EXISTS leaves an existing one untouched, and the whitelist and
            // unassigned tables get only their early columns here.
            if (oldVersion < 23) {
                String CREATE_SMART_DEVICE_TYPE_CONFIG_TABLE =
                        "create table IF NOT EXISTS " + SMART_DEVICE_TYPE_CONFIG_TABLE_NAME +
                                "(" +
                                SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID + " integer," +
                                SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE + " text," +
                                SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID + " integer," +
                                SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT + " text, " +
                                SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE + " text," +
                                SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX + " text," +
                                SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR + " integer," +
                                SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR + " integer," +
                                SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE + " real," +
                                SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION + " text" +
                                ");";
                executeStatement(db, CREATE_SMART_DEVICE_TYPE_CONFIG_TABLE);

                // The whitelist starts with this subset, with StaticMac right after MacAddress.
                // Its password, cooler and door columns come from the version-31 and version-33
                // steps and the ungated list.
                String CREATE_WHITELIST_DEVICE_TABLE =
                        "create table IF NOT EXISTS " + WHITELIST_DEVICES_TABLE_NAME +
                                "(" +
                                WHITELIST_DEVICES_COLUMN_SMART_DEVICE_ID + " integer," +
                                WHITELIST_DEVICES_COLUMN_SMART_DEVICE_TYPE_ID + " integer," +
                                WHITELIST_DEVICES_COLUMN_SERIAL_NUMBER + " text," +
                                WHITELIST_DEVICES_COLUMN_MAC_ADDRESS + " text, " +
                                WHITELIST_DEVICES_COLUMN_STATIC_MAC + " text, " +
                                WHITELIST_DEVICES_COLUMN_IBEACON_UUID + " text," +
                                WHITELIST_DEVICES_COLUMN_IBEACON_MAJOR + " integer," +
                                WHITELIST_DEVICES_COLUMN_IBEACON_MINOR + " integer," +
                                WHITELIST_DEVICES_COLUMN_EDDYSTONE_UID + " text," +
                                WHITELIST_DEVICES_COLUMN_EDDYSTONE_NAMESPACE + " text," +
                                WHITELIST_DEVICES_COLUMN_EDDYSTONE_URL + " text," +
                                WHITELIST_DEVICES_COLUMN_PRIMARY_SAS_TOKEN + " text," +
                                WHITELIST_DEVICES_COLUMN_SECONDRY_SAS_TOKEN + " text," +
                                WHITELIST_DEVICES_COLUMN_PASSWORD_FLAG + " integer" +
                                ");";
                executeStatement(db, CREATE_WHITELIST_DEVICE_TABLE);

                String CREATE_LOCATION_TABLE =
                        "create table IF NOT EXISTS " + LOCATION_TABLE_NAME +
                                "(" +
                                LOCATION_COLUMN_STORE_ID + " integer," +
                                LOCATION_COLUMN_STORE_NAME + " text," +
                                LOCATION_COLUMN_LATITUDE + " text," +
                                LOCATION_COLUMN_LONGITUDE + " text," +
                                LOCATION_COLUMN_ADDRESS + " text, " +
                                LOCATION_COLUMN_COUNTRY + " text," +
                                LOCATION_COLUMN_EMAIL + " text," +
                                LOCATION_COLUMN_PHONE + " text," +
                                LOCATION_COLUMN_MOBILE + " text," +
                                LOCATION_COLUMN_OUTLET_CODE + " text" +
                                ");";
                executeStatement(db, CREATE_LOCATION_TABLE);

                String CREATE_COOLERS_TABLE =
                        "create table IF NOT EXISTS " + COOLERS_TABLE_NAME +
                                "(" +
                                COOLERS_COLUMN_ASSET_ID + " integer," +
                                COOLERS_COLUMN_STORE_ID + " integer," +
                                COOLERS_COLUMN_COOLER_ID + " text," +
                                COOLERS_COLUMN_COOLER_TYPE + " text," +
                                COOLERS_COLUMN_CONTROLLER_ID + " text," +
                                COOLERS_COLUMN_CONTROLLER_TYPE + " text, " +
                                COOLERS_COLUMN_TAG_ID + " text," +
                                COOLERS_COLUMN_TAG_TYPE + " text," +
                                COOLERS_COLUMN_TECHNICAL_ID + " text," +
                                COOLERS_COLUMN_SMART_DEVICE_MAC_ADDRESS + " text," +
                                COOLERS_COLUMN_SMART_DEVICE_SERIAL + " text," +
                                COOLERS_COLUMN_STATUS + " text," +
                                COOLERS_COLUMN_EQUIPMENT_NUMBER + " text" +
                                ");";
                executeStatement(db, CREATE_COOLERS_TABLE);

                // The unassigned table starts without UserId or any password column. The
                // version-26, 31 and 33 steps and the ungated list add those within the same
                // upgrade.
                String CREATE_UNASSIGNED_DEVICE_TABLE =
                        "create table IF NOT EXISTS " + UNASSIGNED_DEVICE_TABLE_NAME +
                                "(" +
                                UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer," +
                                UNASSIGNED_DEVICE_COLUMN_SMART_DEVICE_TYPE_ID + " integer," +
                                UNASSIGNED_DEVICE_COLUMN_SERIAL_NUMBER + " text," +
                                UNASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text," +
                                UNASSIGNED_DEVICE_COLUMN_IBEACON_UUID + " text," +
                                UNASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR + " integer," +
                                UNASSIGNED_DEVICE_COLUMN_IBEACON_MINOR + " integer," +
                                UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID + " text," +
                                UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAMESPACE + " text," +
                                UNASSIGNED_DEVICE_COLUMN_EDDYSTONE_URL + " text," +
                                UNASSIGNED_DEVICE_COLUMN_PRIMARY_SAS_TOKEN + " text," +
                                UNASSIGNED_DEVICE_COLUMN_SECONDRY_SAS_TOKEN + " text" +
                                ");";
                executeStatement(db, CREATE_UNASSIGNED_DEVICE_TABLE);
            }

            // On a file older than 23, the unassigned table was just created by the block above
            // without UserId. On one between 23 and 25 it already existed. In both cases this adds
            // the column.
            if (oldVersion < 26) {
                alterTable(db, "UnassignedDevice", "UserId", "integer");
            }

            if (oldVersion < 27) {
                // Created here with its Id key, which ALTER TABLE cannot add later. Once this
                // table exists, onCreate leaves it alone, so any later column reaches it only
                // through alterTable, as TechnicalId and the others do in the ungated block.
                String CREATE_ASSIGNED_DEVICE_TABLE =
                        "create table IF NOT EXISTS " + ASSIGNED_DEVICE_TABLE_NAME +
                                "(" +
                                ASSIGNED_DEVICE_COLUMN_SMART_DEVICE_ID + " integer," +
                                ASSIGNED_DEVICE_COLUMN_COOLER_ID + " text," +
                                ASSIGNED_DEVICE_COLUMN_MAC_ADDRESS + " text," +
                                ASSIGNED_DEVICE_COLUMN_STORE_ID + " integer," +
                                ASSIGNED_DEVICE_COLUMN_ASSOCIATED_ON + " text," +
                                ASSIGNED_DEVICE_COLUMN_ID + " integer primary key autoincrement" +
                                ");";
                executeStatement(db, CREATE_ASSIGNED_DEVICE_TABLE);
            }

            // The version-27 create already includes AssociatedOn, so for a table built there this
            // check finds the column and does nothing. The step acts only on a table that existed
            // earlier without it.
            if (oldVersion < 28) {
                alterTable(db, "AssignedDevice", "AssociatedOn", "text");
            }

            if (oldVersion < 29) {
                alterTable(db, "AssignedDevice", "Id", " integer primary key autoincrement");
            }

            // Drops the hub data table with its rows and recreates it with the autoincrement key,
            // a not-null Data blob and a text MAC.
            if (oldVersion < 30) {
                executeStatement(db, "DROP TABLE IF EXISTS " + IMBERA_HUB_DATA_TABLE_NAME);

                String CREATE_IMBERA_HUB_DATA_TABLE =
                        "create table IF NOT EXISTS " +
                                IMBERA_HUB_DATA_TABLE_NAME + "(" +
                                IMBERA_HUB_DATA_COLUMN_ID + " integer primary key autoincrement, " +
                                IMBERA_HUB_DATA_COLUMN_DATA + " blob not null," +
                                IMBERA_HUB_DATA_COLUMN_MAC_ADDRESS + " text" + ");";
                executeStatement(db, CREATE_IMBERA_HUB_DATA_TABLE);
            }

            // Adds DefaultPassword as text to both the unassigned and whitelist tables.
            if (oldVersion < 31) {
                alterTable(db, "UnassignedDevice", "DefaultPassword", "text");
                alterTable(db, "WhiteListDevice", "DefaultPassword", "text");
            }

            // Adds BatteryLevel to the ping table as integer.
            if (oldVersion < 32) {
                alterTable(db, "SmartDevicePing", "BatteryLevel", "integer");
            }

            // Adds the five PasswordGroup text columns to each of the two device tables, ten calls
            // in all, each checked on its own.
            if (oldVersion < 33) {
                alterTable(db, "UnassignedDevice", "PasswordGroup1", "text");
                alterTable(db, "UnassignedDevice", "PasswordGroup2", "text");
                alterTable(db, "UnassignedDevice", "PasswordGroup3", "text");
                alterTable(db, "UnassignedDevice", "PasswordGroup4", "text");
                alterTable(db, "UnassignedDevice", "PasswordGroup5", "text");

                alterTable(db, "WhiteListDevice", "PasswordGroup1", "text");
                alterTable(db, "WhiteListDevice", "PasswordGroup2", "text");
                alterTable(db, "WhiteListDevice", "PasswordGroup3", "text");
                alterTable(db, "WhiteListDevice", "PasswordGroup4", "text");
                alterTable(db, "WhiteListDevice", "PasswordGroup5", "text");
            }

            alterTable(db, "BrivotecAssignedDevice", BRIVOTEC_ASSIGNED_DEVICE_IS_UPLOADED, "integer");
            alterTable(db, "UnassignedDevice", UNASSIGNED_DEVICE_COLUMN_LASTRECORDEVENTTIME, "text");
            alterTable(db, "UnassignedDevice", UNASSIGNED_DEVICE_COLUMN_SHIPPINGID, "text");
            alterTable(db, "UnassignedDevice", UNASSIGNED_DEVICE_COLUMN_ACCESSTOKEN, "text");
            alterTable(db, "UnassignedDevice", UNASSIGNED_DEVICE_COLUMN_STATIC_MAC, "text");

            // The whitelist columns added after the gated steps: CoolerId, the event time,
            // shipping id, access token and StaticMac as text, and DoubleDoorStatus as integer.
            alterTable(db, "WhiteListDevice", WHITELIST_DEVICES_COLUMN_COOLERID, "text");
            alterTable(db, "WhiteListDevice", WHITELIST_DEVICES_COLUMN_LASTRECORDEVENTTIME, "text");
            alterTable(db, "WhiteListDevice", WHITELIST_DEVICES_COLUMN_SHIPPINGID, "text");
            alterTable(db, "WhiteListDevice", WHITELIST_DEVICES_COLUMN_ACCESSTOKEN, "text");
            alterTable(db, "WhiteListDevice", WHITELIST_DEVICES_COLUMN_STATIC_MAC, "text");
            alterTable(db, "WhiteListDevice", WHITELIST_DEVICES_COLUMN_DOUBLE_DOOR_STATUS, "integer");


            // Accuracy is the only ping column with no gated step, so older ping tables get it
            // here.
            alterTable(db, SMART_DEVICE_PING_TABLE_NAME, SMART_DEVICE_PING_COLUMN_ACCURACY, "double");

            // The three firmware file-name columns of the device-type table; BootCodeFileName
            // follows further down.
            alterTable(db, SMART_DEVICE_TYPE_TABLE_NAME, SMART_DEVICE_TYPE_BIN_FILENAME, "text");
            alterTable(db, SMART_DEVICE_TYPE_TABLE_NAME, SMART_DEVICE_TYPE_ZIP_FILENAME, "text");
            alterTable(db, SMART_DEVICE_TYPE_TABLE_NAME, SMART_DEVICE_TYPE_HEX_FILENAME, "text");

            // The same five download columns are added to DeviceData here and to Image next,
            // keeping both tables' download fields aligned.
            alterTable(db, DEVICE_DATA_TABLE_NAME, DEVICE_DATA_COLUMN_DOWNLOAD_START_TIME, "text");
            alterTable(db, DEVICE_DATA_TABLE_NAME, DEVICE_DATA_COLUMN_DOWNLOAD_FINISH_TIME, "text");
            alterTable(db, DEVICE_DATA_TABLE_NAME, DEVICE_DATA_COLUMN_DOWNLOAD_FAILURE_REASON, "text");
            alterTable(db, DEVICE_DATA_TABLE_NAME, DEVICE_DATA_COLUMN_DOWNLOAD_DATA_LENGTH, "text");
            alterTable(db, DEVICE_DATA_TABLE_NAME, DEVICE_DATA_COLUMN_DOWNLOAD_RECORD_COUNT, "text");

            alterTable(db, DEVICE_IMAGE_TABLE_NAME, DEVICE_IMAGE_COLUMN_DOWNLOAD_START_TIME, "text");
            alterTable(db, DEVICE_IMAGE_TABLE_NAME, DEVICE_IMAGE_COLUMN_DOWNLOAD_FINISH_TIME, "text");
            alterTable(db, DEVICE_IMAGE_TABLE_NAME, DEVICE_IMAGE_COLUMN_DOWNLOAD_FAILURE_REASON, "text");
            alterTable(db, DEVICE_IMAGE_TABLE_NAME, DEVICE_IMAGE_COLUMN_DOWNLOAD_DATA_LENGTH, "text");
            alterTable(db, DEVICE_IMAGE_TABLE_NAME, DEVICE_IMAGE_COLUMN_DOWNLOAD_RECORD_COUNT, "text");

            // Adds the nine later validation log fields, all text, matching their types in
            // onCreate.
            alterTable(db, VALIDATION_LOG_TABLE, VALIDATION_LOG_BLUETOOTH_STATUS, "text");
            alterTable(db, VALIDATION_LOG_TABLE, VALIDATION_LOG_IMEI_NUMBER, "text");
            alterTable(db, VALIDATION_LOG_TABLE, VALIDATION_LOG_OUTLET_CODE, "text");
            alterTable(db, VALIDATION_LOG_TABLE, VALIDATION_LOG_SFA_USER_ID, "text");
            alterTable(db, VALIDATION_LOG_TABLE, VALIDATION_LOG_GATEWAY_MAC, "text");
            alterTable(db, VALIDATION_LOG_TABLE, VALIDATION_LOG_FW_VERSION, "text");
            alterTable(db, VALIDATION_LOG_TABLE, VALIDATION_LOG_APP_VERSION, "text");
            alterTable(db, VALIDATION_LOG_TABLE, VALIDATION_LOG_BATTERY_VOLTAGE, "text");
            alterTable(db, VALIDATION_LOG_TABLE, VALIDATION_LOG_SD_BATTERY_PERCENTAGE, "text");

            // Deep sleep, DFU and command status columns. Each call touches a single table and
            // column, so their order among themselves does not matter.
            alterTable(db, DEEP_SLEEP_DEVICES_TABLE, DEEP_SLEEP_DEVICES_FW_STATUS, "text");
            alterTable(db, DEEP_SLEEP_DEVICES_TABLE, DEEP_SLEEP_DEVICES_FW, "text");
            alterTable(db, DFU_STATUS_TABLE, DFU_SUCCESS, "integer");
            alterTable(db, DEEP_SLEEP_LOG_TABLE, DEEP_SLEEP_LOG_SFA_USER_ID, "text");
            alterTable(db, DEEP_SLEEP_DEVICES_TABLE, DEEP_SLEEP_DEVICES_RSSI, "text");
            alterTable(db, COMMAND_STATUS_TABLE, COMMAND_STATUS_RSSI, "text");

            // Fills in the AssignedDevice columns that the version-27 create leaves out, so an
            // upgraded table ends with the same column names as a fresh one.
            alterTable(db, ASSIGNED_DEVICE_TABLE_NAME, ASSIGNED_DEVICE_COLUMN_TECHNICAL_ID, "text");
            alterTable(db, ASSIGNED_DEVICE_TABLE_NAME, ASSIGNED_DEVICE_COLUMN_CLIENT_ID, "integer");
            alterTable(db, ASSIGNED_DEVICE_TABLE_NAME, ASSIGNED_DEVICE_COLUMN_IBEACON_MAJOR, "text");
            alterTable(db, ASSIGNED_DEVICE_TABLE_NAME, ASSIGNED_DEVICE_COLUMN_IBEACON_MINOR, "text");
            alterTable(db, ASSIGNED_DEVICE_TABLE_NAME, ASSIGNED_DEVICE_COLUMN_IBEACON_UUID, "text");
            alterTable(db, ASSIGNED_DEVICE_TABLE_NAME, ASSIGNED_DEVICE_COLUMN_EDDYSTONE_UID, "text");
            alterTable(db, ASSIGNED_DEVICE_TABLE_NAME, ASSIGNED_DEVICE_COLUMN_EDDYSTONE_NAME_SPACE, "text");
            alterTable(db, ASSIGNED_DEVICE_TABLE_NAME, ASSIGNED_DEVICE_COLUMN_POOL_ID, "integer");
            // Adds the two MAC-id columns that the version-17 rebuild of AssetDevice does not
            // include.
            alterTable(db, ASSETS_TABLE_NAME, ASSETS_COLUMN_SMART_DEVICE_MAC_ID, "numeric");
            alterTable(db, ASSETS_TABLE_NAME, ASSETS_COLUMN_GATEWAY_MAC_ID, "numeric");
            // Adds TechnicalId to both association result tables as text.
            alterTable(db, FAIL_ASSIGNED_DEVICE_TABLE_NAME, FAIL_ASSIGNED_DEVICE_COLUMN_TECHNICAL_ID, "text");
            alterTable(db, SUCCESS_ASSOCIATED_DEVICE_TABLE_NAME, SUCCESS_ASSOCIATED_DEVICE_COLUMN_TECHNICAL_ID, "text");

            alterTable(db, SMART_DEVICE_TYPE_TABLE_NAME, SMART_DEVICE_TYPE_BOOT_CODE_FILENAME, "text");

            // Adds the four QC check flags as text.
            alterTable(db, QC_INFORMATION_TABLE_NAME, QC_INFORMATION_COLUMN_IS_SD_CHECK, "text");
            alterTable(db, QC_INFORMATION_TABLE_NAME, QC_INFORMATION_COLUMN_IS_COOLER_CHECK, "text");
            alterTable(db, QC_INFORMATION_TABLE_NAME, QC_INFORMATION_COLUMN_IS_BRIVOTEC_CHECK, "text");
            alterTable(db, QC_INFORMATION_TABLE_NAME, QC_INFORMATION_COLUMN_IS_GMC5_CHECK, "text");
        } catch (Exception e) {
            // Only errors raised outside the helpers reach this catch, since alterTable and
            // executeStatement catch their own. onCreate still runs, because its call sits outside
            // the try.
            MyBugfender.Log.e(TAG, e);
        }
        // Creates every table that is still absent, with the current layout, and drops
        // DeviceCommandResponse again. It must come after the steps above, because an existing
        // table is never altered by it.
        onCreate(db);
    }

    private void alterTable(SQLiteDatabase db, String tableName, String columnNameToAdd, String dataType) {
        try {
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ");", null);
            if (cursor != null) {
                // A missing table yields zero rows, so the method does nothing instead of
                // attempting an ALTER. onCreate creates that table later with all its columns.
                if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                    boolean isColumnFound = false;
                    // Scans every row without stopping at the first match. The flag only ever
                    // moves from false to true.
                    while (!cursor.isAfterLast()) {
                        String columnName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        // The comparison is exact and case-sensitive, so callers must pass the
                        // column name with the same case as it was created.
                        if (!TextUtils.isEmpty(columnName) && columnName.equals(columnNameToAdd)) {
                            isColumnFound = true;
                        }
                        cursor.moveToNext();
                    }
                    // When isDebug() reports true, logs whether the column was found before any
                    // change is made.
                    if (SDKInsigma.isDebug())
                        MyBugfender.Log.e(TAG, "alterTable: isColumnFound => " + isColumnFound, MyBugfender.LogType.NONE);
                    if (!isColumnFound) {
                        // The type is wrapped in single quotes, so SQLite reads it as a quoted
                        // type name; passing integer produces 'integer' in the statement.
                        String alterQuery = "ALTER TABLE " + tableName + " ADD COLUMN " + columnNameToAdd + " '" + dataType + "';";
                        if (SDKInsigma.isDebug())
                            MyBugfender.Log.e(TAG, "alterTable: alterQuery => " + alterQuery, MyBugfender.LogType.NONE);
                        // Runs through executeStatement, so a failed ALTER is logged there and
                        // this method returns normally.
                        executeStatement(db, alterQuery);
                    }
                }
                // Closed on the normal path whether or not a column was added.
                cursor.close();
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Converts a Date to epoch milliseconds for an integer column, and leaves null as null. For
     * example, a Date set to 1500 ms after the epoch becomes 1500L, and passing the null result to
     * ContentValues writes SQL NULL.
     */
    public static Long persistDate(Date date) {
        return (date != null) ? date.getTime() : null;
    }

    /**
     * The inverse of persistDate. It checks isNull first, so a NULL column gives null rather than
     * going through getLong; a stored 1500 reads back as a Date equal to the one persisted.
     */
    public static Date loadDate(Cursor cursor, int columnIndex) {
        return cursor.isNull(columnIndex) ? null : new Date(cursor.getLong(columnIndex));
    }
}
