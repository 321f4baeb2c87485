/*
 * Checks that SQLiteHelper keeps one row per insert of an app name, so the count that a name query
 * returns right after an insert tells whether that app was new. recordsAfterInstall inserts and
 * then queries by the same name. The test relies on one helper instance keeping its rows across
 * all three calls.
 */
package com.bratalin.moneybao.db;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The install-an-app reward (tasks, wallet) is paid when the app's record is the only one: a
 * second install of the same app finds two records and earns nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SQLiteHelperTest {

    /**
     * Inserts a row under the "APP名称" column and returns how many rows the name query matches. The
     * count is read inside the try block, before the cursor is closed.
     */
    private int recordsAfterInstall(SQLiteHelper helper, String appName) {
        helper.insert("APP名称", appName);
        try (Cursor cursor = helper.query(new String[]{appName})) {
            return cursor.getCount();
        }
    }

    @Test
    public void onlyTheFirstInstallOfAnAppIsNew() {
        SQLiteHelper helper = new SQLiteHelper(RuntimeEnvironment.getApplication());
        assertEquals(1, recordsAfterInstall(helper, "游戏A"));
        assertEquals(1, recordsAfterInstall(helper, "游戏B"));
        // A second insert of 游戏A gives 2, while the insert of 游戏B left 游戏A's count at 1, so the
        // query matches on the name alone.
        assertEquals(2, recordsAfterInstall(helper, "游戏A"));
    }
}
