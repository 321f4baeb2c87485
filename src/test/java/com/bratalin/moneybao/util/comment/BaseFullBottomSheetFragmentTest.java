/*
 * Drives the video pager with a single video row and checks the comment sheet's input and sending.
 * pagerWithCommentSheetOpen builds the pager from the intent that TopPicTitokListActivity.start
 * queues. It then clicks the first page's comment icon and idles the main looper so the sheet
 * fragment gets attached. commentSheetOf finds that fragment by its tag. Both sending tests wait
 * for the toast 评论失败, and the third test recreates the pager while the sheet is open.
 */
package com.bratalin.moneybao.util.comment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.UserScreensApp;
import com.belvaro.base_lib.gson.UserGson;
import com.belvaro.base_lib.gson.VideoGson;
import com.belvaro.base_lib.weight.InputTextMsgDialog;
import com.bratalin.moneybao.R;
import com.bratalin.moneybao.activity.TopPicTitokListActivity;
import com.bratalin.moneybao.entity.TitokVideoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Commenting in the video pager: a page's comment button opens the comment sheet, the
 * sheet's input line opens the pager's text input, and the text sent goes to the server through
 * the sheet, which with no server answering says the comment failed. The open sheet comes back when the
 * pager is recreated (the screen turned).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class BaseFullBottomSheetFragmentTest {

    @Test
    public void commentSentFromTheSheetReachesTheServer() {
        BaseFullBottomSheetFragment sheet = openCommentSheet();
        // A showing dialog proves the fragment was displayed, not only added.
        assertTrue(sheet.getDialog().isShowing());
        sheet.getView().findViewById(R.id.tv_bottom_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        // The input is a separate dialog, the latest one shown, not a view inside the sheet.
        assertTrue(input instanceof InputTextMsgDialog && input.isShowing());

        ((EditText) input.findViewById(R.id.et_input_message)).setText("tasty");
        // The confirm icon sends the text.
        input.findViewById(R.id.iv_confirm).performClick();
        // idleUntil keeps the looper running until the toast appears, because the send and its
        // failure are asynchronous.
        assertTrue(UserScreensApp.idleUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void commentSentWithTheKeyboardsDoneReachesTheServer() {
        BaseFullBottomSheetFragment sheet = openCommentSheet();
        sheet.getView().findViewById(R.id.tv_bottom_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();

        EditText text = input.findViewById(R.id.et_input_message);
        text.setText("tasty");
        // The keyboard's Done action is a second way to send, and it must lead to the same request
        // and toast.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(UserScreensApp.idleUntil(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The pager on one video, as the list opens it, and the comment sheet of its page. */
    private static BaseFullBottomSheetFragment openCommentSheet() {
        // Only the activity is needed here, so the controller is dropped.
        return commentSheetOf(pagerWithCommentSheetOpen().get());
    }

    /** The pager on one video, as the list opens it, with the comment sheet of its page open. */
    private static ActivityController<TopPicTitokListActivity> pagerWithCommentSheetOpen() {
        VideoGson video = new VideoGson();
        video.setId("100");
        video.setUser(new UserGson());
        TitokVideoEntity row = new TitokVideoEntity();
        // VIDEO_ITEM makes the row a video page, which is the kind that carries the comment icon.
        row.setItemType(TitokVideoEntity.VIDEO_ITEM);
        row.setVideoGson(video);
        // A plain activity acts as the caller, so its shadow holds the intent that start queues.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        TopPicTitokListActivity.start(list, new java.util.ArrayList<>(Collections.singletonList(row)), 0, 1, "1");
        ActivityController<TopPicTitokListActivity> pager = Robolectric.buildActivity(TopPicTitokListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        // Idling lets the pager lay out its first page; without it, findViewByPosition(0) would
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView pages = pager.get().findViewById(R.id.ry_titok);
        pages.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_video_comment).performClick();
        // Idling again runs the transaction that shows the sheet.
        shadowOf(Looper.getMainLooper()).idle();
        // The controller, not the activity, is returned so that a caller can recreate it.
        return pager;
    }

    private static BaseFullBottomSheetFragment commentSheetOf(TopPicTitokListActivity pager) {
        // Returns null if no fragment carries this tag, and the tests would then fail on the null.
        return (BaseFullBottomSheetFragment) pager.getSupportFragmentManager().findFragmentByTag("BaseFullBottomSheetFragment");
    }

    @Test
    public void sheetComesBackWhenThePagerIsRecreated() {
        ActivityController<TopPicTitokListActivity> pager = pagerWithCommentSheetOpen();
        pager.recreate(); // the screen turned while the sheet is open
        // Idling lets the restored fragment show its dialog again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(commentSheetOf(pager.get()).getDialog().isShowing());
    }
}
