/*
 * Walks the meetup posting form under Robolectric. The first test submits again after each field
 * is filled and checks that the toast names the next missing field. The place round trip starts
 * LocationPickerActivity with the intent the form recorded, picks its first row, and returns the
 * picker's result intent through receiveResult. The second test sends a back key press and checks
 * that a dialog shows while the form keeps its text. The third fills every field (date, two tip
 * choices and a picture), points the storage endpoint at an unreachable port, and expects the
 * progress dialog to close along with the upload-failure toast.
 */
package com.bratalin.moneybao.activity.post;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.config.AppConfig;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.LocationPickerActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posting a meetup (from MissionFragment): the form reports the first missing field in its
 * order; the place picked among the nearby places in LocationPickerActivity comes back as "location"
 * and counts as given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class EatMeetingPostActivityTest {

    @Test
    public void placeFromThePickerMovesTheCheckOnToTheTime() {
        EatMeetingPostActivity activity = Robolectric.buildActivity(EatMeetingPostActivity.class).setup().get();
        // On an empty form, the content is checked first.
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("约饭内容没有写哦！", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.et_content)).setText("周末一起吃火锅");
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals("你的约饭地址还没有选择哦！", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.rl_location).performClick();
        // The form's start for a result is only recorded. The recorded intent is reused to build
        // the picker, so the picker sees the same extras.
        ShadowActivity.IntentForResult toPicker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LocationPickerActivity.class.getName(), toPicker.intent.getComponent().getClassName());
        // the picker lists the places near the saved point, nearest first; the user picks the first one
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, toPicker.intent).setup().get();
        ListView places = picker.findViewById(R.id.listview);
        // The places load asynchronously, so the test waits until the adapter holds exactly five.
        assertTrue(UserScreensApp.idleUntil(() -> places.getAdapter().getCount() == 5));
        // The row view for position 0 comes from the adapter itself, so the item click matches
        // what the list would show.
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        picker.findViewById(R.id.tv_choose).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result goes back with the form's own intent, so it is matched to the request the
        // form made.
        shadowOf(activity).receiveResult(toPicker.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The first place's name must now appear as the chosen location.
        assertEquals("望京小馆", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());

        activity.findViewById(R.id.tv_submit).performClick();
        // With content and place given, the check moves on to the missing time.
        assertEquals("你的约饭时间还没有选择哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyAsksBeforeTheDraftIsLeft() {
        EatMeetingPostActivity activity = Robolectric.buildActivity(EatMeetingPostActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("周末一起吃火锅");
        // A down event followed by an up event makes a full key press, as real hardware sends.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // the confirm dialog is up and the form with its text is still there
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The form must neither finish nor lose the typed text while the dialog is up.
        assertFalse(activity.isFinishing());
        assertEquals("周末一起吃火锅", ((EditText) activity.findViewById(R.id.et_content)).getText().toString());
    }

    /** A picture that can't be stored says so and takes the progress dialog off, the form left as it was. */
    @Test
    public void failedPictureUploadHidesTheProgress() throws Exception {
        EatMeetingPostActivity activity = Robolectric.buildActivity(EatMeetingPostActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_content)).setText("周末一起吃火锅");
        activity.findViewById(R.id.rl_location).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(activity).getNextStartedActivityForResult();
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, toPicker.intent).setup().get();
        ListView places = picker.findViewById(R.id.listview);
        assertTrue(UserScreensApp.idleUntil(() -> places.getAdapter().getCount() == 5));
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        picker.findViewById(R.id.tv_choose).performClick();
        shadowOf(activity).receiveResult(toPicker.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The date tap opens a dialog, and its confirm button is found by its label on the
        // window's decor view.
        activity.findViewById(R.id.tv_meeting_date).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick(); // 9 : 0
        // The eat-type choice is made by tapping the first row of the tips dialog it opens.
        activity.findViewById(R.id.rl_eat).performClick();
        pickFirstTip();
        File dish = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hotpot.jpg");
        Files.write(dish.toPath(), new byte[1024]);
        LocalMedia picked = new LocalMedia();
        picked.setPath(dish.getPath());
        picked.setCompressPath(dish.getPath());
        // The click time is zeroed so the picture tap is not dropped as a repeat of the taps
        // before it.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L); // the picker's tap guard
        activity.findViewById(R.id.iv_picture).performClick();
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        // The pay type is chosen the same way, from its own tips dialog.
        activity.findViewById(R.id.rl_pay_type).performClick();
        pickFirstTip();

        String endpoint = AppConfig.OSS_ENDPOINT;
        AppConfig.OSS_ENDPOINT = "http://127.0.0.1:9"; // the storage can't be reached
        try {
            activity.findViewById(R.id.tv_submit).performClick();
            // The progress dialog is already showing when the click returns, so it is captured at
            // once.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            assertTrue(UserScreensApp.idleUntil(() -> !progress.isShowing()));
            // The toast text is the assertion message, so a failure shows the text that came back
            // instead.
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("上传图片失败了哦！"));
            assertFalse(activity.isFinishing());
        } finally {
            AppConfig.OSS_ENDPOINT = endpoint;
        }
    }

    /**
     * Lays out the latest dialog's tips list at 1080x1920 so its first row exists as a child, then
     * taps that row.
     */
    private static void pickFirstTip() {
        RecyclerView tips = ShadowDialog.getLatestDialog().findViewById(R.id.ry_tips);
        tips.measure(1080, 1920);
        tips.layout(0, 0, 1080, 1920);
        tips.getChildAt(0).performClick();
    }
}
