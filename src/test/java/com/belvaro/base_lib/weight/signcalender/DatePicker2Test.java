/*
 * Tests the sign-in calendar. DatePicker2, fed a list of sign dates, marks only those that parse
 * into the month on show, and its MonthView lays out that month. A MonthView measured at 700
 * pixels wide maps a tap at a cell's centre to its day, and fires the click listener only for
 * today's cell. The tap helper sends a down and an up at the same point.
 */
package com.belvaro.base_lib.weight.signcalender;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.belvaro.base_lib.gson.ExpSignDayGson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatePicker2Test {

    /**
     * Builds a sign record that carries only a date string.
     */
    private static ExpSignDayGson day(String date) {
        ExpSignDayGson gson = new ExpSignDayGson();
        gson.setSign_date(date);
        return gson;
    }

    /**
     * Only the sign-in days of the month on show are marked.
     */
    @Test
    public void marksOnlyTheSignDaysOfTheShownMonth() {
        DatePicker2 picker = new DatePicker2(RuntimeEnvironment.getApplication());
        // The month is 1-based here: 2 is February, which the 29 days below confirm.
        picker.setDate(2024, 2);
        // Only the first two count: 2024-02-29 still marks day 29 despite its time part, while
        // another month, another year, a null and an unparsable day are all skipped.
        picker.setHasSignDays(Arrays.asList(day("2024-02-01"), day("2024-02-29 08:00:00"),
                day("2024-03-02"), day("2023-02-05"), day(null), day("2024-02-xx")));
        assertEquals(new HashSet<>(Arrays.asList(1, 29)), picker.getSignedDays());
        // February 2024 starts on a Thursday and has 29 days: 5 rows
        assertEquals(4, picker.getMonthView().getFirstColumn());
        assertEquals(29, picker.getMonthView().getDaysInMonth());
        // With columns counted from Sunday at 0, a Thursday start gives 4 blank cells; 4 + 29 = 33
        // cells, which need ceil(33 / 7) = 5 rows.
        assertEquals(5, picker.getMonthView().getRows());
    }

    /**
     * A tap on today's cell asks for the member's daily reward; a tap on another day does not.
     */
    @Test
    public void onlyTodaysCellIsTappable() {
        MonthView monthView = new MonthView(RuntimeEnvironment.getApplication());
        Calendar now = Calendar.getInstance();
        // Calendar months are 0-based, so 1 is added to give setDate its 1-based month.
        monthView.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        // Measured at an exact width of 700 with an unspecified height (spec 0), then laid out, so
        // the cells have a size before any touch.
        monthView.measure(android.view.View.MeasureSpec.makeMeasureSpec(700, android.view.View.MeasureSpec.EXACTLY), 0);
        monthView.layout(0, 0, monthView.getMeasuredWidth(), monthView.getMeasuredHeight());
        List<String> clicks = new ArrayList<>();
        monthView.setOnItemClickListener(() -> clicks.add("today"));
        // Seven columns over 700 pixels make each cell 100 wide, and the test uses the same size
        // for the rows.
        int cell = 700 / 7;
        int today = now.get(Calendar.DAY_OF_MONTH);
        // Today's cell index counts the leading blanks. For example, first column 4 and day 10
        // give index 13, which is row 1, column 6, with its centre at (650, 150).
        int index = monthView.getFirstColumn() + today - 1;
        tap(monthView, (index % 7) * cell + cell / 2f, (index / 7) * cell + cell / 2f);
        // Any other day of the same month: the 1st, or the 2nd when today is the 1st.
        int other = today == 1 ? 2 : 1;
        int otherIndex = monthView.getFirstColumn() + other - 1;
        tap(monthView, (otherIndex % 7) * cell + cell / 2f, (otherIndex / 7) * cell + cell / 2f);
        assertEquals(1, clicks.size());
        // A point just inside the cell's top-left corner still maps to today.
        assertEquals(today, monthView.getDayAt((index % 7) * cell + 1, (index / 7) * cell + 1));
    }

    /**
     * Both events share a down time, and the up comes 50 ms later at the same point.
     */
    private static void tap(MonthView view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
