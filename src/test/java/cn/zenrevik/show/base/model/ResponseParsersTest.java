/*
 * Feeds hand-written JSON answers to the module's parsers and checks the model objects they build.
 * Each test targets one parser: RoomListResponse.fromJson, LiveUserInfo.fromJson,
 * JsonResponse.parse with isSessionExpired, and GiftListHandler.parseAudioGifts. The gift parser's
 * result arrives through an observer once the main looper runs, rather than as a return value.
 */
package cn.zenrevik.show.base.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.show.listener.ImageListenerAdapter;
import cn.zenrevik.show.mod.response.GiftListHandler;
import cn.zenrevik.show.mod.response.RoomEnums;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.chat.gift.GiftItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The live server's JSON answers as the module's own parsers read them: url-encoded texts come out
 * decoded, missing keys take the parser's defaults, and a bad entry does not stop a list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApp is not in the build yet
public class ResponseParsersTest {

    @Test
    public void roomListDecodesItsStatusAndKeepsBadEntriesAsNull() throws Exception {
        // statusdesc is percent-encoded UTF-8, systm only fits a long, and the second roomlist
        // entry is the bare number 5 rather than an object.
        RoomListResponse response = RoomListResponse.fromJson(new JSONObject(
                "{\"cmd\":\"getroomlist\",\"status\":1,\"statusdesc\":\"%E6%88%90%E5%8A%9F\",\"systm\":1700000000123,"
                        + "\"roomlist\":[{\"id\":\"7\",\"singer\":\"s\",\"song\":\"a\"},5]}"));

        assertEquals("getroomlist", response.cmd);
        assertEquals("成功", response.statusDesc);
        assertEquals(1700000000123L, response.sysTime);
        // The bad entry is not dropped: the list keeps size 2 with null in its place, so callers
        // must handle null items.
        assertEquals(2, response.roomList.size());
        assertEquals("7", response.roomList.get(0).id);
        assertNull(response.roomList.get(1));
        // A null JSON object gives a null response, not an exception.
        assertNull(RoomListResponse.fromJson(null));
    }

    @Test
    public void liveUserDecodesNameAndDefaultsToOnline() throws Exception {
        LiveUserInfo user = LiveUserInfo.fromJson(new JSONObject(
                "{\"id\":\"42\",\"nickname\":\"%E5%B0%8F%E6%98%8E\",\"fans\":3}"));

        assertEquals("小明", user.getNickname());
        // The JSON has no online status, so the parser's default "1" is expected; fans is read as
        // an int.
        assertEquals("1", user.getOnlineStatus());
        assertEquals(3, user.getFans());
    }

    @Test
    public void onlyCode20001MeansTheSessionExpired() {
        assertTrue(JsonResponse.isSessionExpired(JsonResponse.parse("{\"result\":0,\"code\":20001,\"msg\":\"x\"}")));
        assertFalse(JsonResponse.isSessionExpired(JsonResponse.parse("{\"result\":0,\"code\":20002}")));
        // Input that is not JSON still yields a response object with resultCode 0, so the check
        // needs no null guard.
        JsonResponse broken = JsonResponse.parse("not json");
        assertEquals(0, broken.resultCode);
        assertFalse(JsonResponse.isSessionExpired(broken));
    }

    @Test
    public void audioGiftListSkipsABadEntryAndOrdersBySortOrder() {
        final List<String> seen = new ArrayList<>();
        // Only this callback is overridden; it records the result code and then the gift ids in
        // the order the items array holds them.
        ImageListenerAdapter panel = new ImageListenerAdapter() {
            @Override
            public void onPanelDataLoaded(RoomEnums.ResultCode code, HashMap<Integer, ArrayList<GiftInfo>> groups,
                    GiftItem[] items, ArrayList<String> strings, boolean mobile, boolean audio) {
                seen.add(code.name());
                for (int i = 0; items != null && i < items.length; i++) {
                    seen.add(items[i].getGiftId());
                }
            }
        };
        long now = System.currentTimeMillis() / 1000;
        // A start 60 s ago and an end 60 s ahead, in seconds like now, put every gift inside its
        // show window while the test runs.
        String live = "\"show\":\"1\",\"starttm\":\"" + (now - 60) + "\",\"endtm\":\"" + (now + 60) + "\"";
        // Attached before parsing because the handler reports through the observer manager, and
        // detached in finally so a failing parse leaves no listener behind for later tests.
        ObserverManager.attach(ObserverType.OBSERVER_ROOM, panel);
        try {
            // gift 2 has no coin, so GiftInfo.parse gives null for it
            new GiftListHandler(false, true).parseAudioGifts("{\"stat\":\"200\",\"data\":["
                    + "{\"id\":\"1\",\"coin\":\"10\",\"type\":\"1\"," + live + "},"
                    + "{\"id\":\"2\",\"type\":\"2\"," + live + "},"
                    + "{\"id\":\"3\",\"coin\":\"10\",\"type\":\"3\"," + live + "}]}");
            // The callback is expected only after the main looper is idled, which runs anything
            // the handler posted there.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ObserverManager.detach(ObserverType.OBSERVER_ROOM, panel);
        }

        // Gift 2 is missing and gift 3 comes before gift 1, so the input order is not kept.
        assertEquals("[SUCCESS, 3, 1]", seen.toString());
    }
}
