/*
 * Spaces items in a grid RecyclerView by setting per-item offsets. Every row except the first gets
 * space above it. The gap between neighbouring columns is split into two halves, so the outer left
 * and right edges get none.
 */
package com.bratalin.moneybao.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    private Paint mPaint;
    private int space;
    private int color;

    public RecycleGridDivider() {
        this(1);
    }

    public RecycleGridDivider(int space) {
        this(space, Color.TRANSPARENT);
    }

    public RecycleGridDivider(int space, int color) {
        this.space = space;
        this.color = color;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The parent must use a GridLayoutManager, or this cast throws.
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int childCount = parent.getChildCount();
        int column = layoutManager.getSpanCount();
        // With the default space of 1, space / 2 is 0 in integer math, so only the vertical gap
        // remains.
        int width = space / 2;

        int position = parent.getChildAdapterPosition(view);

        //第一行
        if (position < column) { //0 1 2
            // Example with 3 columns and space 10: position 4 falls in the second row, middle
            // column, giving left 5, top 10, right 5, bottom 0.
            if (position % column == 0) { //第一列
                outRect.set(0, 0, width, 0);
            } else if (position % column == column - 1) {//最后一列
                outRect.set(width, 0, 0, 0);
            } else {
                outRect.set(width, 0, width, 0);
            }
        } else {//剩下行
            // With a single column every position takes this first-column branch, so each item
            // gets a right offset of space / 2.
            if (position % column == 0) { //第一列
                outRect.set(0, space, width, 0);
            } else if (position % column == column - 1) {//最后一列
                outRect.set(width, space, 0, 0);
            } else {
                outRect.set(width, space, width, 0);
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }


}
