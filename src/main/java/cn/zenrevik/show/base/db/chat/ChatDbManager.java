/*
 * Singleton that keeps one DatabaseWrapper open on the chat database for the current key,
 * reopening it when a different key is requested. By default it opens the file through SQLCipher
 * with a password derived from the key and a stored device value. If that fails, it opens the file
 * with plain Android SQLite and records the choice in preferences, so later opens skip SQLCipher.
 * The wrapper object is reused across keys, and only its underlying database is swapped. Its
 * preferences helper is built from MainActivity.getInstance().
 */
package cn.zenrevik.show.base.db.chat;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import cn.zenrevik.jx.base.log.LogSharedPreferenceUtil;
import cn.zenrevik.jx.base.utils.StringUtils;
import cn.zenrevik.show.KuwoLiveSdk;
import cn.zenrevik.show.base.utils.AppInfo;
import cn.zenrevik.show.base.utils.crypto.Md5Utils;
import cn.zenrevik.show.live.activities.MainActivity;

import net.sqlcipher.database.SQLiteDatabase;

public class ChatDbManager {

    private DatabaseWrapper dbHelper;
    private static ChatDbManager instance;
    private String currentDbName;
    private LogSharedPreferenceUtil preferences;
    /**
     * Preference key holding the device value that is mixed into the cipher password.
     */
    private static String PREF_NAME = "ideal";
    /**
     * Preference flag that defaults to true and is saved as false after a failed SQLCipher open.
     */
    private static String SQLCIPHER_PREF_KEY = "openSqlCipher";
    private static boolean librariesLoaded = false;


    private ChatDbManager() {
        if (preferences == null) {
            preferences = new LogSharedPreferenceUtil(MainActivity.getInstance());
        }
    }

    public static ChatDbManager getInstance() {
        if (instance == null) {
            synchronized (ChatDbManager.class) {
                if (instance == null) {
                    instance = new ChatDbManager();
                }
            }
        }
        return instance;
    }

    synchronized DatabaseWrapper getChatDbHelper(String dbKey) {
        if (TextUtils.isEmpty(dbKey)) {
            return null;
        }
        // The comparison ignores case, so asking for "Abc" right after "abc" keeps the current
        // database open.
        if (!StringUtils.equalsIgnoreCase(dbKey, currentDbName)) {
            currentDbName = dbKey;
            // The first call creates the wrapper. Later key switches close the previous database
            // before the same wrapper is pointed at the new one.
            if (dbHelper != null) {
                dbHelper.close();
            } else {
                dbHelper = new DatabaseWrapper();
            }
            boolean openCipher = preferences.readSharedPreferences(SQLCIPHER_PREF_KEY, true);
            if (openCipher) {
                // The static flag makes loadLibs run at most once per process.
                if (!librariesLoaded) {
                    SQLiteDatabase.loadLibs(KuwoLiveSdk.getContext());
                    librariesLoaded = true;
                }
                // The password is the MD5 hex of the key followed by the stored device value. Both
                // must stay the same for an existing encrypted file to open.
                String md5Hex = Md5Utils.md5Hex(dbKey + getDbKey());
                try {
                    ChatSqlCipherOpenHelper sqlCipherOpenHelper = new ChatSqlCipherOpenHelper(dbKey);
                    dbHelper.setCipherDatabase(sqlCipherOpenHelper.getWritableDatabase(md5Hex));
                } catch (Exception e) {
                    // Fall back to plain SQLite and stop trying SQLCipher from now on
                    ChatSqliteOpenHelper sqliteOpenHelper = new ChatSqliteOpenHelper(dbKey);
                    dbHelper.setAndroidDatabase(sqliteOpenHelper.getWritableDatabase());
                    preferences.saveSharedPreferences(SQLCIPHER_PREF_KEY,false);
                }
            } else {
                ChatSqliteOpenHelper sqliteOpenHelper = new ChatSqliteOpenHelper(dbKey);
                dbHelper.setAndroidDatabase(sqliteOpenHelper.getWritableDatabase());
            }
        }
        return dbHelper;
    }

    /**
     * The literal default "deviceId" marks that no value has been stored yet. In that case the
     * Android ID is read only when READ_PHONE_STATE is granted, otherwise an empty string is used,
     * and the result is saved. Whatever is saved is returned unchanged on every later call.
     */
    private String getDbKey() {
        String key = preferences.readSharedPreferences(PREF_NAME,"deviceId");
        if (key.equals("deviceId")) {
            String deviceId = "";
            if (ActivityCompat.checkSelfPermission(KuwoLiveSdk.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                deviceId = AppInfo.getAndroidId();
            preferences.saveSharedPreferences(PREF_NAME, deviceId == null ? "" : deviceId);
            key = deviceId == null ? "" : deviceId;
        }
        return key;
    }
}
