/*
 * Singleton SQLite helper for the main database file. The first getInstance call builds it and
 * opens the writable database at once, so creation or upgrade runs during construction. A new
 * database gets the music table and then runs every upgrade step from version 1, so a fresh
 * install and an upgraded one end with the same tables. SQL errors are reported, not thrown.
 */
package cn.zenrevik.show.base.db;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.ErrorReporter;

public class DbCenter extends SQLiteOpenHelper {

    private final static String TAG = "DbCenter";

    private static int DB_VERSION = 2;
    private static String DB_NAME = "kwshow.db";

    /**
     * 数据库单例
     */
    private static DbCenter instance;

    private DbCenter() {
        super(KuwoLiveSdk.getContext(), DB_NAME, null,
                DB_VERSION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            this.setWriteAheadLoggingEnabled(true);

        // Opening here makes onCreate or onUpgrade run inside getInstance instead of at the first
        // DAO access.
        super.getWritableDatabase();
    }

    public static DbCenter getInstance() {
        if (instance == null) {
            synchronized (DbCenter.class) {
                if (instance == null) {
                    instance = new DbCenter();
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        execSql(db, TableSql.createMusicSql());
        onUpgrade(db, 1, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Step i migrates version i to i+1. With DB_VERSION 2, only case 1 runs, and it adds the
        // two audio tables. A new version needs a new case.
        for (int i = oldVersion; i < newVersion; i++) {
            switch (i) {
                case 1:
                    createTables(db);
            }
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Errors are reported and swallowed, so a failed CREATE leaves that table missing without
     * stopping the later steps.
     */
    private void execSql(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            ErrorReporter.report(false,e);
        }
    }

    private void createTables(SQLiteDatabase db) {
        execSql(db, TableSql.createAudioMusicSql());
        execSql(db, TableSql.createAudioDownloadMusicSql());
    }
}
