/*
 * Exercises DatabaseWrapper over an encrypted database opened through an inline SQLiteOpenHelper,
 * whose onCreate makes a chat_user table keyed by uid. The test takes one table through a
 * committed transaction, a replace, an update, a rolled-back transaction, a query and a delete. It
 * then reopens the database through the helper to confirm the delete reached the file.
 */
package cn.zenrevik.show.base.db.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The per-user chat store goes through DatabaseWrapper: with the (SQLCipher) database set, writes
 * of a committed transaction stay, replace overwrites by key, and an unfinished transaction is
 * rolled back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApp is not in the build yet
public class DatabaseWrapperTest {

    @Test
    public void chatRowsGoThroughTheCipherDatabase() {
        SQLiteOpenHelper helper = new SQLiteOpenHelper(RuntimeEnvironment.getApplication(), "chat_test.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table chat_user (uid text primary key, name text)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        DatabaseWrapper wrapper = new DatabaseWrapper();
        wrapper.setCipherDatabase(helper.getWritableDatabase("key"));
        // isOpen confirms the wrapper took the database it was given.
        assertTrue(wrapper.isOpen());

        wrapper.beginTransaction();
        wrapper.insert("chat_user", null, row("1", "a"));
        wrapper.insert("chat_user", null, row("2", "b"));
        // Marking success before endTransaction is what commits rows 1 and 2.
        wrapper.setTransactionSuccessful();
        wrapper.endTransaction();

        // Row 2 already exists, so replace overwrites it: uid 2 now holds b2 and there is still
        // one row for it.
        wrapper.replace("chat_user", null, row("2", "b2"));
        assertEquals(1, wrapper.update("chat_user", row("1", "a2"), "uid=?", new String[]{"1"}));

        wrapper.beginTransaction();
        wrapper.insert("chat_user", null, row("3", "c"));
        // Row 3 is dropped here, which leaves rows 1 (a2) and 2 (b2).
        wrapper.endTransaction(); // not successful: rolled back

        // Ordered by uid, so row 1 comes first and the two name checks below are stable.
        Cursor c = wrapper.query("chat_user", new String[]{"uid", "name"}, null, null, null, null, "uid", null);
        assertEquals(2, c.getCount());
        c.moveToFirst();
        assertEquals("a2", c.getString(1));
        c.moveToNext();
        assertEquals("b2", c.getString(1));
        c.close();

        assertEquals(1, wrapper.delete("chat_user", "uid=?", new String[]{"1"}));
        wrapper.close();
        // The helper reopens the same file after the wrapper has closed, so a missing row 1 shows
        // the delete persisted.
        assertFalse(helper.getWritableDatabase("key").query("chat_user", null, "uid=?", new String[]{"1"}, null, null, null).moveToFirst());
    }

    private static ContentValues row(String uid, String name) {
        ContentValues v = new ContentValues();
        v.put("uid", uid);
        v.put("name", name);
        return v;
    }
}
