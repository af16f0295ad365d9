/*
 * Manages one SQLite table of notifications, each row holding a JSON payload, two admin ids, a
 * school name and a read flag. Callers get one shared helper from GET_DB_INSTANCE, then insert
 * rows, test whether an id is present in either id column, update by _admin_id, delete by both
 * ids, or list all rows. The table is created, or altered on upgrade, through the open-helper
 * lifecycle the first time a readable or writable database is requested.
 */
package com.edu.dgdiary.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DgDiaryDatabase extends SQLiteOpenHelper {


    private static String DB_NAME = "DgDiary_DB.sqlite";
    /**
     * Version passed to the helper; onUpgrade runs one step for each version between the stored
     * one and this one.
     */
    private static int DB_VERSION = 1;
    public String mNotificationsTable = "_tbl_notifications";
    /**
     * _id is assigned automatically, and _read_flag takes 0 when an insert leaves it out, as
     * mInsertNotification does.
     */
    private String mCreateNotificationsTable = "CREATE TABLE " + mNotificationsTable + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, _admin_id TEXT, _admin_id_New TEXT, _all_data_json TEXT, _school_name TEXT, _read_flag INTEGER DEFAULT 0)";
    private static DgDiaryDatabase mApesbDataBase;

    /**
     * Lazily builds a single helper so that all callers share one database handle.
     */
    public static DgDiaryDatabase GET_DB_INSTANCE(Context mContext) {
        if (mApesbDataBase == null) {
            mApesbDataBase = new DgDiaryDatabase(mContext, DB_NAME, null, DB_VERSION);
        }
        return mApesbDataBase;
    }

    public DgDiaryDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Returns whether any row has this _admin_id, found by fetching the matching rows and reading
     * the cursor size; a null id returns false without a query.
     */
    public boolean getContactsCount(String admin_id) {
        if (admin_id == null) {
            return false;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "select * from " + mNotificationsTable + "  where _admin_id=?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{admin_id});
        int count = cursor.getCount();
        cursor.close();
        if (count != 0) {
            return true;
        }
        return false;
    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(mCreateNotificationsTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
        System.out.println("onUpgrade oldVer " + oldVer + " new Ver " + newVer);
        // Walks each version from oldVer up to newVer - 1; going from 1 to 2 runs case 1, which
        // adds _read_flag, and versions with no case do nothing.
        for (int i = oldVer; i < newVer; i++) {
            switch (i) {
                case 1:
                    db.execSQL("ALTER TABLE " + mNotificationsTable + " ADD _read_flag INTEGER DEFAULT 0");
                    System.out.println("onUpgrade to newVer " + newVer + " completed");
                    break;
            }
        }
    }

    public void mInsertNotification(String mAdminId, String mAdminIdNew, String mSchoolName, String mJsonDetail) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_admin_id", mAdminId);
        contentValues.put("_admin_id_New", mAdminIdNew);
        contentValues.put("_school_name", mSchoolName);
        contentValues.put("_all_data_json", mJsonDetail);
        // Only four columns are set here; _id and _read_flag come from the table definition.
        database.insert(mNotificationsTable, null, contentValues);
        Log.e("values", " " + mAdminIdNew + " " + mAdminId);
    }

    public void mDeleteOldDataFromNotificationBasedonId(String deleteId, String mAdminIdNew) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Deletes only rows where both ids match; the ids are bound as parameters rather than
        // joined into the SQL.
        database.execSQL("DELETE FROM '" + mNotificationsTable + "' WHERE _admin_id =? AND _admin_id_New =?",
                new Object[]{deleteId, mAdminIdNew});
        Log.e("values", "" + deleteId);
        // The database is closed after the delete, so the next getWritableDatabase call reopens
        // it.
        database.close();
    }

    public Cursor getAllNotifications() {

        SQLiteDatabase mDatabase = this.getReadableDatabase();
        // Rows sort by _admin_id descending as text, so "9" comes before "10"; the returned cursor
        // stays open for the caller to close.
        String mRawQuery = "SELECT * FROM " + mNotificationsTable + " ORDER BY _admin_id" + " DESC";
        return mDatabase.rawQuery(mRawQuery, null);
    }

    public boolean syncdataUpdateUserDetailsTable(String details, String admin_id, String schoool_name) {
        SQLiteDatabase database = this.getReadableDatabase();
        database.beginTransaction();
        try {

            ContentValues args = new ContentValues();
            args.put("_admin_id", admin_id);
            args.put("_all_data_json", details);
            args.put("_school_name", schoool_name);
            // Overwrites the JSON and school name on every row with this _admin_id, leaving
            // _admin_id_New and _read_flag as they were.
            database.update(mNotificationsTable, args, "_admin_id = ? ", new String[]{admin_id});
        Log.e("Testing Count", "Not Found");
        database.setTransactionSuccessful();
        } finally
        {
            // endTransaction in finally rolls the update back if anything before
            // setTransactionSuccessful throws.
            database.endTransaction();

        }
        // Returns true whether or not any row matched the update.
        return true;
    }


    /**
     * Same check as getContactsCount, but on the _admin_id_New column.
     */
    public boolean getNewAdminCount(String admin_id) {
        if (admin_id == null) {
            return false;
        }
        SQLiteDatabase db = this.getReadableDatabase();
        String countQuery = "select * from " + mNotificationsTable + "  where _admin_id_New=?";
        Cursor cursor = db.rawQuery(countQuery, new String[]{admin_id});
        int count = cursor.getCount();
        cursor.close();
        if (count != 0) {
            return true;
        }
        return false;
    }


}
