package cn.zenrevik.show.mod.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvaro.base_lib.UserScreensApp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.show.listener.JsonCallbackAdapter;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

/**
 * Job 40 (room chat): a public chat frame of the room's chat line, as the socket hands it over
 * (even in two pieces), is parsed into the room's chat message with sender and text and reaches
 * the chat observers; a frame from a sender the user has blacklisted is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class ChatManagerImplTest {

    @Test
    public void publicChatFrameReachesTheRoomChatAndABlacklistedSenderIsDropped() throws Exception {
        final List<JSONObject> messages = new ArrayList<>();
        JsonCallbackAdapter chat = new JsonCallbackAdapter() {
            @Override
            public void onJson(JSONObject json) {
                messages.add(json);
            }
        };
        ObserverManager.attach(ObserverType.OBSERVER_CHAT_MGR, chat);
        ChatManagerImpl line = (ChatManagerImpl) Modules.getUserModule();
        LiveRoomPrefs.addToBackList(RuntimeEnvironment.getApplication(), "909");

        String frame = "<resp c=\"1\" t=\"1\" f=\"808\" n=\"0__123_%E5%B0%8F%E7%8E%8B\" ext=\"\">#|%E4%BD%A0%E5%A5%BD</resp>\r\n";
        line.onSocketData(frame.substring(0, 30), "test");
        line.onSocketData(frame.substring(30), "test");
        line.onSocketData(frame.replace("f=\"808\"", "f=\"909\""), "test");
        shadowOf(Looper.getMainLooper()).idle();
        ObserverManager.detach(ObserverType.OBSERVER_CHAT_MGR, chat);

        assertEquals(1, messages.size());
        JSONObject message = messages.get(0);
        assertEquals("channel", message.getString("cmd"));
        assertEquals("你好", message.getString("value"));
        assertEquals("小王", message.getString("fn"));
        assertEquals("808", message.getString("fchatid"));
    }
}
