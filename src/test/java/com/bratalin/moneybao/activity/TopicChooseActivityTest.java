/*
 * Follows the topic round trip between two screens. UploadVideoActivity starts TopicChooseActivity
 * for a result, and the chooser loads topics from ServerScreensApp's server. Picking the first
 * topic finishes the chooser. Its result is then delivered to the upload screen by hand.
 */
package com.bratalin.moneybao.activity;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.post.UploadVideoActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A topic for an upload: UploadVideoActivity asks TopicChooseActivity for a topic, and the
 * chosen one of the server replacement's topics comes back (result 10001, "topic") as the upload's
 * topic title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class TopicChooseActivityTest {

    @Test
    public void chosenTopicBecomesTheUploadsTopic() {
        UploadVideoActivity upload = Robolectric.buildActivity(UploadVideoActivity.class).setup().get();
        // Tapping the topic title starts the chooser for a result. The request is read back from
        // the shadow so that the same intent can be reused to build the chooser and to return the
        // result.
        upload.findViewById(R.id.tv_topic_title).performClick();
        ShadowActivity.IntentForResult toChoose = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(TopicChooseActivity.class.getName(), toChoose.intent.getComponent().getClassName());

        TopicChooseActivity choose = Robolectric.buildActivity(TopicChooseActivity.class, toChoose.intent).setup().get();
        RecyclerView list = choose.findViewById(R.id.ry_topic);
        // Waits until the adapter holds server data. An empty list here would leave nothing to
        // pick.
        assertTrue(UserScreensApp.idleUntil(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty()));
        // RecyclerView makes no child views until it is measured and laid out, so without these
        // calls getChildAt(0) returns null.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.tv_choose).performClick();
        assertTrue(choose.isFinishing());

        Intent result = shadowOf(choose).getResultIntent();
        // Robolectric does not pass results between activities by itself. receiveResult gives the
        // chooser's code and intent to the upload screen's onActivityResult, matched by the
        // original request intent.
        shadowOf(upload).receiveResult(toChoose.intent, shadowOf(choose).getResultCode(), result);
        // "家常菜" is the expected title of the first topic in the list.
        assertEquals("家常菜", ((TextView) upload.findViewById(R.id.tv_topic_title)).getText().toString());
    }
}
