/*
 * Draws one month as a 7-column grid. The number of rows follows from the weekday of the 1st and
 * the month's length, and is recomputed from year and month with java.util.Calendar on each call.
 * onMeasure makes cells square. onDraw and getDayAt use the same width/7 and height/rows cell
 * sizes, so touches line up with what is drawn. Year and month start as the current ones and
 * change only through setDate.
 */
package com.belvaro.base_lib.weight.signcalender;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 一个月的日期格子：7 列，周日开头。已签到的日子画实心圆，今天的格子画 DPDecor 装饰，
 * 点击今天的格子回调 MonthViewItemClickListener
 */
public class MonthView extends View {
    private static final int COLUMNS = 7;

    private int year;
    private int month;
    /**
     * Holds the 1-based days to mark as signed; setSignedDays replaces its contents wholesale.
     */
    private final Set<Integer> signedDays = new HashSet<>();
    private DPDecor decor;
    private MonthViewItemClickListener itemClickListener;
    private boolean festivalDisplay = true;
    private boolean holidayDisplay = true;
    private boolean deferredDisplay = true;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint signPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint decorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        signPaint.setColor(Color.parseColor("#FFB400"));
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added to keep month 1-based like setDate.
        month = calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * month 从 1 开始
     */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        // A new month may need a different row count, so the view must be measured again, not only
        // redrawn.
        requestLayout();
        invalidate();
    }

    public void setSignedDays(Set<Integer> days) {
        signedDays.clear();
        // The contents are copied, so later changes to the caller's set do not reach this view.
        signedDays.addAll(days);
        invalidate();
    }

    public Set<Integer> getSignedDays() {
        return signedDays;
    }

    public void setDPDecor(DPDecor decor) {
        this.decor = decor;
        invalidate();
    }

    public void setOnItemClickListener(MonthViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setFestivalDisplay(boolean festivalDisplay) {
        this.festivalDisplay = festivalDisplay;
        invalidate();
    }

    public void setHolidayDisplay(boolean holidayDisplay) {
        this.holidayDisplay = holidayDisplay;
        invalidate();
    }

    public void setDeferredDisplay(boolean deferredDisplay) {
        this.deferredDisplay = deferredDisplay;
        invalidate();
    }

    public boolean isFestivalDisplay() {
        return festivalDisplay;
    }

    public boolean isHolidayDisplay() {
        return holidayDisplay;
    }

    public boolean isDeferredDisplay() {
        return deferredDisplay;
    }

    /**
     * 本月 1 号在第几列（0 = 周日）
     */
    public int getFirstColumn() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this gives 0 for Sunday through 6
        // for Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    public int getDaysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public int getRows() {
        // Ceiling division of the occupied cells by 7. A 31-day month starting in column 5 needs
        // (5 + 31 + 6) / 7 = 6 rows; a 28-day month starting on Sunday needs 4.
        return (getFirstColumn() + getDaysInMonth() + COLUMNS - 1) / COLUMNS;
    }

    /**
     * 今天在本月的第几天；显示的不是当前月份时返回 -1
     */
    public int getToday() {
        Calendar calendar = Calendar.getInstance();
        // The comparison uses the device's current date, so only the current month has a today
        // cell.
        if (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) + 1 == month) {
            return calendar.get(Calendar.DAY_OF_MONTH);
        }
        return -1;
    }

    /**
     * (x, y) 处格子的日期，不在日期格子上返回 -1
     */
    public int getDayAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return -1;
        }
        int cellWidth = getWidth() / COLUMNS;
        int cellHeight = getHeight() / getRows();
        int column = (int) (x / cellWidth);
        int row = (int) (y / cellHeight);
        if (column < 0 || column >= COLUMNS || row < 0 || row >= getRows()) {
            return -1;
        }
        // The cell index minus the 1st's column gives the day. With the 1st in column 3, row 1
        // column 2 is 7 + 2 - 3 + 1 = 7. Cells before the 1st or after the last day give -1.
        int day = row * COLUMNS + column - getFirstColumn() + 1;
        return day >= 1 && day <= getDaysInMonth() ? day : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = width / COLUMNS;
        // Row height equals column width, so a 700px width with 5 rows gives a height of 500px.
        setMeasuredDimension(width, cell * getRows());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cellWidth = getWidth() / COLUMNS;
        int cellHeight = getHeight() / getRows();
        int firstColumn = getFirstColumn();
        int today = getToday();
        Rect rect = new Rect();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        for (int day = 1; day <= getDaysInMonth(); day++) {
            int index = firstColumn + day - 1;
            int left = (index % COLUMNS) * cellWidth;
            int top = (index / COLUMNS) * cellHeight;
            rect.set(left, top, left + cellWidth, top + cellHeight);
            if (day == today && decor != null) {
                // The decor is painted first, so the circle and the number appear on top of it.
                decor.drawDecorBG(canvas, rect, decorPaint);
            }
            boolean signed = signedDays.contains(day);
            if (signed) {
                canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(cellWidth, cellHeight) * 0.4F, signPaint);
            }
            // White text sits on the signed circle. Otherwise today's number gets its own color
            // and other days are dark gray.
            textPaint.setColor(signed ? Color.WHITE : (day == today ? Color.parseColor("#FF5A5F") : Color.DKGRAY));
            // Offsetting by half of ascent plus descent centers the digits vertically, because
            // ascent is negative.
            canvas.drawText(String.valueOf(day), rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Consuming ACTION_DOWN is what makes the matching ACTION_UP arrive here.
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int day = getDayAt(event.getX(), event.getY());
            // Only a release on today's cell notifies the listener; taps on other days are
            // consumed and ignored.
            if (day != -1 && day == getToday() && itemClickListener != null) {
                itemClickListener.onItemClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface MonthViewItemClickListener {
        void onItemClick();
    }
}
