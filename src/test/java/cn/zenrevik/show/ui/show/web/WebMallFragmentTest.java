/*
 * Opens a store page from a stand-alone caller activity and serves its HTML from an in-process
 * HttpServer on the loopback address. It then checks the address the WebView loads, the text it
 * shows and its layout. The server and the host are fields, so closeHost can stop and destroy them
 * even when an assertion fails partway through. The page text is read through the
 * ShadowPageWebView shadow. The bridge object is taken from the interfaces registered on the
 * WebView and called directly, as the page's script would call it.
 */
package cn.zenrevik.show.ui.show.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.belvaro.base_lib.UserScreensApp;

import com.bratalin.moneybao.ShadowPageWebView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import cn.zenrevik.lib.R;
import cn.zenrevik.sdk.PageLauncher;
import cn.zenrevik.show.LiveRoomSession;
import cn.zenrevik.show.live.activities.MainActivity;
import cn.zenrevik.show.ui.common.KwTitleBar;
import cn.zenrevik.show.ui.fragment.FragmentControl;
import cn.zenrevik.show.ui.utils.KwJavaScriptInterfaceEx;

/**
 * H5 pages: the host app opens a store page in the live host; the page fills the screen
 * under its title bar and shows what its server serves; the page's script reaches
 * the app through "KuwoInterface": asking for the device info answers with the signed-in user's
 * id and session, and setting the title changes the page's title bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class WebMallFragmentTest {

    private ActivityController<MainActivity> host;
    private HttpServer server;

    /** the host goes, and with it the pages that listen to the live module */
    @After
    public void closeHost() {
        if (host != null) {
            host.destroy();
        }
        if (server != null) {
            // stop(0) closes the server without waiting for exchanges still in progress.
            server.stop(0);
        }
    }

    @Test
    public void pageScriptReachesTheAppThroughKuwoInterface() throws Exception {
        LiveRoomSession.signInWithoutServer();
        FragmentControl.getInstance().popAllFragment();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        // the store page, as a server serves it
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Only /mall is handled; sendResponseHeaders gets the exact body length, so the reply has
        // a fixed length rather than chunks.
        server.createContext("/mall", exchange -> {
            byte[] body = "<html><head><title>商城</title></head><body><h3>今日好物</h3></body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            // Closing the response body ends the exchange, and try-with-resources closes it even
            // if the write fails.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String mall = "http://localhost:" + server.getAddress().getPort() + "/mall";

        PageLauncher.openWebPage(caller, "商城", mall);
        host = Robolectric.buildActivity(MainActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        // Idling runs the work posted during setup before the top fragment is read as the web
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        WebMallFragment web = (WebMallFragment) FragmentControl.getInstance().getTopFragment();
        WebView webView = web.getView().findViewById(R.id.webView);
        // the page fills the screen under the title bar and loads the given address
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The loaded URL must equal the given address exactly, so any added parameter would fail
        // this check.
        assertEquals(mall, shadowOf(webView).getLastLoadedUrl());
        // Loading is asynchronous; idleUntil keeps idling until the served heading appears in the
        // page text.
        assertTrue(UserScreensApp.idleUntil(() -> ((ShadowPageWebView) shadowOf(webView)).getPageText().contains("今日好物")));
        // isShown together with a non-zero width and height shows that the WebView was laid out in
        // the visible hierarchy, not merely attached.
        assertTrue(webView.isShown() && webView.getWidth() > 0 && webView.getHeight() > 0);
        KwJavaScriptInterfaceEx bridge = (KwJavaScriptInterfaceEx) shadowOf(webView).getJavascriptInterface("KuwoInterface");

        // get_dev_info returns a JSON string; uid 42 and sid come from the session that
        // signInWithoutServer set up.
        JSONObject info = new JSONObject(bridge.get_dev_info());
        assertEquals("42", info.getString("uid"));
        assertEquals("sid", info.getString("sid"));

        bridge.set_title("每日签到");
        // The idle lets a title change posted to the main looper run before the title bar is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("每日签到", ((KwTitleBar) web.getView().findViewById(R.id.mine_header)).getMainTitle());
    }
}
