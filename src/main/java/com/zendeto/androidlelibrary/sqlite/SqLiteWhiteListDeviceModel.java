package com.zendeto.androidlelibrary.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bugfender.sdk.MyBugfender;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of the WhiteListDevice table: a device of the user's white list.
 */
public class SqLiteWhiteListDeviceModel {
    private static final String TAG = SqLiteWhiteListDeviceModel.class.getSimpleName();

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
    private int PasswordFlag;
    private String DefaultPassword;
    private String PasswordGroup1;
    private String PasswordGroup2;
    private String PasswordGroup3;
    private String PasswordGroup4;
    private String PasswordGroup5;
    private String CoolerId;
    private String LastRecordEventTime;
    private String AccessToken;

    /**
     * The rows that match selection (a WHERE clause with ? for each of selectionArgs).
     */
    public List<SqLiteWhiteListDeviceModel> load(Context context, String selection, String[] selectionArgs) {
        List<SqLiteWhiteListDeviceModel> list = new ArrayList<>();
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        try (Cursor cursor = db.query(SQLiteHelper.WHITELIST_DEVICES_TABLE_NAME, null, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                SqLiteWhiteListDeviceModel model = new SqLiteWhiteListDeviceModel();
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
                model.PasswordFlag = cursor.getInt(cursor.getColumnIndexOrThrow("PasswordFlag"));
                model.DefaultPassword = cursor.getString(cursor.getColumnIndexOrThrow("DefaultPassword"));
                model.PasswordGroup1 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup1"));
                model.PasswordGroup2 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup2"));
                model.PasswordGroup3 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup3"));
                model.PasswordGroup4 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup4"));
                model.PasswordGroup5 = cursor.getString(cursor.getColumnIndexOrThrow("PasswordGroup5"));
                model.CoolerId = cursor.getString(cursor.getColumnIndexOrThrow("CoolerId"));
                model.LastRecordEventTime = cursor.getString(cursor.getColumnIndexOrThrow("LastRecordEventTime"));
                model.AccessToken = cursor.getString(cursor.getColumnIndexOrThrow("AccessToken"));
                list.add(model);
            }
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
        return list;
    }

    /**
     * Empties the table.
     */
    public void delete(Context context) {
        try {
            SQLiteHelper.getWritableDatabaseInstance(context).delete(SQLiteHelper.WHITELIST_DEVICES_TABLE_NAME, null, null);
        } catch (Exception e) {
            MyBugfender.Log.e(TAG, e);
        }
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
        statement.bindLong(13, PasswordFlag);
        bindString(statement, 14, DefaultPassword);
        bindString(statement, 15, PasswordGroup1);
        bindString(statement, 16, PasswordGroup2);
        bindString(statement, 17, PasswordGroup3);
        bindString(statement, 18, PasswordGroup4);
        bindString(statement, 19, PasswordGroup5);
        bindString(statement, 20, CoolerId);
        bindString(statement, 21, LastRecordEventTime);
        statement.bindNull(22); // ShippingId: the white list gives none
        bindString(statement, 23, AccessToken);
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

    public void setPasswordFlag(int passwordFlag) {
        PasswordFlag = passwordFlag;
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

    public void setCoolerId(String coolerId) {
        CoolerId = coolerId;
    }

    public void setLastRecordEventTime(String lastRecordEventTime) {
        LastRecordEventTime = lastRecordEventTime;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

}
