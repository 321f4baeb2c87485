/*
 * Line chart of ProfitListBean entries. setDatas copies the list, then either redraws at once or
 * runs an 800 ms animator that raises progress from 0 to 1. onDraw plots the share of points given
 * by progress, spaced evenly across the width and scaled against the largest profit. Each point
 * gets its profit label above it and its date at the bottom.
 */
package com.belvaro.base_lib.weight.chart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.belvaro.base_lib.gson.UserProfitGson;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日收益折线图：横轴是日期，纵轴按最大收益缩放
 */
public class Chart extends View {
    /**
     * Owned copy of the last setDatas list. getDatas hands out this same list, so changes made
     * through it show on the next redraw.
     */
    private final List<UserProfitGson.ProfitListBean> datas = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawPoints = true;
    private boolean fillArea;
    private boolean playAnim;
    // 动画进度：0 到 1，折线从左向右画出
    private float progress = 1F;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.parseColor("#FF5A5F"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        pointPaint.setColor(Color.parseColor("#FF5A5F"));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setColor(Color.parseColor("#33FF5A5F"));
        fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 是否画出每个数据点
     */
    public Chart setDrawPoints(boolean drawPoints) {
        this.drawPoints = drawPoints;
        invalidate();
        return this;
    }

    /**
     * 是否填充折线下方的区域
     */
    public Chart setFillArea(boolean fillArea) {
        this.fillArea = fillArea;
        invalidate();
        return this;
    }

    /**
     * 设置数据后是否以动画画出折线
     */
    public Chart setPlayAnim(boolean playAnim) {
        this.playAnim = playAnim;
        return this;
    }

    public void setDatas(List<UserProfitGson.ProfitListBean> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        // Without animation, or with no data, progress is reset to 1 so that a later draw shows
        // every point.
        if (playAnim && !datas.isEmpty()) {
            ValueAnimator animator = ValueAnimator.ofFloat(0F, 1F);
            animator.setDuration(800);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = 1F;
            invalidate();
        }
    }

    public List<UserProfitGson.ProfitListBean> getDatas() {
        return datas;
    }

    /**
     * Unparseable or null text counts as 0 for scaling and plotting, though the label still shows
     * the raw text.
     */
    static float parseProfit(String profit) {
        try {
            return Float.parseFloat(profit);
        } catch (Exception e) {
            return 0F;
        }
    }

    /**
     * Starts from 0, so with no positive profit it returns 0, and onDraw puts every point on the
     * bottom line.
     */
    public float getMaxProfit() {
        float max = 0F;
        for (UserProfitGson.ProfitListBean bean : datas) {
            max = Math.max(max, parseProfit(bean.getProfit()));
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (datas.isEmpty()) {
            return;
        }
        // A margin of 1.5 text heights on each side leaves room for the labels above the highest
        // point and for the date row below.
        float textHeight = textPaint.getTextSize() * 1.5F;
        float left = getPaddingLeft() + textHeight;
        float right = getWidth() - getPaddingRight() - textHeight;
        float top = getPaddingTop() + textHeight;
        float bottom = getHeight() - getPaddingBottom() - textHeight;
        float max = getMaxProfit();
        // With one entry, stepX is 0 and the lone point sits at the left edge, so no division by
        // zero occurs.
        float stepX = datas.size() > 1 ? (right - left) / (datas.size() - 1) : 0;
        Path path = new Path();
        Path area = new Path();
        // For example, 7 entries at progress 0.5 draw ceil(3.5) = 4 points. At least one point is
        // drawn, even at progress 0.
        int count = Math.max(1, (int) Math.ceil(datas.size() * progress));
        float lastX = left;
        for (int i = 0; i < count && i < datas.size(); i++) {
            UserProfitGson.ProfitListBean bean = datas.get(i);
            float x = left + stepX * i;
            lastX = x;
            // For example, top 20, bottom 200, max 50 and profit 25 give y = 200 − 180 × 25 / 50 =
            // 110.
            float y = max > 0 ? bottom - (bottom - top) * parseProfit(bean.getProfit()) / max : bottom;
            if (i == 0) {
                path.moveTo(x, y);
                // The fill path starts on the bottom line under the first point and follows the
                // line. It is later closed back down under the last drawn point.
                area.moveTo(x, bottom);
            } else {
                path.lineTo(x, y);
            }
            area.lineTo(x, y);
            if (drawPoints) {
                canvas.drawCircle(x, y, linePaint.getStrokeWidth() * 1.5F, pointPaint);
            }
            canvas.drawText(bean.getProfit() == null ? "" : bean.getProfit(), x, y - textPaint.getTextSize() / 2, textPaint);
            canvas.drawText(bean.getDate() == null ? "" : bean.getDate(), x, getHeight() - getPaddingBottom() - textPaint.getTextSize() / 3, textPaint);
        }
        if (fillArea) {
            area.lineTo(lastX, bottom);
            area.close();
            // The fill is drawn after the points and labels, so it covers them; the line is drawn
            // last and stays on top.
            canvas.drawPath(area, fillPaint);
        }
        canvas.drawPath(path, linePaint);
    }
}
