package com.bratalin.moneybao.ui.user;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 34: mini-programs. The list comes from the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerScreensApp.class)
public class LittleProgramActivityTest {

    @Test
    public void listsTheMiniPrograms() throws Exception {
        LittleProgramActivity screen = BScreens.start(LittleProgramActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.ry_gram);
        BScreens.waitUntil(() -> list.getAdapter().getItemCount() == 2);
    }
}
