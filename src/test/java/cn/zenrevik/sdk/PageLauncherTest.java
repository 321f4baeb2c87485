/*
 * Runs the whole path from PageLauncher.openLiveRoom to a shown room fragment against a one-shot
 * HTTP server on a loopback port. The server thread answers the first request with the canned
 * enter-room reply and keeps the raw request so its query can be checked. Before the launch, the
 * module's command base URL is pointed at that server and a guest user is set. The started intent
 * is then fed to the live host, and the test idles until the room fragment is on top.
 */
package cn.zenrevik.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belvaro.base_lib.UserScreensApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.zenrevik.jx.base.utils.KwThreadPool;
import cn.zenrevik.show.base.model.UserInfo2;
import cn.zenrevik.show.base.utils.LiveUrls;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.manager.Modules;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.liveroom.LiveRoomFragment;

/**
 * Watch a live room: PageLauncher.openLiveRoom starts the live host with the room extras;
 * the host routes them once a user is signed in and asks the server to enter the room; the
 * server's enter-room reply (served on a local port) is parsed by the program and opens the room
 * fragment with that room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class PageLauncherTest {

    /**
     * The reply the local server sends; its room id and ownerid are what the assertions at the end
     * read back from the parsed room.
     */
    private static final String ENTER_ROOM = "{\"status\":1,\"cmd\":\"enterroom\",\"systm\":1700000000,"
            + "\"room\":{\"id\":\"123456\",\"name\":\"room\",\"logo\":\"\",\"artpic\":\"\",\"livemethod\":\"1\","
            + "\"livestatus\":\"2\",\"ownerid\":\"77\",\"onlinecnt\":\"5\"},\"live\":{},"
            + "\"chatroom\":{\"ip\":\"localhost\",\"port\":\"1\",\"channel\":{\"login\":{\"id\":\"1\",\"sig\":\"s\","
            + "\"chatname\":\"guest\"}}},\"user\":{\"id\":\"42\",\"audioshow\":0}}";

    @Test
    public void openLiveRoomEntersTheRoomAndShowsItsFragment() throws Exception {
        FragmentControl.getInstance().popAllFragment(); // a new host
        // requests of the tests before may still hold all the shared pool's threads (each waits out
        // the DNS fallback, as their servers can't be had); the enter-room request needs one
        CountDownLatch poolFree = new CountDownLatch(1);
        // The latch can only count down once the pool runs this task, which proves a pool thread
        // is free before the enter-room request is issued; 60 s bounds the wait.
        KwThreadPool.runThread(poolFree::countDown);
        assertTrue(poolFree.await(60, TimeUnit.SECONDS));
        // Port 0 lets the system pick a free port, a backlog of 1 is enough for the single
        // request, and binding to loopback keeps it off the network.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final StringBuilder request = new StringBuilder();
        Thread serve = new Thread(() -> {
            try (Socket peer = server.accept()) {
                InputStream in = peer.getInputStream();
                byte[] buf = new byte[4096];
                // One read is taken as the whole request, which is enough for the request line the
                // assertion checks; Math.max turns a -1 from an early close into an empty string.
                int n = in.read(buf);
                request.append(new String(buf, 0, Math.max(n, 0), "UTF-8"));
                byte[] body = ENTER_ROOM.getBytes("UTF-8");
                OutputStream out = peer.getOutputStream();
                // HTTP/1.0 with Content-Length tells the client where the body ends, without
                // chunking or keep-alive.
                out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes("UTF-8"));
                out.write(body);
                out.flush();
            } catch (Exception ignored) {
            }
        });
        serve.start();
        // Every command URL the module builds now goes to the local server, port included.
        LiveUrls.proxyCmdBase = "http://localhost:" + server.getLocalPort() + "/proxy.p?cmd=";
        // a guest, as the anonymous login signs one in
        UserInfo2 guest = new UserInfo2(UserInfo2.LoginType.ANONY);
        // The name and pic become the uid and sid of the request, as the query assertion below
        // shows (uid=42&sid=sid).
        guest.setAnonymousName("42");
        guest.setAnonymousPic("sid");
        Modules.getLiveModule().setCurrentUser(guest);

        // as a banner of the live list opens a room
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PageLauncher.openLiveRoom(caller, "123456");
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // the host routes in onCreate; the room's own views are not built here
        Robolectric.buildActivity(MainActivity.class, started).create();
        assertTrue(UserScreensApp.idleUntil(
                () -> FragmentControl.getInstance().getTopFragment() instanceof LiveRoomFragment));
        // The room id passed to openLiveRoom arrives as rid, and the query must start with exactly
        // these parameters in this order.
        assertTrue(request.toString().startsWith("GET /proxy.p?cmd=enterroom&uid=42&sid=sid&rid=123456&"));
        LiveRoomFragment room = (LiveRoomFragment) FragmentControl.getInstance().getTopFragment();
        // The id comes back as a number although the reply holds it as the string "123456".
        assertEquals(123456L, (long) room.liveRoom.getId());
        assertEquals("77", room.liveRoom.getOwnerId());
        server.close();
    }
}
