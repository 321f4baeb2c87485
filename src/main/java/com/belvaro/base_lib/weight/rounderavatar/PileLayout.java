/*
 * Lays out the visible children in one horizontal row. Every child after the first is shifted left
 * by a fixed overlap, so it covers part of the previous one. onMeasure and onLayout both skip GONE
 * children and apply the same overlap, so the measured width ends where the last child ends.
 * Children are drawn in index order, so later ones sit on top.
 */
package com.belvaro.base_lib.weight.rounderavatar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * 头像堆叠：子视图从左到右排成一行，后一个压住前一个的一部分
 */
public class PileLayout extends ViewGroup {

    /**
     * 相邻两个子视图重叠的宽度
     */
    private final int mPileWidth;

    public PileLayout(Context context) {
        this(context, null);
    }

    public PileLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PileLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The overlap is 10dp converted to pixels for this screen, for example 20px at density 2.
        mPileWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The first shown child adds its full width, and each later one adds its width minus
            // the overlap. Three 40px children with a 20px overlap give 40 + 20 + 20 = 80px plus
            // padding.
            width += child.getMeasuredWidth() - (shown > 0 ? mPileWidth : 0);
            height = Math.max(height, child.getMeasuredHeight());
            shown++;
        }
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize lets an exact or at-most spec from the parent limit the computed size. The
        // height is never below the suggested minimum.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // The next child starts mPileWidth pixels before this child's right edge.
            left += child.getMeasuredWidth() - mPileWidth;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Only MarginLayoutParams are accepted; other params are converted by
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
