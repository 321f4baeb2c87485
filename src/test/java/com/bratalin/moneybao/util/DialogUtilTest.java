/*
 * Checks DialogUtil.showBottomTipUtil on a bare AppCompatActivity. The bottom dialog lists the
 * given strings in a RecyclerView, and tapping a row calls the listener with the row's position
 * and text, then dismisses the dialog. The list is measured and laid out by hand so that view
 * holders exist to be clicked.
 */
package com.bratalin.moneybao.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Dining meetups: the meetup form picks its kind and who pays from a bottom list; a
 * tapped row hands back its place and text and closes the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // MyApp is not in the build yet
public class DialogUtilTest {

    @Test
    public void tappedRowIsHandedBackAndTheListCloses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Set so the dialog inflates with the app's theme.
        activity.setTheme(R.style.AppTheme);
        List<String> picked = new ArrayList<>();

        // The listener records "position:item", so one string checks both values.
        DialogUtil.showBottomTipUtil(activity, (position, item) -> picked.add(position + ":" + item),
                "AA", "我请客", "Ta请客");

        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.ry_tips);
        // An exact width with an at-most height lets the list size itself to its three rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());

        // Position 1 is the second row, 我请客.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals("1:我请客", picked.get(0));
        assertFalse(dialog.isShowing());
    }
}
