/*
 * Reads and writes white-listed devices. load fills each model through the inherited read and then
 * adds its own four columns, and delete empties the table. saveStatement binds one model into a
 * prepared INSERT and runs it, so a caller can reuse one statement for many rows.
 */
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
public class SqLiteWhiteListDeviceModel extends SqLiteDeviceModel {
    private static final String TAG = SqLiteWhiteListDeviceModel.class.getSimpleName();

    private int PasswordFlag;
    private String CoolerId;
    private String LastRecordEventTime;
    private String AccessToken;

    /**
     * The rows that match selection (a WHERE clause with ? for each of selectionArgs).
     */
    public List<SqLiteWhiteListDeviceModel> load(Context context, String selection, String[] selectionArgs) {
        List<SqLiteWhiteListDeviceModel> list = new ArrayList<>();
        SQLiteDatabase db = SQLiteHelper.getReadableDatabaseInstance(context);
        // A null column list selects every column, and each is then located by name.
        try (Cursor cursor = db.query(SQLiteHelper.WHITELIST_DEVICES_TABLE_NAME, null, selection, selectionArgs, null, null, null)) {
            while (cursor.moveToNext()) {
                SqLiteWhiteListDeviceModel model = new SqLiteWhiteListDeviceModel();
                // The inherited read(cursor) fills the shared device fields before the white-list
                // columns below.
                model.read(cursor);
                model.PasswordFlag = cursor.getInt(cursor.getColumnIndexOrThrow("PasswordFlag"));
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
        // No selection is given, so every row goes, whichever model this is called on.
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
        // The inherited bind runs first; this class fills indices 13 and 20 to 23 itself, with 13
        // holding PasswordFlag in the slot where the unassigned model binds UserId.
        bind(statement);
        statement.bindLong(13, PasswordFlag);
        bindString(statement, 20, CoolerId);
        bindString(statement, 21, LastRecordEventTime);
        statement.bindNull(22); // ShippingId: the white list gives none
        bindString(statement, 23, AccessToken);
        // The rowid that executeInsert returns is not kept, and nothing here catches an error, so
        // a failed insert reaches the caller.
        statement.executeInsert();
    }

    public void setPasswordFlag(int passwordFlag) {
        PasswordFlag = passwordFlag;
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
