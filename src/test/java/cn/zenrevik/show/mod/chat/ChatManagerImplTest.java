package cn.zenrevik.show.mod.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.belvaro.base_lib.UserScreensApp;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.zenrevik.jx.chat.entity.MyMessage;
import cn.zenrevik.jx.chat.widget.ChatListView;
import cn.zenrevik.lib.R;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.base.model.ShowRoomInfo;
import cn.zenrevik.show.listener.JsonCallbackAdapter;
import cn.zenrevik.show.mod.liveplay.LivePlayResult;
import cn.zenrevik.show.mod.response.RoomManager;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.observer.ObserverManager;
import cn.zenrevik.show.observer.ObserverType;
import cn.zenrevik.show.ui.room.fragment.PubChatFragment;
import cn.zenrevik.show.ui.user.util.LiveRoomPrefs;

/**
 * Room chat: a public chat frame of the room's chat line, as the socket hands it over
 * (even in two pieces), is parsed into the room's chat message with sender and text and reaches
 * the chat observers; a frame from a sender the user has blacklisted is dropped. A text sent on the
 * chat line comes back to the room chat and shows in the room's public chat list.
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

    /**
     * The room's chat line, as the room opens it with the chat server that enter-room named: login and
     * join with the issued signatures, then a text the user sends goes out on the channel and the
     * server's relay of it reaches the room's chat observers and the room's public chat list.
     */
    @Test
    public void aTextSentOnTheChatLineComesBackToTheRoomChat() throws Exception {
        final List<JSONObject> messages = new ArrayList<>();
        JsonCallbackAdapter chat = new JsonCallbackAdapter() {
            @Override
            public void onJson(JSONObject json) {
                messages.add(json);
            }
        };
        final List<String> lines = new ArrayList<>();
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread chatServer = new Thread(() -> {
            try (Socket peer = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), "GB2312"));
                OutputStream out = peer.getOutputStream();
                for (String line; (line = in.readLine()) != null; ) {
                    synchronized (lines) {
                        lines.add(line);
                    }
                    String id = line.substring(3, line.indexOf('&'));
                    if (line.contains("content=login:") || line.contains("content=join:")) {
                        out.write(("<resp id=\"" + id + "\"><result status=\"ok\"/></resp>\r\n").getBytes("GB2312"));
                    } else if (line.contains("&type=1&")) {
                        String said = URLDecoder.decode(line.substring(line.indexOf("content=") + 8), "GB2312");
                        out.write(("<resp c=\"1\" t=\"1\" f=\"42\" n=\"0__100001_Ann\" ext=\"\">#|"
                                + URLEncoder.encode(said.substring(said.indexOf(':') + 1), "UTF-8") + "</resp>\r\n").getBytes("GB2312"));
                    }
                    out.flush();
                }
            } catch (Exception ignored) {
            }
        });
        chatServer.start();
        // the enter-room reply names the chat server and the signatures of the login and the join
        new LivePlayResult().parse("{\"status\":1,\"cmd\":\"enterroom\",\"systm\":1700000000,\"room\":{\"id\":\"100001\","
                + "\"name\":\"room\",\"logo\":\"\",\"artpic\":\"\",\"livemethod\":\"1\",\"livestatus\":\"2\",\"ownerid\":\"77\","
                + "\"onlinecnt\":\"5\",\"cleanmess\":0},\"live\":{},\"chatroom\":{\"ip\":\"127.0.0.1\",\"port\":\""
                + server.getLocalPort() + "\",\"tm\":\"1700000000\",\"channel\":{\"login\":{\"id\":\"42\",\"sig\":\"s1\","
                + "\"chatname\":\"Ann\"},\"join\":{\"id\":\"100001\",\"sig\":\"s2\"}}},\"user\":{\"id\":\"42\",\"audioshow\":0}}");
        ShowRoomInfo room = RoomManager.getInstance().getRoom().getPlayer();
        ObserverManager.attach(ObserverType.OBSERVER_CHAT_MGR, chat);
        ChatManagerImpl line = (ChatManagerImpl) Modules.getUserModule();
        // the public chat asks the room's gift history, here of a local server that has none
        HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        web.createContext("/", x -> {
            x.sendResponseHeaders(200, 0);
            x.getResponseBody().write("{\"status\":\"0\"}".getBytes("UTF-8"));
            x.close();
        });
        web.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(web.getAddress().getPort()));
        PubChatFragment pubChat = new PubChatFragment();
        Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, pubChat).commitNow();

        // as the video rooms enter: the chat line with the room's public chat
        line.onFragmentMessage(pubChat, room, "test");
        assertTrue(UserScreensApp.idleUntil(() -> {
            synchronized (lines) {
                return lines.size() >= 2;
            }
        }));
        assertTrue(line.canSend(room, "42", "晚上好"));
        assertTrue(UserScreensApp.idleUntil(() -> !messages.isEmpty()));
        ChatListView list = pubChat.getView().findViewById(R.id.content_list);
        assertTrue(UserScreensApp.idleUntil(() -> list.getAdapter().getCount() == 1));
        line.onLeaveRoom();
        ObserverManager.detach(ObserverType.OBSERVER_CHAT_MGR, chat);
        server.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        web.stop(0);

        assertTrue(lines.get(0), lines.get(0).startsWith("id=1&sig=s1&t=1700000000&channel=0&type=0&content=login:42:Ann&"));
        assertEquals("id=2&sig=s2&t=1700000000&channel=100001&type=0&content=join:42", lines.get(1));
        assertEquals("channel", messages.get(0).getString("cmd"));
        assertEquals("晚上好", messages.get(0).getString("value"));
        assertEquals("Ann", messages.get(0).getString("fn"));
        assertEquals("晚上好", ((MyMessage) list.getAdapter().getItem(0)).getJsonObject().getString("value"));
    }

    /**
     * The room is left while the chat line's first connect is still pending: the line that then
     * connects is closed at once and does not log in.
     */
    @Test
    public void aLineThatConnectsAfterTheRoomIsLeftDoesNotLogIn() throws Exception {
        final List<String> lines = new ArrayList<>();
        final boolean[] closed = {false};
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread chatServer = new Thread(() -> {
            try (Socket peer = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(peer.getInputStream(), "GB2312"));
                for (String line; (line = in.readLine()) != null; ) {
                    synchronized (lines) {
                        lines.add(line);
                    }
                }
            } catch (Exception ignored) {
            }
            synchronized (lines) {
                closed[0] = true;
            }
        });
        chatServer.start();
        ShowRoomInfo room = new ShowRoomInfo();
        room.setNickname("127.0.0.1");
        room.setCover(String.valueOf(server.getLocalPort()));
        ChatManagerImpl line = (ChatManagerImpl) Modules.getUserModule();

        line.onRoomEntered(room, "test");
        line.onLeaveRoom();
        UserScreensApp.idleUntil(() -> {
            synchronized (lines) {
                return closed[0] || !lines.isEmpty();
            }
        });
        server.close();

        synchronized (lines) {
            assertEquals(new ArrayList<String>(), lines);
            assertTrue(closed[0]);
        }
    }

    /**
     * The room as the user has it (signed in through the partner login, the live servers' replacement): two
     * texts typed into the room's input and sent show in the room's public chat; an empty one is not sent.
     */
    @Test
    public void textsTypedInTheRoomShowInItsPublicChat() throws Exception {
        LiveRoomSession.signIn("7");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            room.shown(R.id.edit_text).performClick(); // 说点什么 opens the input
            LiveRoomSession.until(() -> room.shown(R.id.liveroom_chat_edittext) != null);
            EditText input = (EditText) room.shown(R.id.liveroom_chat_edittext);
            ChatListView list = room.host.get().findViewById(R.id.room_pub_chat_container).findViewById(R.id.content_list);
            for (String text : new String[]{"大家好", "第二条消息", ""}) {
                input.setText(text);
                room.shown(R.id.send_btn).performClick();
            }
            List<String> said = new ArrayList<>();
            assertTrue(LiveRoomSession.until(() -> {
                said.clear();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    JSONObject message = ((MyMessage) list.getAdapter().getItem(i)).getJsonObject();
                    if ("channel".equals(message.optString("cmd"))) {
                        said.add(message.optString("value"));
                    }
                }
                return said.size() >= 2;
            }));
            assertEquals("", input.getText().toString());
            assertEquals(Arrays.asList("大家好", "第二条消息"), said);
        } finally {
            room.close();
        }
    }

    /**
     * A new user (rich level 1, 2000 coins: more than the bullet's 500) sends a text with bullet mode on: it goes
     * out on the chat line and shows in the room's public chat, with no pay prompt.
     */
    @Test
    public void aBulletOfAUserWithCoinsGoesOut() throws Exception {
        LiveRoomSession.signIn("16");
        LiveRoomSession room = LiveRoomSession.enterRoom("100001");
        try {
            room.shown(R.id.edit_text).performClick();
            LiveRoomSession.until(() -> room.shown(R.id.liveroom_chat_edittext) != null);
            room.shown(R.id.switch_bullet_screen).performClick();
            ((EditText) room.shown(R.id.liveroom_chat_edittext)).setText("弹幕来了");
            room.shown(R.id.send_btn).performClick();
            ChatListView list = room.host.get().findViewById(R.id.room_pub_chat_container).findViewById(R.id.content_list);
            assertTrue(LiveRoomSession.until(() -> {
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    JSONObject message = ((MyMessage) list.getAdapter().getItem(i)).getJsonObject();
                    if ("channel".equals(message.optString("cmd")) && "弹幕来了".equals(message.optString("value"))) {
                        return true;
                    }
                }
                return false;
            }));
        } finally {
            room.close();
        }
    }
}
