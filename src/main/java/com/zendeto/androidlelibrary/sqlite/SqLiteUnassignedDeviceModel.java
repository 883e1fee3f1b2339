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
public class SqLiteUnassignedDeviceModel extends SqLiteDeviceModel {
    private static final String TAG = SqLiteUnassignedDeviceModel.class.getSimpleName();

    private int UserId;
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
                model.read(cursor);
                model.UserId = cursor.getInt(cursor.getColumnIndexOrThrow("UserId"));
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
        bind(statement);
        statement.bindLong(13, UserId);
        statement.bindNull(20); // LastRecordEventTime: not given for unassigned devices
        bindString(statement, 21, ShippingId);
        statement.bindNull(22); // AccessToken: not given for unassigned devices
        bindString(statement, 23, StaticMac);
        statement.executeInsert();
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public void setShippingId(String shippingId) {
        ShippingId = shippingId;
    }

    public void setStaticMac(String staticMac) {
        StaticMac = staticMac;
    }
}
