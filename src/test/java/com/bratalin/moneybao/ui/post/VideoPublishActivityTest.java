package com.bratalin.moneybao.ui.post;

import android.content.Intent;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Job 30: publish a video. Publishing needs a topic first: without one the topic picker opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPublishActivityTest {

    @Test
    public void topicIsRequired() {
        BScreens.offline();
        Intent intent = new Intent().putExtra("videoPath", "/sdcard/DCIM/clip.mp4");
        VideoPublishActivity screen = BScreens.start(VideoPublishActivity.class, intent);
        screen.findViewById(R.id.tv_publish).performClick();
        assertEquals(TopicChooseActivity.class.getName(), BScreens.nextStarted(screen).getComponent().getClassName());
        assertEquals("还没有选择话题哦！", ShadowToast.getTextOfLatestToast());
    }
}
