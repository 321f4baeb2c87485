package com.bratalin.moneybao.ui.user;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job 34: mini-programs. Without the server the list stays empty.
 */
@RunWith(RobolectricTestRunner.class)
public class LittleProgramActivityTest {

    @Test
    public void offlineListIsEmpty() throws Exception {
        BScreens.offline();
        LittleProgramActivity screen = BScreens.start(LittleProgramActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.ry_gram);
        Thread.sleep(300);
        BScreens.waitUntil(() -> true);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
