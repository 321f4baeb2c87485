package com.galnevel.xiaosdk.xxView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条。style 0 为空心圆环，1 为实心扇形
 */
public class XCRoundProgressBar extends View {
    public static final int STROKE = 0;
    public static final int FILL = 1;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private float roundWidth = 10;
    private int style = STROKE;
    private int roundColor = Color.parseColor("#33000000");
    private int roundProgressColor = Color.parseColor("#FFC125");

    public XCRoundProgressBar(Context context) {
        super(context);
    }

    public XCRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public synchronized void setMax(int max) {
        this.max = Math.max(max, 0);
        postInvalidate();
    }

    /** 超出 0..max 的值取边界 */
    public synchronized void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        postInvalidate();
    }

    public synchronized int getProgress() {
        return progress;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        postInvalidate();
    }

    public void setStyle(int style) {
        this.style = style;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = Math.min(getWidth(), getHeight()) / 2f;
        float radius = center - roundWidth / 2;
        paint.setStrokeWidth(roundWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(roundColor);
        canvas.drawCircle(center, center, radius, paint);
        if (max <= 0) {
            return;
        }
        float sweep = 360f * progress / max;
        paint.setColor(roundProgressColor);
        if (style == FILL) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            oval.set(center - radius, center - radius, center + radius, center + radius);
            canvas.drawArc(oval, -90, sweep, true, paint);
        } else {
            oval.set(center - radius, center - radius, center + radius, center + radius);
            canvas.drawArc(oval, -90, sweep, false, paint);
        }
    }
}
