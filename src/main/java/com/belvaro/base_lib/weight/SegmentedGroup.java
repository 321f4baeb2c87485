/*
 * RadioGroup whose RadioButton children are restyled as one strip. Each button gets a white
 * background with a 1dp tint border, filled with the tint when checked. Its text is tint-colored
 * and turns white when checked. The styling is reapplied to every child whenever a child is added,
 * and once after inflation.
 */
package com.belvaro.base_lib.weight;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择：一排单选按钮连成一条，选中的一段填充主题色
 */
public class SegmentedGroup extends RadioGroup {

    private final int mTintColor = Color.parseColor("#ff5b7d");

    public SegmentedGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    @Override
    public void onViewAdded(View child) {
        // Restyles all children, not just the new one, and builds new drawables on each call.
        super.onViewAdded(child);
        updateBackground();
    }

    /**
     * 给每个按钮设选中/未选中两种底色和字色
     */
    public void updateBackground() {
        // 1dp is converted to pixels, then truncated by the int casts below; for example, density
        // 2.75 gives 2 px.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof RadioButton)) {
                continue;
            }
            GradientDrawable checked = new GradientDrawable();
            checked.setColor(mTintColor);
            checked.setStroke((int) stroke, mTintColor);
            GradientDrawable normal = new GradientDrawable();
            normal.setColor(Color.WHITE);
            normal.setStroke((int) stroke, mTintColor);
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_checked}, checked);
            // The empty state set matches every state, so it must come after the checked entry, or
            // it would always win.
            drawable.addState(new int[]{}, normal);
            RadioButton button = (RadioButton) child;
            button.setBackground(drawable);
            // A null button drawable hides the radio circle, leaving only the background and the
            // text.
            button.setButtonDrawable(null);
            button.setTextColor(new android.content.res.ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{Color.WHITE, mTintColor}));
        }
    }
}
