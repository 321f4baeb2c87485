/*
 * Spaces its children in a row with equal gaps: after the normal LinearLayout measure, it divides
 * the width not taken by children and padding into childCount + 1 gaps and gives each child one
 * gap as its left margin.
 */
package cn.zenrevik.show.ui.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HorizontalSpaceEquationalView extends LinearLayout {

    public HorizontalSpaceEquationalView(Context context) {
        super(context);
    }

    public HorizontalSpaceEquationalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalSpaceEquationalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        if (childCount <= 0) {
            return;
        }
        int totalChildWidth = 0;
        for (int i = 0; i < childCount; i++) {
            totalChildWidth += getChildAt(i).getMeasuredWidth();
        }
        // Example: measured width 360, no padding, three children 80 wide each: (360 - 240) / 4 =
        // 30. The gap after the last child is whatever width remains, and the result is negative
        // when the children overflow.
        int singleSpaceWidth = (getMeasuredWidth() - totalChildWidth - getPaddingLeft() - getPaddingRight()) / (childCount + 1);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            lp.leftMargin = singleSpaceWidth;
            child.setLayoutParams(lp);
        }
    }
}
