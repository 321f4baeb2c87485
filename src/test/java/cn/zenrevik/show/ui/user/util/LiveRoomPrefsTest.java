package cn.zenrevik.show.ui.user.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Room chat: chat and gift messages from a user on the local black list are dropped; the
 * server's "-1" means an empty list, and taking a user off the list lets the messages through again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApp is not in the build yet
public class LiveRoomPrefsTest {

    @Test
    public void blackListedSendersAreBlockedUntilRemoved() {
        Context context = RuntimeEnvironment.getApplication();
        new LiveRoomPrefs(context).putString(LiveRoomPrefs.KEY_BACK_LIST, "-1");
        assertFalse(LiveRoomPrefs.isBlocked(context, "1001"));

        LiveRoomPrefs.addToBackList(context, "1001");
        LiveRoomPrefs.addToBackList(context, "2002");
        assertTrue(LiveRoomPrefs.isInBackList(context, "1001"));
        assertTrue(LiveRoomPrefs.isBlocked(context, "2002"));
        assertFalse(LiveRoomPrefs.isBlocked(context, "100"));

        LiveRoomPrefs.removeFromBackList(context, "1001");
        assertFalse(LiveRoomPrefs.isBlocked(context, "1001"));
        assertTrue(LiveRoomPrefs.isBlocked(context, "2002"));
    }

    /** A caller outside a live screen passes no context, as the constructor allows: its block is kept all the same. */
    @Test
    @Config(application = UserScreensApp.class) // starts the live SDK, whose context then serves
    public void aBlockMadeWithoutAContextIsKept() {
        LiveRoomPrefs.addToBackList(null, "3003");
        assertTrue(LiveRoomPrefs.isBlocked(RuntimeEnvironment.getApplication(), "3003"));
        assertTrue(LiveRoomPrefs.isInBackList(null, "3003"));
        LiveRoomPrefs.removeFromBackList(null, "3003");
        assertFalse(LiveRoomPrefs.isBlocked(RuntimeEnvironment.getApplication(), "3003"));
    }
}
