/*
 * Keeps admin records in one local SQLite table through a single shared helper. Rows are added
 * with mInsertAdmin, checked for existence by either ID column, listed newest-ID-first through a
 * cursor, updated by _admin_id, and deleted by the pair of IDs. Each row stores the admin ID, a
 * newer admin ID, the school name, a data string and a read flag that defaults to 0.
 */
package com.edu.dgdiary.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DgDiaryAdminDataBase extends SQLiteOpenHelper{

    /**
     * mCreateAdminTable reads this field during instance initialization, so it must stay declared
     * above it.
     */
    public String mAdminTable = "_tbl_notifications";
    private static String DB_NAME = "DgDiary2_DB.sqlite";
    /**
     * onUpgrade runs only when this number rises above the version stored in an existing database
     * file.
     */
    private static int DB_VERSION = 1;


    /**
     * _id is assigned by SQLite. _read_flag starts at 0 because no method in this class writes it.
     */
    private String mCreateAdminTable = "CREATE TABLE " + mAdminTable +
            " (_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, _admin_id TEXT, " +
            "_admin_id_New TEXT, _all_data_json TEXT, _school_name TEXT, " +
            "_read_flag INTEGER DEFAULT 0" +
            ")";

    /**
     * Shared helper cached by GET_DB_INSTANCE.
     */
    private static DgDiaryAdminDataBase mDGDiary;

    public DgDiaryAdminDataBase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Builds the helper on the first call with the given Context. Later calls return that same
     * helper and ignore their ctx argument.
     */
    public static DgDiaryAdminDataBase GET_DB_INSTANCE(Context ctx) {
        if (mDGDiary == null) {
            mDGDiary = new DgDiaryAdminDataBase(ctx, DB_NAME, null, DB_VERSION);
        }

        return mDGDiary;
    }

    /**
     * SQLiteOpenHelper calls this once, when the database file is first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(mCreateAdminTable);
    }

    /**
     * Adds one row without checking for duplicates, so two calls with the same IDs leave two rows;
     * getAdminCount or getNewAdminCount can be used first to test. _read_flag takes its default of
     * 0, and the database is left open.
     */
    public void mInsertAdmin(String adminid,String newAdminId,String adminschoolname,String alldata){
        ContentValues cValues = new ContentValues();
        cValues.put("_admin_id", adminid);
        cValues.put("_admin_id_New",newAdminId);
        cValues.put("_school_name",adminschoolname);
        cValues.put("_all_data_json",alldata);
        SQLiteDatabase db = getWritableDatabase();
        db.insert(mAdminTable, null, cValues);
        Log.e("values"," "+newAdminId +" "+adminid);
    }
    /**
     * Deletes only rows where both IDs match. A row whose _admin_id matches but whose
     * _admin_id_New differs stays. The database is closed afterward, and the next
     * getReadableDatabase or getWritableDatabase call reopens it.
     */
    public void mDeleteOldDataFromAdminBasedonId(String adminId, String newAdminID){
        SQLiteDatabase db=getWritableDatabase();
        db.execSQL("DELETE FROM '" + mAdminTable + "' WHERE _admin_id =? AND _admin_id_New =?", new Object[]{adminId, newAdminID});
        Log.e("values",""+adminId);
        db.close();
    }
    /**
     * Returns an open cursor that the caller must close. _admin_id holds TEXT, so the order is
     * textual: "9" comes before "10" here because '9' sorts above '1'.
     */
    public Cursor getAllAdmin(){
        String sql = "SELECT * FROM " + mAdminTable + " ORDER BY "+"_admin_id"+" DESC";
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery(sql,  null);
    }
    /**
     * Applies one step per version from oldVer up to newVer. Going from 1 to 3 runs case 1 (adding
     * _read_flag) and then the default case for 2, which changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {

        System.out.println("onUpgrade oldVer "+oldVer+" new Ver "+newVer);

        // Run a while loop from oldVer to newVer and cast db version change statements from lowest to highest
        while (oldVer < newVer) {
            switch (oldVer) {
                case 1: {
                    db.execSQL("ALTER TABLE " + mAdminTable + " ADD _read_flag INTEGER DEFAULT 0");
                    break;
                }
                default: {
                    break;
                }
            }
            oldVer++;
            System.out.println("onUpgrade to newVer "+newVer+" completed");
        }

    }

    /**
     * Returns true when at least one row's _admin_id equals adminId, and false for none.
     */
    public boolean getAdminCount(String adminId){
        // a null id never matches any row
        if (adminId == null) {
            return false;
        }
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from "+mAdminTable+"  where "+"_admin_id"+"=?", new String[]{adminId});
        int count = c.getCount();
        c.close();
        return count == 0 ? false : true;
    }
    /**
     * Same test as getAdminCount, but against the _admin_id_New column.
     */
    public boolean getNewAdminCount(String adminId) {
        // a null id never matches any row
        if (adminId == null) {
            return false;
        }
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("select * from "+mAdminTable+"  where "+"_admin_id_New"+"=?", new String[]{adminId});
        int count = c.getCount();
        c.close();
        return count == 0 ? false : true;
    }
    /**
     * Rewrites the data string and school name of every row whose _admin_id equals newAdminid.
     * _admin_id is set to the same value, so it stays unchanged, and _admin_id_New is left alone.
     * It returns true even when no row matched.
     */
    public boolean syncdataUpdateUserDetailsTable(String details,String  newAdminid, String schoolName){

        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        try {
            ContentValues args = new ContentValues();
            args.put("_admin_id", newAdminid);
            args.put("_all_data_json",details);
            args.put("_school_name",schoolName);
            String updatestr =  "_admin_id = ? ";
            String[] whereStr = {newAdminid };
            db.update(mAdminTable, args,updatestr, whereStr);
            Log.e("Testing Count","Not Found");
            db.setTransactionSuccessful();
        } finally {
            // If update throws, setTransactionSuccessful is never reached, so ending the
            // transaction rolls the change back.
            db.endTransaction();
        }

        return true;
    }

}
