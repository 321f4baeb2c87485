/*
 * A PopupWindow whose four-argument showAsDropDown shows the popup only when its content's context
 * is an Activity. Before showing, it fits the popup's height into the space under the anchor. If
 * the set height is positive and fits, the popup is shown unchanged. Otherwise the height becomes
 * that space minus bottomOffset. showCompat drops the gravity argument on platform levels that
 * lack the gravity overload.
 */
package cn.zenrevik.show.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import cn.zenrevik.show.ui.utils.UiUtils;

public class PopupWindowCompat extends PopupWindow {
    private int bottomOffset = 0;

    public PopupWindowCompat(View contentView, int width, int height,
            boolean focusable) {
        super(contentView, width, height, focusable);
    }

    public PopupWindowCompat(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public PopupWindowCompat(View contentView) {
        super(contentView);
    }

    public PopupWindowCompat() {
        super();
    }

    public PopupWindowCompat(int width, int height) {
        super(width, height);
    }

    public PopupWindowCompat(Context context) {
        super(context);
    }

    public PopupWindowCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupWindowCompat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PopupWindowCompat(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // With a non-Activity context the available height can't be measured, so nothing is shown.
        if (!(getContentView().getContext() instanceof Activity)) {
            return;
        }


        int screenHeight = UiUtils.getContentHeight(((Activity) (getContentView().getContext())));
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int currentTop = location[1];

        // The space from the anchor's bottom edge to the bottom of the content area.
        int screenBottomViewHeight = screenHeight - currentTop - anchor.getHeight();

        // A content height of 1800, an anchor top of 300 and an anchor height of 100 leave 1400. A
        // height of 500 is used as is. WRAP_CONTENT or MATCH_PARENT are negative, so they are
        // always replaced, here by 1400 minus bottomOffset.
        if (getHeight() > 0 && getHeight() < screenBottomViewHeight) {
            showCompat(anchor, xoff, yoff, gravity);
        } else  {
            setHeight(screenBottomViewHeight - bottomOffset);
            showCompat(anchor, xoff, yoff, gravity);
        }
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    private void showCompat(View anchor, int xoff, int yoff, int gravity) {
        // The gravity overload exists only from API 19, which is above JELLY_BEAN_MR2.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        } else {
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }
}
