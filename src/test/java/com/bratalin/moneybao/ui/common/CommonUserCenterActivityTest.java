/*
 * Opens another user's profile through BScreens: once with the network off, waiting for the error
 * line, and otherwise under ServerScreensApp after signing in a viewer whose id differs from the
 * profile's. The follow tests compare the follow button's text before and after each tap, waiting
 * for each server answer. The player test starts the works screen with the intent that the profile
 * itself produced.
 */
package com.bratalin.moneybao.ui.common;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.util.SPUtils;

import com.bratalin.moneybao.R;
import com.bratalin.moneybao.base.BScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Another user's profile. Without the server the profile shows its error line; from the
 * server replacement it shows the user, the signed-in user follows them, and their works play.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUserCenterActivityTest {

    @Test
    public void offlineProfileShowsError() throws Exception {
        // Set before the screen starts, so that its first profile request fails and shows the
        // error view.
        BScreens.offline();
        Intent intent = new Intent().putExtra("userId", "7");
        CommonUserCenterActivity screen = BScreens.start(CommonUserCenterActivity.class, intent);
        View error = screen.findViewById(R.id.tv_error_msg);
        BScreens.waitUntil(() -> error.getVisibility() == View.VISIBLE);
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void profileFromTheServerAndFollow() throws Exception {
        CommonUserCenterActivity screen = openProfileOf1002As1003();
        TextView observe = screen.findViewById(R.id.tv_observe);
        observe.performClick();
        BScreens.waitUntil(() -> "已关注".equals(observe.getText().toString()));

        CommonUserPostPlayerActivity.start(screen, 0, 1, "1002", 1); // as a tap on the first work does
        // The intent is taken from what the profile started, so the player receives exactly the
        // extras that start packed.
        CommonUserPostPlayerActivity player = BScreens.start(CommonUserPostPlayerActivity.class, BScreens.nextStarted(screen));
        RecyclerView works = player.findViewById(R.id.ry);
        BScreens.waitUntil(() -> works.getAdapter().getItemCount() > 0);
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void secondFollowTapTurnsItBack() throws Exception {
        CommonUserCenterActivity screen = openProfileOf1002As1003();
        TextView observe = screen.findViewById(R.id.tv_observe);
        String first = observe.getText().toString();
        // The starting state is not assumed. The text expected after one tap is whichever of the
        // two labels the button does not show yet, so the test holds whatever follow state earlier
        // tests left on the server.
        String other = "已关注".equals(first) ? "+ 关注" : "已关注";
        observe.performClick();
        BScreens.waitUntil(() -> other.equals(observe.getText().toString()));
        observe.performClick(); // the second tap turns it back
        BScreens.waitUntil(() -> first.equals(observe.getText().toString()));
    }

    /** User 1003, signed in, on user 1002's profile once the server has filled it in. */
    private static CommonUserCenterActivity openProfileOf1002As1003() throws Exception {
        // Signed in as 1003 while viewing 1002, so the follow button acts on another user rather
        // than on the viewer's own profile.
        SPUtils.put("login", true);
        SPUtils.put("id", "1003");
        CommonUserCenterActivity screen = BScreens.start(CommonUserCenterActivity.class, new Intent().putExtra("userId", "1002"));
        TextView nickname = screen.findViewById(R.id.tv_nickname);
        // The expected nickname appearing shows that the server's answer has filled the screen, so
        // callers can tap without racing the load.
        BScreens.waitUntil(() -> "老王下厨房".equals(nickname.getText().toString()));
        return screen;
    }
}
