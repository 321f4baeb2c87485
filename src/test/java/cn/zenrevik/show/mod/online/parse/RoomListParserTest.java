/*
 * Feeds RoomListParser two hand-built HTTP replies and checks what the search page adapter
 * attached under OBSERVER_ONLINELIST receives. A 200 reply with one room should report ok with
 * that room's decoded name and online count. Any other status should report failure with no rooms.
 */
package cn.zenrevik.show.mod.online.parse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.zenrevik.show.base.http.HttpResponse;
import cn.zenrevik.show.base.model.LiveRoom;
import cn.zenrevik.show.listener.SearchCallbackAdapter;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Search: the hottest-singer rooms that the search page shows under its box
 * (HallPresenter.requestOnlineList -> RoomListParser) reach the page's onUserListUpdated; a reply
 * with another status reports failure and no rooms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApp is not in the build yet
public class RoomListParserTest {

    private final List<String> events = new ArrayList<>();

    private final SearchCallbackAdapter searchPage = new SearchCallbackAdapter() {
        @Override
        public void onUserListUpdated(boolean ok, List<LiveRoom> rooms, String message) {
            // Each call is formatted as ok or failed, followed by name/count for every room; a
            // null room list adds nothing.
            StringBuilder sb = new StringBuilder(ok ? "ok" : "failed");
            if (rooms != null) {
                for (LiveRoom room : rooms) {
                    sb.append(' ').append(room.getNickname()).append('/').append(room.getOnlineCnt());
                }
            }
            events.add(sb.toString());
        }
    };

    @After
    public void detach() {
        ObserverManager.detach(ObserverType.OBSERVER_ONLINELIST, searchPage);
    }

    /**
     * The reply is marked as a successful request and carries the body as UTF-8 bytes, so only the
     * body's status decides the outcome.
     */
    private static HttpResponse reply(String body) {
        HttpResponse response = new HttpResponse();
        response.success = true;
        response.data = body.getBytes(StandardCharsets.UTF_8);
        return response;
    }

    @Test
    public void roomsReachTheSearchPage() {
        ObserverManager.attach(ObserverType.OBSERVER_ONLINELIST, searchPage);

        new RoomListParser().onResponse(reply(
                "{\"status\":\"200\",\"data\":[{\"rid\":\"12\",\"name\":\"Ann%20Li\",\"onlinecnt\":\"30\"}]}"));
        // A status of 500 with no data must still call the page, with failure and no rooms.
        new RoomListParser().onResponse(reply("{\"status\":\"500\"}"));
        // Both deliveries are posted, so the looper is idled once before comparing.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ok Ann Li/30, failed]", events.toString());
    }
}
