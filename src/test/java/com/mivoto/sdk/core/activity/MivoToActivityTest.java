/*
 * Drives the novel reader MivoToActivity under Robolectric, both from chapters seeded into the
 * local chapter cache and from a test server started by AppServer. setUp clears the stored ad
 * config and the chapter-turn counter, then caches chapters 1 to 3 of book 1024, each linked to
 * its neighbours. openReader builds the reader on one chapter and idles the main looper so that
 * chapter is drawn. The tests tap the reader's buttons, the turn page and the catalogue, and then
 * check the title and the paragraph container. The last four tests build an AdDispatcher on a
 * config whose rates sum to under 100 and call each show method a hundred times.
 */
package com.mivoto.sdk.core.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belvaro.base_lib.UserScreensApp;
import com.mivoto.sdk.R;
import com.mivoto.sdk.core.MivoToSdk;
import com.mivoto.sdk.core.bean.BookChapter;
import com.mivoto.sdk.core.util.AdDispatcher;
import com.mivoto.sdk.core.util.cache.AdConfigSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Read novels: the reader that NovelDetailActivity opens through MivoToSdk.read shows the
 * chapters it has cached, turns to the next one through the 5 s chapter-turn page when the ad
 * config asks for it; from the reader's server (the replacement in stubs/server) it shows a book's
 * first chapter, turns to the next and back, jumps to the chapter picked in its catalogue, and stays on the last
 * chapter at 下一章.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MivoToActivityTest {
    /**
     * The test Application, fetched again before each test; the chapter cache and the ad config
     * are stored through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before anything is cached, so any code that checks
        // them finds them held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // no ad config fetched yet, no turn page pending
        AdConfigSource.getInstance(app).saveAdInfo("");
        AdConfigSource.getInstance(app).setChapterTurnCounter(-1);
        // Chapter i points back to i - 1 and on to i + 1, so chapter 1's previous is "0" and
        // chapter 3's next is "4"; neither of these is cached.
        for (int i = 1; i <= 3; i++) {
            BookChapter chapter = new BookChapter();
            chapter.setBookName("山海");
            chapter.setChapterID(String.valueOf(i));
            chapter.setChapterTitle("第" + i + "章");
            // Two paragraphs split by CRLF. The tests find each one as its own TextView in
            // read_container, two in all.
            chapter.setChapterContent("第" + i + "章上段\r\n第" + i + "章下段");
            chapter.setPreChapterID(String.valueOf(i - 1));
            chapter.setNextChapterID(String.valueOf(i + 1));
            BookChapter.CacheBookChapterInfo(app, "1024", String.valueOf(i), chapter);
        }
    }

    /**
     * Builds and sets up the reader on book 1024 at the given chapter, then idles the main looper
     * so work posted during setup has run before any assert.
     */
    private MivoToActivity openReader(String chapterId) {
        Intent intent = new Intent(app, MivoToActivity.class).putExtra("bookid", "1024").putExtra("chapterid", chapterId);
        MivoToActivity reader = Robolectric.buildActivity(MivoToActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return reader;
    }

    /**
     * The chapter title as the reader shows it in read_chaptername.
     */
    private static String chapterName(MivoToActivity reader) {
        return ((TextView) reader.findViewById(R.id.read_chaptername)).getText().toString();
    }

    @Test
    public void nextChapterWaitsFiveSecondsOnTheTurnPage() {
        // the server's ad config: a turn page after every chapter
        AdConfigSource.getInstance(app).saveAdInfo("{\"showad\":1,\"chapterturntype\":1,\"chapterturninterval\":1,"
                + "\"adcode\":{\"csj\":{\"appid\":\"csj-1\"},\"ll\":{}}}");
        // With the turn interval at 1, the first tap on the next-chapter button is expected to go
        // through the turn page.
        MivoToActivity reader = openReader("1");
        assertEquals("第1章", chapterName(reader));
        LinearLayout content = reader.findViewById(R.id.read_container);
        assertEquals("第1章下段", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());

        // The tap starts XsyChapterTurnActivity instead of turning the page, and the reader keeps
        // showing chapter 1 while the turn page is open.
        reader.findViewById(R.id.read_nextchapter).performClick();
        Intent turn = shadowOf(reader).getNextStartedActivity();
        assertEquals(XsyChapterTurnActivity.class.getName(), turn.getComponent().getClassName());
        assertEquals("第1章", chapterName(reader));

        // The turn page is built from the exact intent the reader started, so it gets every extra
        // the reader put there.
        XsyChapterTurnActivity turnPage = Robolectric.buildActivity(XsyChapterTurnActivity.class, turn).setup().get();
        View goRead = turnPage.findViewById(R.id.chapterturn_goread);
        // The go-read button stays off through the countdown. At 4.9 s it is still off with "1"
        // showing; 0.2 s later, past 5 s, it is on and the countdown row is gone.
        assertFalse(goRead.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(goRead.isEnabled());
        assertEquals("1", ((TextView) turnPage.findViewById(R.id.chapterturn_countdown)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(goRead.isEnabled());
        assertEquals(View.GONE, turnPage.findViewById(R.id.chapterturn_countdown_rl).getVisibility());

        // Going on from the turn page finishes it, and once the looper is idled the reader shows
        // chapter 2.
        goRead.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(turnPage.isFinishing());
        assertEquals("第2章", chapterName(reader));
    }

    @Test
    public void readsFromTheServerTurnsChaptersAndOpensThePickedOne() throws Exception {
        // BASE_URL is static, so the finally block sets it back to empty; otherwise later tests
        // would still reach this server.
        MivoToSdk.BASE_URL = AppServer.start() + "reader/";
        try {
            // as MyApp starts the SDK: the reader's ad config comes from its server
            MivoToSdk.init(app);
            // The ad-config fetch that init starts finishes asynchronously, so idleUntil waits
            // until its result is cached before the reader opens.
            assertTrue(UserScreensApp.idleUntil(() -> !AdConfigSource.getInstance(app).getCachedAdInfo().isEmpty()));
            // NovelDetailActivity's 阅读 opens the book at chapter "0": the server's first chapter
            Intent intent = new Intent(app, MivoToActivity.class).putExtra("bookid", "5001").putExtra("chapterid", "0");
            MivoToActivity reader = Robolectric.buildActivity(MivoToActivity.class, intent).setup().get();
            // The server answers chapter "0" with its first chapter; the wait ends once that title
            // is drawn.
            assertTrue(UserScreensApp.idleUntil(() -> "第1章 初到城市".equals(chapterName(reader))));
            LinearLayout content = reader.findViewById(R.id.read_container);
            assertEquals("火车在清晨驶进了这座城市，林晓背着旧书包走出站台。", ((TextView) content.getChildAt(0)).getText().toString());
            assertEquals("街道比他想象的更宽，楼也更高，他在人群里站了很久。", ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString());
            // center_title holds the book name from the server's answer.
            assertEquals("城市之光", ((TextView) reader.findViewById(R.id.center_title)).getText().toString());

            // Next and then previous: a round trip through two server fetches that ends back on
            // chapter 1.
            reader.findViewById(R.id.read_nextchapter).performClick();
            assertTrue(UserScreensApp.idleUntil(() -> "第2章 第一份工作".equals(chapterName(reader))));
            reader.findViewById(R.id.read_prechapter).performClick();
            assertTrue(UserScreensApp.idleUntil(() -> "第1章 初到城市".equals(chapterName(reader))));

            reader.findViewById(R.id.read_mulu).performClick();
            // The catalogue is started only after its chapter list has been fetched, so the test
            // waits for a started intent before taking it.
            assertTrue(UserScreensApp.idleUntil(() -> shadowOf(reader).peekNextStartedActivity() != null));
            Intent catalogueIntent = shadowOf(reader).getNextStartedActivity();
            XsyChapterListStyle1Activity catalogue =
                    Robolectric.buildActivity(XsyChapterListStyle1Activity.class, catalogueIntent).setup().get();
            // The count view shows the server's three chapters.
            assertEquals("3", ((TextView) catalogue.findViewById(R.id.popup_chaptercount)).getText().toString());

            ListView listView = catalogue.findViewById(R.id.listview);
            // the rows are drawn, the current chapter in its own colour
            assertEquals(3, listView.getChildCount());
            // Row 0 is chapter 1, the chapter being read, so it is drawn in the selected colour.
            assertEquals(app.getColor(R.color.xsy_chapter_selected), ((TextView) listView.getChildAt(0).findViewById(R.id.item_title)).getCurrentTextColor());
            // Position 2 is the third row. Clicking it finishes the catalogue, and the reader then
            // fetches chapter 3.
            listView.performItemClick(null, 2, 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(catalogue.isFinishing());
            assertTrue(UserScreensApp.idleUntil(() -> "第3章 新的开始".equals(chapterName(reader))));

            // 下一章 on the last chapter shows it again from its top, as 上一章 on the first does
            View shown = content.getChildAt(0);
            reader.findViewById(R.id.read_nextchapter).performClick();
            // The first paragraph view was kept before the tap, so the wait ends only when the
            // content has been redrawn. The title stays on chapter 3 and the reader is not
            // finished.
            assertTrue(UserScreensApp.idleUntil(() -> content.getChildAt(0) != shown));
            assertEquals("第3章 新的开始", chapterName(reader));
            assertFalse(reader.isFinishing());
        } finally {
            MivoToSdk.BASE_URL = "";
        }
    }

    @Test
    public void pullingPastTheTopOpensThePreviousChapterAndPastTheBottomTheNext() {
        MivoToActivity reader = openReader("2");
        // The reader reacts to the scroll view's onOverScrolled. Both calls pass clampedY true.
        // The first, with scrollY 0, moves from chapter 2 back to chapter 1.
        View scroll = reader.findViewById(R.id.read_scrollview);
        // the scroll view reports a pull clamped at its top (scrollY 0), then one clamped at its bottom
        ReflectionHelpers.callInstanceMethod(scroll, "onOverScrolled", ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第1章", chapterName(reader));
        // The same report with scrollY 1 is taken as the bottom, so the reader goes from chapter 1
        // on to chapter 2.
        ReflectionHelpers.callInstanceMethod(scroll, "onOverScrolled", ClassParameter.from(int.class, 0),
                ClassParameter.from(int.class, 1), ClassParameter.from(boolean.class, false), ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("第2章", chapterName(reader));
    }

    @Test
    public void noInlineAdBetweenTheParagraphsWhenAdsAreOff() {
        // no ad config fetched yet: the chapter's two paragraphs and nothing between them
        LinearLayout content = openReader("1").findViewById(R.id.read_container);
        // Only the two paragraphs, with no ad view added.
        assertEquals(2, content.getChildCount());
        // the server's config with ads off
        AdConfigSource.getInstance(app).saveAdInfo("{\"showad\":0,\"adcode\":{\"csj\":{\"appid\":\"csj-1\"},\"ll\":{}}}");
        // A fresh reader, so the newly saved config with showad 0 is the one it reads.
        content = openReader("1").findViewById(R.id.read_container);
        assertEquals(2, content.getChildCount());
        // The second child is the lower paragraph, so nothing was put between the two.
        assertEquals("第1章下段", ((TextView) content.getChildAt(1)).getText().toString());
    }

    /** An ad dispatcher on a config whose every rate table gives 30% to csj and 30% to ll, 40% to no ad. */
    private AdDispatcher dispatcherWithRatesBelow100() {
        // The same rate object fills all four tables. Each of the four ad kinds also has an ll
        // slot id, so picking ll finds a slot for any of them.
        String rates = "{\"csj\":30,\"ll\":30}";
        AdConfigSource.getInstance(app).saveAdInfo("{\"showad\":1,\"adcode\":{\"csj\":{\"appid\":\"csj-1\"},"
                + "\"ll\":{\"ad_chapterbanner\":\"ll-b\",\"ad_flow\":\"ll-f\",\"ad_chapterturn\":\"ll-t\",\"ad_video\":\"ll-v\"}},"
                + "\"adprovider\":{\"ratedetail\":{\"bannerrate\":" + rates + ",\"chapterturnrate\":" + rates
                + ",\"flowrate\":" + rates + ",\"videorate\":" + rates + "}}}");
        // A plain Activity hosts the dispatcher, and its Handler posts to the main looper.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        return new AdDispatcher(host, new Handler(Looper.getMainLooper()));
    }

    @Test
    public void bannerAdWithRatesBelow100DoesNotThrow() {
        AdDispatcher ads = dispatcherWithRatesBelow100();
        // A hundred calls, so if the pick is random, each outcome (csj, ll and no ad) is very
        // likely to be drawn at least once. The test needs only that no call throws.
        for (int i = 0; i < 100; i++) {
            ads.showBannerAd(new FrameLayout(app), false, 320, 50.0F, true, "1");
        }
    }

    @Test
    public void chapterTurnAdWithRatesBelow100DoesNotThrow() {
        AdDispatcher ads = dispatcherWithRatesBelow100();
        for (int i = 0; i < 100; i++) {
            // Each call gets a fresh FrameLayout and TextView that are not in any layout, with
            // null as the last argument.
            ads.showChapterTurnAd(new FrameLayout(app), false, new TextView(app), null);
        }
    }

    @Test
    public void flowAdWithRatesBelow100DoesNotThrow() {
        AdDispatcher ads = dispatcherWithRatesBelow100();
        for (int i = 0; i < 100; i++) {
            // Same loop for the flow ad, at 300 by 200.
            ads.showExpressAd(new FrameLayout(app), false, 300, 200, "1");
        }
    }

    @Test
    public void rewardVideoAdWithRatesBelow100DoesNotThrow() {
        AdDispatcher ads = dispatcherWithRatesBelow100();
        for (int i = 0; i < 100; i++) {
            // Same loop for the reward video, which takes no view.
            ads.showRewardVideoAd("1", false);
        }
    }
}
