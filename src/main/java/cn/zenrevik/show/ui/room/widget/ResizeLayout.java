/*
 * Reports each size change of this RelativeLayout to one listener as the keyboardShow flag: true
 * when the height shrank, false otherwise.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeLayout extends RelativeLayout {

    private OnResizeListener resizeListener;

    public interface OnResizeListener {
        void onResize(boolean keyboardShow);
    }

    public void setOnResizeListener(OnResizeListener l) {
        resizeListener = l;
    }

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (null != resizeListener) {
            // An equal or larger height counts as false, so the first size change, from an old
            // height of 0, reports false.
            if (oldh > h) {
                resizeListener.onResize(true);
            } else {
                resizeListener.onResize(false);
            }
        }
    }

}
