/*
 * Covers pendant redeeming and the pendant preview. Under UserScreensApp, redeeming with nothing
 * picked must be refused at once. Under ServerScreensApp, the screen loads four pendant cells, and
 * picking one must draw it in the preview.
 */
package com.bratalin.moneybao.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvaro.base_lib.ServerScreensApp;
import com.belvaro.base_lib.UserScreensApp;
import com.bratalin.moneybao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pendants: the redeem button stays hidden until a paid pendant is picked, and redeeming
 * without one is refused before any request; a picked pendant (a GIF from the server replacement)
 * is drawn in the preview.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = UserScreensApp.class)
public class UserPendantActivityTest {

    @Test
    public void redeemNeedsAPickedPendant() {
        UserPendantActivity activity = Robolectric.buildActivity(UserPendantActivity.class).setup().get();
        View redeem = activity.findViewById(R.id.btn_recharge);
        // The redeem button starts hidden. performClick still runs its listener, so the refusal
        // can be checked directly.
        assertEquals(View.GONE, redeem.getVisibility());
        redeem.performClick();
        // The toast is read with no idling, so it must be raised during the click itself, before
        // any request.
        assertEquals("你还没有选择挂饰哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(application = ServerScreensApp.class)
    public void pickedPendantIsDrawnInThePreview() {
        UserPendantActivity activity = Robolectric.buildActivity(UserPendantActivity.class).setup().get();
        RecyclerView cells = activity.findViewById(R.id.ry_dec);
        // Waits until the server's four cells are in the adapter.
        assertTrue(UserScreensApp.idleUntil(() -> cells.getAdapter().getItemCount() == 4));
        // A fixed 720×1280 layout creates the row views, so the holder at position 1 exists.
        cells.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 720, 1280);
        cells.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_container).performClick();
        ImageView preview = activity.findViewById(R.id.iv_dec);
        // The picked image loads asynchronously, so the wait is for the preview to get a drawable.
        assertTrue(UserScreensApp.idleUntil(() -> preview.getDrawable() != null));
    }
}
