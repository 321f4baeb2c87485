/*
 * RelativeLayout measured with its width spec on both axes, so its height matches its width, and
 * its children are measured against that square height.
 */
package com.belvaro.base_lib.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 正方形布局：高度跟随宽度
 */
public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec from the parent is never consulted.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
