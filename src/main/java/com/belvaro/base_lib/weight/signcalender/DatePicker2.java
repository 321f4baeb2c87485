/*
 * Builds a vertical calendar from a title, a row of seven weekday labels and a MonthView, and
 * forwards most settings to that MonthView. setDate drives both the title and the grid. It must
 * run before setHasSignDays, because the sign-day filter uses the year and month stored here, and
 * both are 0 until then. Sign records carry a yyyy-MM-dd string, which is reduced to day-of-month
 * integers for the grid.
 */
package com.belvaro.base_lib.weight.signcalender;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvaro.base_lib.gson.ExpSignDayGson;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 签到日历：年月标题、星期行和 MonthView。setHasSignDays 把服务器返回的签到日期
 * （sign_date，yyyy-MM-dd）里属于当前显示月份的日子标出来
 */
public class DatePicker2 extends LinearLayout {
    /**
     * The week starts on Sunday, matching MonthView's column 0.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    private final TextView tvTitle;
    private final MonthView monthView;
    private int year;
    private int month;

    public DatePicker2(Context context) {
        this(context, null);
    }

    public DatePicker2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setTextSize(16);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tvTitle.setPadding(padding, padding, padding, padding);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout weekRow = new LinearLayout(context);
        for (String week : WEEKS) {
            TextView tvWeek = new TextView(context);
            tvWeek.setText(week);
            tvWeek.setGravity(Gravity.CENTER);
            tvWeek.setTextColor(Color.GRAY);
            // Width 0 with weight 1 gives each of the seven labels an equal share of the row.
            weekRow.addView(tvWeek, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new MonthView(context);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * month 从 1 开始
     */
    public void setDate(int year, int month) {
        // Signed days are cleared only when the displayed month actually changes; calling setDate
        // again with the same month keeps them.
        boolean changed = this.year != year || this.month != month;
        this.year = year;
        this.month = month;
        tvTitle.setText(String.format(Locale.CHINA, "%d年%d月", year, month));
        monthView.setDate(year, month);
        if (changed) {
            monthView.setSignedDays(new HashSet<Integer>());
        }
    }

    /**
     * 只取当前显示年月的日期；格式不对的记录跳过
     */
    public void setHasSignDays(List<ExpSignDayGson> signDays) {
        Set<Integer> days = new HashSet<>();
        if (signDays != null) {
            // The year is padded to four digits and the month to two, so month 3 gives a prefix
            // ending in "-03-". Dates from any other month never match it.
            String prefix = String.format(Locale.CHINA, "%04d-%02d-", year, month);
            for (ExpSignDayGson signDay : signDays) {
                String date = signDay == null ? null : signDay.getSign_date();
                if (date != null && date.startsWith(prefix)) {
                    try {
                        // At most two characters after the prefix are parsed. "yyyy-03-07" gives
                        // 7, and any time part after the day is cut off. An empty or non-numeric
                        // day throws and the record is skipped.
                        days.add(Integer.parseInt(date.substring(prefix.length(), Math.min(date.length(), prefix.length() + 2)).trim()));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        // The grid's set is always replaced, so a null or non-matching list clears every mark.
        monthView.setSignedDays(days);
    }

    public Set<Integer> getSignedDays() {
        // This is MonthView's own set, not a copy, so changes made through it affect later draws.
        return monthView.getSignedDays();
    }

    public void setDPDecor(DPDecor decor) {
        monthView.setDPDecor(decor);
    }

    public void setOnDatePickedListener(MonthView.MonthViewItemClickListener listener) {
        monthView.setOnItemClickListener(listener);
    }

    public void setFestivalDisplay(boolean display) {
        monthView.setFestivalDisplay(display);
    }

    public void setHolidayDisplay(boolean display) {
        monthView.setHolidayDisplay(display);
    }

    public void setDeferredDisplay(boolean display) {
        monthView.setDeferredDisplay(display);
    }

    public MonthView getMonthView() {
        return monthView;
    }
}
