/*
 * Keeps a local SQLite store of received notifications in one table and hands out a single shared
 * helper for it. Callers get the helper through GET_DB_INSTANCE, which builds it once with a fixed
 * file name and schema version. Android then runs onCreate for a new file, or onUpgrade when the
 * stored version is lower. Inserted rows take the column default of 0 for the read flag. Rows are
 * listed newest first and counted while unread, all rows are marked read at once, and deletes go
 * by row id.
 */
package com.edu.dgdiary.services;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DgDiaryDataBase extends SQLiteOpenHelper {

    public String mNotificationsTable = "_tbl_notifications";

    /**
     * The _read_flag column defaults to 0, so inserts that leave it out count as unread; a fresh
     * install gets this full schema and never runs onUpgrade.
     */
    private String mCreateNotificationsTable = "CREATE TABLE " + mNotificationsTable + " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, _title TEXT, _message TEXT, _date_time TEXT, _read_flag INTEGER DEFAULT 0)";

    private static DgDiaryDataBase mDgDiaryDataBase;

    // Database Name
    private static String DB_NAME = "PoliTik_DB.sqlite";

    // Database Version
    private static int DB_VERSION = 2;

    private DgDiaryDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Lazily creates the one helper; only the context from the first call is kept, and contexts
     * passed later are ignored.
     */
    public static DgDiaryDataBase GET_DB_INSTANCE(Context mContext) {

        if (mDgDiaryDataBase == null) {

            mDgDiaryDataBase = new DgDiaryDataBase(mContext, DB_NAME, null, DB_VERSION);
        }

        return mDgDiaryDataBase;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(mCreateNotificationsTable);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {

        System.out.println("onUpgrade oldVer " + oldVer + " new Ver " + newVer);

        // Steps one version at a time, so a file several versions behind runs each step in order;
        // for example, 1 to 2 runs case 1 once and stops when oldVer reaches 2.
        while (oldVer < newVer) {

            switch (oldVer) {

                case 1:
                    // Version 1 files lack the read flag; existing rows get 0 and so count as
                    // unread after the upgrade.
                    db.execSQL("ALTER TABLE " + mNotificationsTable + " ADD _read_flag INTEGER DEFAULT 0");
                    break;
            }
            oldVer++;
        }
        System.out.println("onUpgrade to newVer " + newVer + " completed");
    }

    public void mInsertNotification(String title, String message, String date) {

        ContentValues contentValues = new ContentValues();

        contentValues.put("_title", title);
        contentValues.put("_message", message);
        contentValues.put("_date_time", date);

        getWritableDatabase().insert(mNotificationsTable, null, contentValues);
    }

    public void mDeleteOldDataFromNotificationBasedonId(String mNotificationId) {

        // The database is closed after the delete; the next getWritableDatabase or
        // getReadableDatabase call on the helper reopens it.
        SQLiteDatabase mTblDbForDelete = getWritableDatabase();

        // A null id matches no row, so nothing is deleted
        if (mNotificationId != null) {
            mTblDbForDelete.delete(mNotificationsTable, "_id = ?", new String[]{mNotificationId});
        }
        mTblDbForDelete.close();
    }


    public Cursor getAllNotifications() {

        // The caller owns the returned cursor and must close it; ids autoincrement, so _id DESC
        // puts the latest inserts first.
        return getReadableDatabase().rawQuery("SELECT * FROM " + mNotificationsTable + " ORDER BY _id DESC", null);
    }

    public int getUnreadNotificationCount() {

        // Loads every unread row only to count them; the result is the cursor's row count.
        Cursor mNotificationsCursor = getReadableDatabase().rawQuery("SELECT * FROM " + mNotificationsTable + " where _read_flag = 0", null);

        return mNotificationsCursor.getCount();
    }

    public void mUpdateNotificationReadStatus() {

        SQLiteDatabase mDataBase = getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("_read_flag", 1);

        // With no where clause, every row in the table is set to read, not a single notification.
        mDataBase.update (mNotificationsTable, contentValues, null, null);
    }
}
