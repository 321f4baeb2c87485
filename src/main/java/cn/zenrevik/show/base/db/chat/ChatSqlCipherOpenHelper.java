/*
 * SQLCipher open helper for a chat database whose file name is the MD5 hex of the key. Table
 * creation and upgrades are handed to the shared DatabaseInitializer and are skipped if it is
 * null. ChatDbManager supplies the password when it opens the database.
 */
package cn.zenrevik.show.base.db.chat;

import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.crypto.Md5Utils;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

class ChatSqlCipherOpenHelper extends SQLiteOpenHelper {

    private final static String TAG = "ChatDbCenter";

    private static int VERSION = 1;

    private DatabaseInitializer delegate;

    protected ChatSqlCipherOpenHelper(String dbName) {
        // ChatSqliteOpenHelper hashes the same way, so for one key both helpers point at the same
        // file name.
        super(KuwoLiveSdk.getContext(), Md5Utils.md5Hex(dbName), null, VERSION);
        delegate = DatabaseInitializer.getInstance();
    }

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
