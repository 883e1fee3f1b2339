/*
 * Holds the eighteen columns both device tables share and moves them between the database and a
 * model: read copies them from a cursor's current row, and bind puts them into a prepared INSERT
 * statement. A table model handles its own columns itself and must bind them after calling bind,
 * because bind first clears every binding of the statement. bind skips index 13, so the table
 * model must bind it or it goes in as NULL.
 */
package com.zendeto.androidlelibrary.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

/**
 * The columns the WhiteListDevice and UnassignedDevice tables share (the device, its beacon ids,
 * tokens and passwords); each table's model adds its own.
 */
abstract class SqLiteDeviceModel {
    private int SmartDeviceId;
    private int SmartDeviceTypeId;
    private String SerialNumber;
    private String MacAddress;
    private String IBeaconUuid;
    private int IBeaconMajor;
    private int IBeaconMinor;
    private String EddystoneUid;
    private String EddystoneNameSpace;
    private String EddystoneURL;
    private String PrimarySASToken;
    /**
     * Read and bound as the column spelled SecondarySASToken, which differs from this field's
     * spelling.
     */
    private String SecondrySASToken;
    /**
     * Read by Utils.getBLEPassword, which treats null or empty as no password and moves on to the
     * next source.
     */
    private String DefaultPassword;
    private String PasswordGroup1;
    private String PasswordGroup2;
    private String PasswordGroup3;
    private String PasswordGroup4;
    private String PasswordGroup5;

    /**
     * Reads the shared columns of the cursor's current row.
     */
    void read(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks a column, so
        // the query must select all eighteen. A NULL cell reads as 0 for the int fields and as
        // null for the strings.
        SmartDeviceId = cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceId"));
        SmartDeviceTypeId = cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceTypeId"));
        SerialNumber = cursor.getString(cursor.getColumnIndexOrThrow("SerialNumber"));
        MacAddress = cursor.getString(cursor.getColumnIndexOrThrow("MacAddress"));
        IBeaconUuid = cursor.getString(cursor.getColumnIndexOrThrow("IBeaconUuid"));
        IBeaconMajor = cursor.getInt(cursor.getColumnIndexOrThrow("IBeaconMajor"));
        IBeaconMinor = cursor.getInt(cursor.getColumnIndexOrThrow("IBeaconMinor"));
        EddystoneUid = cursor.getString(cursor.getColumnIndexOrThrow("EddystoneUid"));
        EddystoneNameSpace = cursor.getString(cursor.getColumnIndexOrThrow("EddystoneNameSpace"));
        EddystoneURL = cursor.getString(cursor.getColumnIndexOrThrow("EddystoneURL"));
        PrimarySASToken = cursor.getString(cursor.getColumnIndexOrThrow("PrimarySASToken"));
        SecondrySASToken = cursor.getString(cursor.getColumnIndexOrThrow("SecondarySASToken"));
        DefaultPassword = cursor.getString(cursor.getColumnIndexOrThrow("DefaultPassword"));
        PasswordGroup1 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup1"));
        PasswordGroup2 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup2"));
        PasswordGroup3 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup3"));
        PasswordGroup4 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup4"));
        PasswordGroup5 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup5"));
    }

    /**
     * Clears the statement's bindings and binds the shared columns: 1 to 12 and 14 to 19 of both
     * tables' INSERT statements.
     */
    void bind(SQLiteStatement statement) {
        // Clearing first drops values a previous row left on a reused statement, so any parameter
        // not bound afterwards goes in as NULL.
        statement.clearBindings();
        // Parameter positions start at 1 and follow the INSERT's column order; the int fields are
        // bound as long.
        statement.bindLong(1, SmartDeviceId);
        statement.bindLong(2, SmartDeviceTypeId);
        // Strings go through bindString below because SQLiteStatement.bindString throws on null.
        bindString(statement, 3, SerialNumber);
        bindString(statement, 4, MacAddress);
        bindString(statement, 5, IBeaconUuid);
        statement.bindLong(6, IBeaconMajor);
        statement.bindLong(7, IBeaconMinor);
        bindString(statement, 8, EddystoneUid);
        bindString(statement, 9, EddystoneNameSpace);
        bindString(statement, 10, EddystoneURL);
        bindString(statement, 11, PrimarySASToken);
        bindString(statement, 12, SecondrySASToken);
        // Index 13 is not bound here.
        bindString(statement, 14, DefaultPassword);
        bindString(statement, 15, PasswordGroup1);
        bindString(statement, 16, PasswordGroup2);
        bindString(statement, 17, PasswordGroup3);
        bindString(statement, 18, PasswordGroup4);
        bindString(statement, 19, PasswordGroup5);
    }

    /**
     * A null value becomes SQL NULL: a model with no serial number stores NULL in SerialNumber
     * instead of failing the bind.
     */
    static void bindString(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public void setSmartDeviceId(int smartDeviceId) {
        SmartDeviceId = smartDeviceId;
    }

    public void setSmartDeviceTypeId(int smartDeviceTypeId) {
        SmartDeviceTypeId = smartDeviceTypeId;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }

    public void setMacAddress(String macAddress) {
        MacAddress = macAddress;
    }

    public void setIBeaconUuid(String iBeaconUuid) {
        IBeaconUuid = iBeaconUuid;
    }

    public void setIBeaconMajor(int iBeaconMajor) {
        IBeaconMajor = iBeaconMajor;
    }

    public void setIBeaconMinor(int iBeaconMinor) {
        IBeaconMinor = iBeaconMinor;
    }

    public void setEddystoneUid(String eddystoneUid) {
        EddystoneUid = eddystoneUid;
    }

    public void setEddystoneNameSpace(String eddystoneNameSpace) {
        EddystoneNameSpace = eddystoneNameSpace;
    }

    public void setEddystoneURL(String eddystoneURL) {
        EddystoneURL = eddystoneURL;
    }

    public void setPrimarySASToken(String primarySASToken) {
        PrimarySASToken = primarySASToken;
    }

    public void setSecondrySASToken(String secondrySASToken) {
        SecondrySASToken = secondrySASToken;
    }

    public void setDefaultPassword(String defaultPassword) {
        DefaultPassword = defaultPassword;
    }

    /**
     * The only getter here; the other fields leave this object only through bind.
     */
    public String getDefaultPassword() {
        return DefaultPassword;
    }

    public void setPasswordGroup1(String passwordGroup1) {
        PasswordGroup1 = passwordGroup1;
    }

    public void setPasswordGroup2(String passwordGroup2) {
        PasswordGroup2 = passwordGroup2;
    }

    public void setPasswordGroup3(String passwordGroup3) {
        PasswordGroup3 = passwordGroup3;
    }

    public void setPasswordGroup4(String passwordGroup4) {
        PasswordGroup4 = passwordGroup4;
    }

    public void setPasswordGroup5(String passwordGroup5) {
        PasswordGroup5 = passwordGroup5;
    }
}
