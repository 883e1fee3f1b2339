package com.zendeto.androidlelibrary.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the UnassignedDevice table: a device not yet assigned, kept per user.
 */
public class SqLiteUnassignedDeviceModel {
    private static final String TAG = SqLiteUnassignedDeviceModel.class.getSimpleName();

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
    private String SecondrySASToken;
    private int UserId;
    private String DefaultPassword;
    private String PasswordGroup1;
    private String PasswordGroup2;
    private String PasswordGroup3;
    private String PasswordGroup4;
    private String PasswordGroup5;
    private String ShippingId;
    private String StaticMac;

    /**
     * The rows that match selection (a WHERE clause with ? for each of selectionArgs).
     */
    public List<SqLiteUnassignedDeviceModel> load(Context context, String selection, String[] selectionArgs) {
        List<SqLiteUnassignedDeviceModel> list = new ArrayList<>();
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        try (Cursor cursor = db.query(SQLiteHelper.UNASSIGNED_DEVICE_TABLE_NAME, null, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                SqLiteUnassignedDeviceModel model = new SqLiteUnassignedDeviceModel();
                model.SmartDeviceId = cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceId"));
                model.SmartDeviceTypeId = cursor.getInt(cursor.getColumnIndexOrThrow("SmartDeviceTypeId"));
                model.SerialNumber = cursor.getString(cursor.getColumnIndexOrThrow("SerialNumber"));
                model.MacAddress = cursor.getString(cursor.getColumnIndexOrThrow("MacAddress"));
                model.IBeaconUuid = cursor.getString(cursor.getColumnIndexOrThrow("IBeaconUuid"));
                model.IBeaconMajor = cursor.getInt(cursor.getColumnIndexOrThrow("IBeaconMajor"));
                model.IBeaconMinor = cursor.getInt(cursor.getColumnIndexOrThrow("IBeaconMinor"));
                model.EddystoneUid = cursor.getString(cursor.getColumnIndexOrThrow("EddystoneUid"));
                model.EddystoneNameSpace = cursor.getString(cursor.getColumnIndexOrThrow("EddystoneNameSpace"));
                model.EddystoneURL = cursor.getString(cursor.getColumnIndexOrThrow("EddystoneURL"));
                model.PrimarySASToken = cursor.getString(cursor.getColumnIndexOrThrow("PrimarySASToken"));
                model.SecondrySASToken = cursor.getString(cursor.getColumnIndexOrThrow("SecondarySASToken"));
                model.UserId = cursor.getInt(cursor.getColumnIndexOrThrow("UserId"));
                model.DefaultPassword = cursor.getString(cursor.getColumnIndexOrThrow("DefaultPassword"));
                model.PasswordGroup1 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup1"));
                model.PasswordGroup2 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup2"));
                model.PasswordGroup3 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup3"));
                model.PasswordGroup4 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup4"));
                model.PasswordGroup5 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup5"));
                model.ShippingId = cursor.getString(cursor.getColumnIndexOrThrow("ShippingId"));
                model.StaticMac = cursor.getString(cursor.getColumnIndexOrThrow("StaticMac"));
                list.add(model);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return list;
    }

    /**
     * The number of rows in the table.
     */
    public long count(Context context) {
        try {
            return android.database.DatabaseUtils.queryNumEntries(SQLiteHelper.getReadableDatabaseInstance(context), SQLiteHelper.UNASSIGNED_DEVICE_TABLE_NAME);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return 0;
    }

    /**
     * Binds this row to the table's INSERT statement, in the order of its columns, and runs it.
     */
    public void saveStatement(SQLiteStatement statement) {
        statement.clearBindings();
        statement.bindLong(1, SmartDeviceId);
        statement.bindLong(2, SmartDeviceTypeId);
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
        statement.bindLong(13, UserId);
        bindString(statement, 14, DefaultPassword);
        bindString(statement, 15, PasswordGroup1);
        bindString(statement, 16, PasswordGroup2);
        bindString(statement, 17, PasswordGroup3);
        bindString(statement, 18, PasswordGroup4);
        bindString(statement, 19, PasswordGroup5);
        statement.bindNull(20); // LastRecordEventTime: not given for unassigned devices
        bindString(statement, 21, ShippingId);
        statement.bindNull(22); // AccessToken: not given for unassigned devices
        bindString(statement, 23, StaticMac);
        statement.executeInsert();
    }

    private static void bindString(SQLiteStatement statement, int index, String value) {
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

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setDefaultPassword(String defaultPassword) {
        DefaultPassword = defaultPassword;
    }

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

    public void setShippingId(String shippingId) {
        ShippingId = shippingId;
    }

    public void setStaticMac(String staticMac) {
        StaticMac = staticMac;
    }

}
