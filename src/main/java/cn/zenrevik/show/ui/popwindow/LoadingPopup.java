/*
 * A non-focusable popup whose only content is a centred indeterminate spinner. The constructor
 * builds that content through a static helper. show refuses parents that are not yet in a window
 * and will not show the popup twice.
 */
package cn.zenrevik.show.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * 页面加载时盖在页面中央的转圈提示，请求结束后 dismiss。
 */
public class LoadingPopup extends PopupWindow {

    public LoadingPopup(Context context) {
        // The content comes from a static method because it must exist before the super
        // constructor call, which has to come first.
        super(createContent(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(false);
        setOutsideTouchable(false);
        // A fully transparent background, so only the spinner is visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    private static View createContent(Context context) {
        FrameLayout frame = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        frame.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    /**
     * 在 parent 所在窗口中央显示；parent 还没挂到窗口上时不显示。
     */
    public void show(View parent) {
        // showAtLocation needs the parent's window token. The isShowing check keeps a repeated
        // call from showing the popup again.
        if (parent == null || parent.getWindowToken() == null || isShowing()) {
            return;
        }
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
