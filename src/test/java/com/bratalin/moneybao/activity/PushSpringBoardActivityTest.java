/*
 * Starts PushSpringBoardActivity twice through BScreens.start, each time with JSON schemeData. For
 * type 1 the springboard looks the post up, so the test waits until it finishes before reading the
 * started video screen and its VideoGson. For type 2 the web Intent and the finish are checked at
 * once, with no wait.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.base.BaseWebViewActivity;
import com.belvaro.base_lib.gson.VideoGson;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Open a push. The push's schemeData routes type 1 to the video of that post id (asked of
 * the server replacement) and type 2 to its web address; the springboard closes behind either.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class PushSpringBoardActivityTest {

    @Test
    public void videoAndWebPushes() throws Exception {
        PushSpringBoardActivity video = BScreens.start(PushSpringBoardActivity.class,
                new Intent().putExtra("schemeData", "{\"type\":\"1\",\"extra\":\"1\"}"));
        // The video route depends on the post lookup, so the started Intent is read only after the
        // springboard is finishing.
        BScreens.waitUntil(video::isFinishing);
        Intent detail = shadowOf(video).getNextStartedActivity();
        assertEquals(SingleInstanceVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The title is the one the server returns for post id 1.
        assertEquals("三分钟学会番茄炒蛋", ((VideoGson) detail.getSerializableExtra("video")).getVideo_title());

        PushSpringBoardActivity web = BScreens.start(PushSpringBoardActivity.class,
                new Intent().putExtra("schemeData", "{\"type\":\"2\",\"extra\":\"http://example.com/a\"}"));
        Intent page = shadowOf(web).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.com/a", page.getStringExtra("url"));
        assertTrue(web.isFinishing());
    }
}
