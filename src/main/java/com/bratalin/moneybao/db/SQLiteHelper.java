/*
 * SQLite store with a single table of (auto id, type, name) rows. insert adds one row per call,
 * and query finds rows by exact name, so "has this been recorded" means the returned cursor is not
 * empty.
 */
package com.bratalin.moneybao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 记录领过奖励的任务（如安装过的 APP），按名称查询是否已经记录过
 */
public class SQLiteHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "reward_task.db";
    /**
     * Raising this makes onUpgrade drop and recreate the table, which erases every existing
     * record.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "task_record";

    public SQLiteHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is not unique, so recording the same name twice stores two rows.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * 记录一条：type 为任务类别，name 为名称
     */
    public long insert(String type, String name) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("name", name);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * 按名称查询记录，args[0] 为名称
     */
    public Cursor query(String[] args) {
        // args must hold exactly one value for the single ? placeholder; the caller owns the
        // returned Cursor and must close it.
        return getReadableDatabase().query(TABLE, null, "name = ?", args, null, null, null);
    }
}
