package com.bratalin.moneybao.ui.message;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 35: messages. Each entry opens its list: the user's fans, and the notifications by kind
 * (likes, mentions, comments).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void entriesOpenTheirLists() {
        BScreens.offline();
        AppCompatActivity host = BScreens.host(new MessageFragment());
        host.findViewById(R.id.ll_fans).performClick();
        Intent fans = BScreens.nextStarted(host);
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(0, fans.getIntExtra("type", -1)); // the user's fans

        int[] ids = {R.id.ll_thumb, R.id.ll_reply, R.id.ll_comment};
        for (int i = 0; i < ids.length; i++) {
            host.findViewById(ids[i]).performClick();
            Intent list = BScreens.nextStarted(host);
            assertEquals(NotificationDetailActivity.class.getName(), list.getComponent().getClassName());
            assertEquals(i + 1, list.getIntExtra("type", 0));
        }
    }
}
