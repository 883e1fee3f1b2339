/*
 * Maps rows of the smart device type config table to and from model objects. load queries with the
 * caller's WHERE clause and builds one model per row, rowid included, while save inserts the
 * fields given through the setters and keeps the new rowid. delete uses that rowid, so a model
 * removes only its own row once it came from load or a successful save, and empties the whole
 * table otherwise. Each database error is logged and swallowed, so callers get an empty or partial
 * list, or no change, rather than an exception.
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
 * A row of the SmartDeviceTypeConfig table: the configuration the login gives per device type and
 * client.
 */
public class SqLiteSmartDeviceTypeConfigModel {
    private static final String TAG = SqLiteSmartDeviceTypeConfigModel.class.getSimpleName();

    /**
     * The table's rowid of a loaded row; 0 for a model not read from the table.
     */
    private long rowId = 0;
    private int SmartDeviceTypeId;
    private String SmartDeviceType;
    private int ClientId;
    private String Client;
    private String Reference;
    private String SerialNumberPrefix;
    private int HwMajor;
    private int HwMinor;
    private float LatestFirmware;
    private String Configuration;

    /**
     * The rows that match selection (a WHERE clause with ? for each of selectionArgs).
     */
    public List<SqLiteSmartDeviceTypeConfigModel> load(Context context, String selection, String[] selectionArgs) {
        // load reads no field of this instance, so any model, even a fresh one, can be used to
        // call it; the results are new objects.
        List<SqLiteSmartDeviceTypeConfigModel> list = new ArrayList<>();
        // Opened outside the try, so a failure to get the database reaches the caller instead of
        // being logged.
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        // Asking for rowid ahead of * puts the rowid at column 0, which is why it is read by
        // position below while the other columns are found by name; try-with-resources closes the
        // cursor even when a row fails.
        try (Cursor cursor = db.query(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_TABLE_NAME, new String[]{"rowid", "*"}, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                SqLiteSmartDeviceTypeConfigModel model = new SqLiteSmartDeviceTypeConfigModel();
                model.rowId = cursor.getLong(0);
                // getColumnIndexOrThrow throws for a missing column; the catch below then returns
                // only the rows built before that one.
                model.SmartDeviceTypeId = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID));
                model.SmartDeviceType = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE));
                model.ClientId = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID));
                model.Client = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT));
                model.Reference = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE));
                model.SerialNumberPrefix = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX));
                model.HwMajor = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR));
                model.HwMinor = cursor.getInt(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR));
                model.LatestFirmware = cursor.getFloat(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE));
                model.Configuration = cursor.getString(cursor.getColumnIndexOrThrow(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION));
                list.add(model);
            }
        } catch (Exception e) {
            // An error ends the loop early, and the list keeps whatever rows were added up to that
            // point.
            MyBugfender.Log.e(TAG, e);
        }
        return list;
    }

    /**
     * Always inserts a new row: saving the same model twice adds two rows, and rowId then holds
     * the second one.
     */
    public void save(Context context) {
        ContentValues values = new ContentValues();
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE_ID, SmartDeviceTypeId);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_SMART_DEVICE_TYPE, SmartDeviceType);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT_ID, ClientId);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_CLIENT, Client);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_REFERENCE, Reference);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_SERIAL_NUMBER_PREFIX, SerialNumberPrefix);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MAJOR, HwMajor);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_HW_MINOR, HwMinor);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_LATEST_FIRMWARE, LatestFirmware);
        values.put(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_COLUMN_CONFIGURATION, Configuration);
        try {
            // insert returns the new rowid, or -1 when the row cannot be added; -1 is not above 0,
            // so a later delete on this model empties the table. An exception leaves rowId as it
            // was.
            rowId = SQLiteHelper.getWritableDatabaseInstance(context).insert(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_TABLE_NAME, null, values);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    /**
     * Deletes this row; a model not read from the table clears the whole table.
     */
    public void delete(Context context) {
        try {
            SQLiteDatabase db = SQLiteHelper.getWritableDatabaseInstance(context);
            // Only a positive rowId names a row: 0 (never loaded or saved) and -1 (failed insert)
            // both take the else branch.
            if (rowId > 0) {
                db.delete(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_TABLE_NAME, "rowid = ?", new String[]{Long.toString(rowId)});
            } else {
                db.delete(SQLiteHelper.SMART_DEVICE_TYPE_CONFIG_TABLE_NAME, null, null);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
    }

    public void setSmartDeviceTypeId(int smartDeviceTypeId) {
        SmartDeviceTypeId = smartDeviceTypeId;
    }

    public void setSmartDeviceType(String smartDeviceType) {
        SmartDeviceType = smartDeviceType;
    }

    public void setClientId(int clientId) {
        ClientId = clientId;
    }

    public void setClient(String client) {
        Client = client;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    public void setSerialNumberPrefix(String serialNumberPrefix) {
        SerialNumberPrefix = serialNumberPrefix;
    }

    public void setHwMajor(int hwMajor) {
        HwMajor = hwMajor;
    }

    public void setHwMinor(int hwMinor) {
        HwMinor = hwMinor;
    }

    public void setLatestFirmware(float latestFirmware) {
        LatestFirmware = latestFirmware;
    }

    public void setConfiguration(String configuration) {
        Configuration = configuration;
    }
}
