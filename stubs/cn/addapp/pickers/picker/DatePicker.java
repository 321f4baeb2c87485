// Stand-in for the WheelPicker library (cn.addapp.pickers), which is not served: year, month and
// day wheels within a range; months and days are given as two-digit strings.
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DatePicker extends WheelPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private int startYear = 2010, startMonth = 1, startDay = 1;
    private int endYear = 2030, endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth, selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private OnWheelListener onWheelListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH) + 1;
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.onWheelListener = listener;
    }

    public String getSelectedYear() {
        return String.valueOf(selectedYear);
    }

    public String getSelectedMonth() {
        return pad(selectedMonth);
    }

    public String getSelectedDay() {
        return pad(selectedDay);
    }

    static String pad(int value) {
        return String.format(Locale.CHINA, "%02d", value);
    }

    int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    int firstDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    int lastDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        return year == endYear && month == endMonth ? Math.min(endDay, days) : days;
    }

    /**
     * keeps the selected date inside the range and the month
     */
    void clampSelection() {
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        selectedMonth = Math.max(firstMonth(selectedYear), Math.min(lastMonth(selectedYear), selectedMonth));
        selectedDay = Math.max(firstDay(selectedYear, selectedMonth), Math.min(lastDay(selectedYear, selectedMonth), selectedDay));
    }

    private static String[] range(int from, int to, boolean pad) {
        List<String> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(pad ? pad(i) : String.valueOf(i));
        }
        return values.toArray(new String[0]);
    }

    private void refreshMonthAndDay() {
        clampSelection();
        setValues(monthWheel, range(firstMonth(selectedYear), lastMonth(selectedYear), true), selectedMonth - firstMonth(selectedYear));
        setValues(dayWheel, range(firstDay(selectedYear, selectedMonth), lastDay(selectedYear, selectedMonth), true),
                selectedDay - firstDay(selectedYear, selectedMonth));
    }

    @Override
    protected List<NumberPicker> makeWheels() {
        clampSelection();
        yearWheel = makeWheel(range(startYear, endYear, false), selectedYear - startYear);
        monthWheel = makeWheel(range(firstMonth(selectedYear), lastMonth(selectedYear), true), selectedMonth - firstMonth(selectedYear));
        dayWheel = makeWheel(range(firstDay(selectedYear, selectedMonth), lastDay(selectedYear, selectedMonth), true),
                selectedDay - firstDay(selectedYear, selectedMonth));
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = startYear + newVal;
                refreshMonthAndDay();
                if (onWheelListener != null) {
                    onWheelListener.onYearWheeled(newVal, getSelectedYear());
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = firstMonth(selectedYear) + newVal;
                refreshMonthAndDay();
                if (onWheelListener != null) {
                    onWheelListener.onMonthWheeled(newVal, getSelectedMonth());
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = firstDay(selectedYear, selectedMonth) + newVal;
                if (onWheelListener != null) {
                    onWheelListener.onDayWheeled(newVal, getSelectedDay());
                }
            }
        });
        return Arrays.asList(yearWheel, monthWheel, dayWheel);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        }
    }
}
