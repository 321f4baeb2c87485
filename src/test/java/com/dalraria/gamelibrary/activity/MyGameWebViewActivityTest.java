/*
 * Checks the hall's own screen. GameBoxImpl.start queues an intent for MyGameWebViewActivity,
 * which asks for sensor landscape and shows the hall page in its gameFragment. The first test
 * writes the hall's index.html under DefaultStrings.gamesDir after init. It follows the bridge's
 * showOpenAD to SplashActivity, which shows one ad view and then finishes, and finally uses the
 * close button to finish the hall. The second test starts with no hall files and serves a zip of
 * the hall from a local HTTP server. It binds the downloader's service by hand, then polls until
 * the page loads the unpacked index.html.
 */
package com.dalraria.gamelibrary.activity;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dalraria.gamelibrary.GameBoxImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import ads.hall.DefaultStrings;
import ads.hall.HallJsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * H5 games: GameBoxImpl.start, as the user and mission tabs call it, opens the hall in its
 * own landscape screen; the hall's page asks for a splash ad page, which shows the ad and closes
 * itself when the ad's time is over, and the close button leaves the hall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyGameWebViewActivityTest {

    @Test
    public void startOpensTheUnpackedHallAndItsSplashPageClosesAfterTheAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GameBoxImpl.init(app, 104, "", 0);
        GameBoxImpl.initAD("csj-app", "hall");
        GameBoxImpl.initTencentAD("gdt-app");
        // the hall (game_0) of the stored version 0 is already unpacked where init keeps the games
        File hall = new File(DefaultStrings.gamesDir, "game_0/0");
        // gamesDir is set by init and must lie under the app's files directory, where the hall is
        // written.
        assertTrue(hall.getPath(), hall.getPath().startsWith(app.getFilesDir().getPath()));
        hall.mkdirs();
        Files.write(new File(hall, "index.html").toPath(), "<html></html>".getBytes());

        FragmentActivity userTab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GameBoxImpl.start(userTab, true);
        // The activity is built from the queued intent so it receives the same extras start put
        // in.
        Intent started = shadowOf(userTab).getNextStartedActivity();
        MyGameWebViewActivity game = Robolectric.buildActivity(MyGameWebViewActivity.class, started).setup().get();
        // Idling lets the fragment attach and load the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
        ShadowWebView page = shadowOf((android.webkit.WebView) game.gameFragment.webView.getView());
        assertEquals("file://" + hall.getPath() + "/index.html", page.getLastLoadedUrl());

        // the page asks for the splash ad in its own screen
        ((HallJsBridge) page.getJavascriptInterface("appMethod")).showOpenAD("splash-9", 1);
        // Idling lets the bridge's request run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Read from the application's shadow, where this start is queued, not from the hall's.
        Intent splashIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        // The position id passes through unchanged as pos_id.
        assertEquals("splash-9", splashIntent.getStringExtra("pos_id"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One child means the ad view was added to the container.
        assertEquals(1, splash.container.getChildCount());
        assertFalse(splash.isFinishing());
        // Five more seconds run past the ad's time, after which the splash finishes itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());

        game.gameFragment.closeButton.performClick();
        assertTrue(game.isFinishing());
    }

    /** The first start has no hall yet: it comes as a zip from the hall's CDN (a local server here). */
    @Test
    public void firstStartDownloadsAndUnpacksTheHall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The zip holds only index.html at its root, so unpacking it gives game_0/0/index.html.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("index.html"));
            out.write("<html>hall</html>".getBytes());
        }
        // Port 0 lets the system pick a free port, which is read back from getAddress below.
        com.sun.net.httpserver.HttpServer cdn = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("localhost", 0), 0);
        // Only the hall's zip path is served; any other path gets the server's default 404.
        cdn.createContext("/zip/game_0.zip", exchange -> {
            // The exact length is sent so that the client reads the whole zip.
            exchange.sendResponseHeaders(200, zip.size());
            exchange.getResponseBody().write(zip.toByteArray());
            exchange.close();
        });
        cdn.start();
        try {
            GameBoxImpl.init(app, 104, "", 0);
            // The CDN base is this server's address, and the hall's zip is expected at
            // zip/game_0.zip under it.
            GameBoxImpl.setCDN("http://localhost:" + cdn.getAddress().getPort() + "/");
            // the downloader's service, bound as the system would bind it
            android.content.ComponentName service = new android.content.ComponentName(app,
                    com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class);
            // Robolectric does not start services on bind. This hands the binder of a created
            // service to any bindService for that component, so the downloader can connect.
            shadowOf(app).setComponentNameAndServiceForBindService(service, Robolectric.buildService(
                    com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class).create().get().onBind(new Intent()));

            FragmentActivity missionTab = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            GameBoxImpl.start(missionTab, true);
            MyGameWebViewActivity game = Robolectric.buildActivity(MyGameWebViewActivity.class,
                    shadowOf(missionTab).getNextStartedActivity()).setup().get();
            File index = new File(DefaultStrings.gamesDir, "game_0/0/index.html");
            ShadowWebView page = shadowOf((android.webkit.WebView) game.gameFragment.webView.getView());
            // Polls up to 100 times, about five seconds of real sleep at most. Sleeping gives the
            // download and unzip time on their own threads, and idling runs the main-thread
            // callbacks.
            for (int i = 0; i < 100 && !("file://" + index.getPath()).equals(page.getLastLoadedUrl()); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals("file://" + index.getPath(), page.getLastLoadedUrl());
            // Reading the file back shows that the served zip is what was unpacked.
            assertEquals("<html>hall</html>", new String(Files.readAllBytes(index.toPath())));
        } finally {
            // Stopped in finally so the port is released even when an assertion fails.
            cdn.stop(0);
        }
    }
}
