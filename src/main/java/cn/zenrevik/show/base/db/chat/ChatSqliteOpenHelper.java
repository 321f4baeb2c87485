/*
 * Plain Android SQLite open helper used when SQLCipher is turned off or fails to open. It uses the
 * same MD5-hex file name and version 1 as the cipher helper, and hands table creation and upgrades
 * to DatabaseInitializer when that instance is present.
 */
package cn.zenrevik.show.base.db.chat;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.crypto.Md5Utils;

class ChatSqliteOpenHelper extends SQLiteOpenHelper {

    private final static String TAG = "ChatDbCenterAndroid";

    private static int VERSION = 1;

    private DatabaseInitializer delegate;

    ChatSqliteOpenHelper(String dbName) {
        super(KuwoLiveSdk.getContext(),
                Md5Utils.md5Hex(dbName), null, VERSION);
        delegate = DatabaseInitializer.getInstance();
    }

    /**
     * SQLiteOpenHelper calls this only when the database file has no schema yet, so the chat
     * tables are built once per key.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        if (delegate != null) {
            delegate.createTables(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (delegate != null) {
            delegate.onUpgrade(db, oldVersion, newVersion);
        }
    }

}
