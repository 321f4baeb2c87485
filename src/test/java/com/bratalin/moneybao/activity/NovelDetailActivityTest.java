/*
 * For each test, points AppConfig.BASE_URL at an HttpServer on a free localhost port. The server
 * answers the novel-detail request with a fixed book whose newest chapter id is 7 and records
 * every saveNovelReadHistory body. The test opens NovelDetailActivity for book 1024 and taps the
 * newest chapter. After caching chapter 7 with BookChapter.CacheBookChapterInfo, it builds the
 * reader from the Intent that tap recorded. It then waits until a history body arrives and checks
 * its fields.
 */
package com.bratalin.moneybao.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.config.AppConfig;
import com.bratalin.moneybao.R;
import com.mivoto.sdk.core.activity.MivoToActivity;
import com.mivoto.sdk.core.bean.BookChapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Read novels: the book page opens the reader (MivoToSdk.read) at the newest chapter, and
 * the chapter the reader reports, through the listener MyApp's MivoToSdk.init set up, is saved to
 * the user's reading history on the app's server (a local stand-in here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class NovelDetailActivityTest {
    /**
     * Path prefix for both contexts; the app's requests must resolve under it for this server to
     * answer them.
     */
    private static final String API = "/waka/public/index.php/wakaApi/waka/";
    /**
     * The server's handler thread adds to this list while the test thread polls it, which a
     * CopyOnWriteArrayList allows without extra locking.
     */
    private final List<String> historySaved = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back below for BASE_URL; backlog 0 leaves
        // the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext(API + "queryNovelDetailById", exchange -> answer(exchange,
                "{\"status\":true,\"code\":200,\"msg\":\"\",\"singleData\":{\"bookid\":\"1024\",\"bookname\":\"山海\","
                        + "\"bookimg\":\"\",\"classname\":\"玄幻\",\"bookintro\":\"简介\",\"lastchapterid\":\"7\","
                        + "\"lastchaptername\":\"第七章\",\"relatebook\":[]}}"));
        server.createContext(API + "saveNovelReadHistory", exchange -> {
            // The form body is URL-decoded before it is stored, so the test can look for
            // bookId=1024 and the unescaped title.
            historySaved.add(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), "UTF-8"));
            answer(exchange, "{\"status\":true,\"code\":200,\"msg\":\"\"}");
        });
        server.start();
        // BASE_URL is set after start so the chosen port is known, and before any activity is
        // built in the test.
        AppConfig.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    /**
     * Sends the JSON with its exact byte length; closing the body stream completes the exchange.
     */
    private static void answer(com.sun.net.httpserver.HttpExchange exchange, String json) throws java.io.IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void newestChapterOpensInTheReaderAndIsSavedToHistory() {
        UserScreensApp app = (UserScreensApp) RuntimeEnvironment.getApplication();
        // Granting both storage permissions on the application's shadow makes permission checks
        // pass for the screens built below.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        NovelDetailActivity detail = Robolectric.buildActivity(NovelDetailActivity.class,
                new Intent(app, NovelDetailActivity.class).putExtra("bookid", "1024")).setup().get();
        // rl_container turns visible once the detail response is shown, so waiting for it makes
        // sure the chapter tap comes after the book has loaded.
        assertTrue(UserScreensApp.idleUntil(() -> detail.findViewById(R.id.rl_container).getVisibility() == View.VISIBLE));

        detail.findViewById(R.id.tv_newest_chapter).performClick();
        Intent toReader = shadowOf(detail).getNextStartedActivity();
        assertEquals(MivoToActivity.class.getName(), toReader.getComponent().getClassName());
        // The chapter id 7 is the lastchapterid the server returns.
        assertEquals("7", toReader.getStringExtra("chapterid"));

        // the chapter was read before, so the reader has it without its server
        BookChapter chapter = new BookChapter();
        chapter.setChapterID("7");
        chapter.setChapterTitle("第七章");
        chapter.setChapterContent("正文");
        chapter.setPreChapterID("6");
        chapter.setNextChapterID("8");
        // The book and chapter ids, 1024 and 7, must match the ones the reader Intent carries.
        BookChapter.CacheBookChapterInfo(app, "1024", "7", chapter);
        Robolectric.buildActivity(MivoToActivity.class, toReader).setup();

        // The history request goes out in the background, so the test polls until the server
        // thread has recorded a body.
        assertTrue(UserScreensApp.idleUntil(() -> !historySaved.isEmpty()));
        String saved = historySaved.get(0);
        assertTrue(saved, saved.contains("bookId=1024") && saved.contains("chapterId=7") && saved.contains("bookTitle=山海"));
    }
}
