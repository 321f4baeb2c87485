/*
 * Hides the room's control bar while the soft keyboard is up and shows it again when the keyboard
 * goes away. A global-layout listener on the root view compares the window's visible frame with
 * the root height on every layout pass. It acts only when the keyboard state flips. The
 * constructor registers the listener only if the bar is found, and release must be called to
 * remove it and leave the bar visible.
 */
package cn.zenrevik.show.ui.room.control;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.zenrevik.lib.R;

/**
 * 直播间底部的操作栏（layout_control_and_sendmsg）：软键盘弹起时把它藏起来，键盘收起后再显示，
 * 免得被顶到输入框上面。
 */
public class BottomBar {
    private final View rootView;
    private final View controlBar;
    private final int keyboardThreshold;
    private boolean keyboardShown;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            rootView.getWindowVisibleDisplayFrame(visible);
            // This is the height covered below the visible frame. A 2000 px root with a visible
            // bottom of 1200 gives 800, which is above the 500 px threshold of a 2000 px-tall
            // screen, so the keyboard counts as shown.
            int hidden = rootView.getRootView().getHeight() - visible.bottom;
            boolean shown = hidden > keyboardThreshold;
            // Layout passes happen often; returning when nothing changed limits visibility changes
            // to real transitions.
            if (shown == keyboardShown) {
                return;
            }
            keyboardShown = shown;
            // INVISIBLE rather than GONE keeps the bar's space in the layout, so hiding it does
            // not move the other views.
            controlBar.setVisibility(shown ? View.INVISIBLE : View.VISIBLE);
        }
    };

    public BottomBar(Context context, View rootView) {
        this.rootView = rootView;
        this.controlBar = rootView.findViewById(R.id.layout_control_and_sendmsg);
        // 超过屏幕高度四分之一的遮挡当作软键盘
        this.keyboardThreshold = context.getResources().getDisplayMetrics().heightPixels / 4;
        if (controlBar != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public void release() {
        if (controlBar != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // Restores the bar in case release comes while the keyboard has it hidden.
            controlBar.setVisibility(View.VISIBLE);
        }
    }
}
