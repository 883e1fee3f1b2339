/*
 * Copies smart-device-type records between model objects and the smart device type table. load
 * runs the caller's selection and fills a new model from each row, turning the four capability
 * flags from stored integers back into booleans. save writes every field, storing those flags as 1
 * or 0, and uses the serial number prefix as the match key: it updates the rows with that prefix
 * and inserts only when none matched. Getters and setters let callers fill a model before save or
 * read one after load, and database errors are logged and swallowed.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the SmartDeviceType table; also the form of the server's smart-device-type records,
 * whose keys are the column names. The table has no key: a row is found by its serial number
 * prefix.
 */
public class SqLiteSmartDeviceTypeModel {
    private static final String TAG = SqLiteSmartDeviceTypeModel.class.getSimpleName();

    private int Id;
    private int SmartDeviceTypeId;
    private String Name;
    /**
     * The four Has flags are stored as integers: save writes 1 for true and 0 for false, and load
     * turns only a stored 1 back into true.
     */
    private boolean HasCabinetHealth;
    private boolean HasPowerSensor;
    private boolean HasGPS;
    private boolean HasVision;
    private String Reference;
    private String SerialNumberPrefix;
    private int HwMajor;
    private int HwMinor;
    private float LatestFirmware;
    private String CreatedOn;
    private String ModifiedOn;
    private String FileName;
    private float LatestSTMFirmware;
    private String STMFileName;
    private String MacAddressFrom;
    private String MacAddressTo;
    private String ZIPFileName;

    /**
     * The rows that match selection (a WHERE clause with ? for each of selectionArgs).
     */
    public List<SqLiteSmartDeviceTypeModel> load(Context context, String selection, String[] selectionArgs) {
        List<SqLiteSmartDeviceTypeModel> list = new ArrayList<>();
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        // A null column list selects every column, and each is then found by name, so the table's
        // column order does not matter here.
        try (Cursor cursor = db.query(SQLiteHelper.SMART_DEVICE_TYPE_TABLE_NAME, null, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                SqLiteSmartDeviceTypeModel model = new SqLiteSmartDeviceTypeModel();
                // A missing column makes getColumnIndexOrThrow throw; the catch logs it and the
                // rows built so far are returned.
                model.SmartDeviceTypeId = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_SMART_DEVICE_TYPE_ID));
                model.Name = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_NAME));
                // Comparing with 1 means any other stored value loads as false, so a row holding 2
                // reads the same as one holding 0.
                model.HasCabinetHealth = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HAS_CABINAT_HEALTH)) == 1;
                model.HasPowerSensor = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HAS_POWER_SENSOR)) == 1;
                model.HasGPS = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HAS_GPS)) == 1;
                model.HasVision = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HAS_VISION)) == 1;
                model.Reference = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_REFERENCE));
                model.SerialNumberPrefix = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_SERIAL_NUMBER_PREFIX));
                model.HwMajor = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HW_MAJOR));
                model.HwMinor = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HW_MINOR));
                model.LatestFirmware = cursor.getFloat(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_LATEST_FIRMWARE));
                model.CreatedOn = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_CREATED_ON));
                model.ModifiedOn = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_MODIFIED_ON));
                model.FileName = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_FILE_NAME));
                model.LatestSTMFirmware = cursor.getFloat(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_LATEST_STM_FIRMWARE));
                model.STMFileName = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_STM_FILE_NAME));
                model.MacAddressFrom = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_FROM));
                model.MacAddressTo = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_TO));
                model.ZIPFileName = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_ZIP_FILENAME));
                list.add(model);
            }
        } catch (Exception e) {
            // Errors are logged, not thrown, so an empty list can mean either no match or a failed
            // query.
            MyBugfender.Log.e(TAG, e);
        }
        return list;
    }

    /**
     * Updates the row of this serial number prefix, or adds one when there is none.
     */
    public void save(Context context) {
        // The same values feed both the update and the insert, so both paths write the same
        // columns.
        ContentValues values = new ContentValues();
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_SMART_DEVICE_TYPE_ID, SmartDeviceTypeId);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_NAME, Name);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HAS_CABINAT_HEALTH, HasCabinetHealth ? 1 : 0);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HAS_POWER_SENSOR, HasPowerSensor ? 1 : 0);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HAS_GPS, HasGPS ? 1 : 0);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HAS_VISION, HasVision ? 1 : 0);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_REFERENCE, Reference);
        // The prefix is written as well, so an update sets it to the very value it was matched on.
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_SERIAL_NUMBER_PREFIX, SerialNumberPrefix);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HW_MAJOR, HwMajor);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_HW_MINOR, HwMinor);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_LATEST_FIRMWARE, LatestFirmware);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_CREATED_ON, CreatedOn);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_MODIFIED_ON, ModifiedOn);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_FILE_NAME, FileName);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_LATEST_STM_FIRMWARE, LatestSTMFirmware);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_STM_FILE_NAME, STMFileName);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_FROM, MacAddressFrom);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_MAC_ADDRESS_TO, MacAddressTo);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_ZIP_FILENAME, ZIPFileName);
        try {
            SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
            // update returns how many rows carry this prefix, and all of them get these values;
            // only a count of 0 leads to the insert. Concatenating with an empty string turns the
            // prefix into the one selection argument, so a null prefix becomes the text null.
            if (db.update(SQLiteHelper.SMART_DEVICE_TYPE_TABLE_NAME, values,
                    SQLiteHelper.SMART_DEVICE_TYPE_COLUMN_SERIAL_NUMBER_PREFIX + " = ?", new String[]{"" + SerialNumberPrefix}) == 0) {
                // Runs only when no row matched, so changing the prefix between two saves adds a
                // second row instead of replacing the first.
                db.insert(SQLiteHelper.SMART_DEVICE_TYPE_TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            // A failure in update or insert is only logged, so the record can be missing from the
            // table without the caller knowing.
            MyBugfender.Log.e(TAG, e);
        }
    }

    public void setId(int id) {
        Id = id;
    }

    public int getSmartDeviceTypeId() {
        return SmartDeviceTypeId;
    }

    public void setSmartDeviceTypeId(int smartDeviceTypeId) {
        SmartDeviceTypeId = smartDeviceTypeId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * True only when the loaded column held 1, or as last set.
     */
    public boolean getHasCabinetHealth() {
        return HasCabinetHealth;
    }

    public void setHasCabinetHealth(boolean hasCabinetHealth) {
        HasCabinetHealth = hasCabinetHealth;
    }

    public boolean getHasPowerSensor() {
        return HasPowerSensor;
    }

    public void setHasPowerSensor(boolean hasPowerSensor) {
        HasPowerSensor = hasPowerSensor;
    }

    public boolean getHasGPS() {
        return HasGPS;
    }

    public void setHasGPS(boolean hasGPS) {
        HasGPS = hasGPS;
    }

    public boolean getHasVision() {
        return HasVision;
    }

    public void setHasVision(boolean hasVision) {
        HasVision = hasVision;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    /**
     * This is the key save matches on, so two models with the same prefix write the same rows.
     */
    public String getSerialNumberPrefix() {
        return SerialNumberPrefix;
    }

    public void setSerialNumberPrefix(String serialNumberPrefix) {
        SerialNumberPrefix = serialNumberPrefix;
    }

    public int getHwMajor() {
        return HwMajor;
    }

    public void setHwMajor(int hwMajor) {
        HwMajor = hwMajor;
    }

    public int getHwMinor() {
        return HwMinor;
    }

    public void setHwMinor(int hwMinor) {
        HwMinor = hwMinor;
    }

    /**
     * Firmware versions are kept as float in both the model and the column, read back with
     * getFloat.
     */
    public float getLatestFirmware() {
        return LatestFirmware;
    }

    public void setLatestFirmware(float latestFirmware) {
        LatestFirmware = latestFirmware;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public float getLatestSTMFirmware() {
        return LatestSTMFirmware;
    }

    public void setLatestSTMFirmware(float latestSTMFirmware) {
        LatestSTMFirmware = latestSTMFirmware;
    }

    public String getSTMFileName() {
        return STMFileName;
    }

    /**
     * The parameter has the field's name, so this. is needed; without it the assignment would set
     * the parameter to itself and leave the field unchanged.
     */
    public void setSTMFileName(String STMFileName) {
        this.STMFileName = STMFileName;
    }

    public String getMacAddressFrom() {
        return MacAddressFrom;
    }

    public void setMacAddressFrom(String macAddressFrom) {
        MacAddressFrom = macAddressFrom;
    }

    public String getMacAddressTo() {
        return MacAddressTo;
    }

    public void setMacAddressTo(String macAddressTo) {
        MacAddressTo = macAddressTo;
    }

    public String getZIPFileName() {
        return ZIPFileName;
    }

    /**
     * As in setSTMFileName, this. picks the field over the parameter of the same name.
     */
    public void setZIPFileName(String ZIPFileName) {
        this.ZIPFileName = ZIPFileName;
    }
}
