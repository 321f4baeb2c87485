/*
 * Base class for data-access objects: it fetches the shared writable database from the DbCenter
 * singleton on first use, caches it per instance, and resolves string resources through the SDK
 * context.
 */
package cn.zenrevik.show.base.db;

import android.database.sqlite.SQLiteDatabase;

import cn.zenrevik.show.KuwoLiveSdk;

public abstract class BaseDao {

    private SQLiteDatabase database;

    protected SQLiteDatabase getDatabase() {
        if (database == null) {
            database = DbCenter.getInstance().getWritableDatabase();
        }
        return database;
    }

    protected static String getString(int id) {
        return KuwoLiveSdk.getContext().getString(id);
    }

}
