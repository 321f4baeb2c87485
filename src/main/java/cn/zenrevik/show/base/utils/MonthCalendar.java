/*
 * Lays out one month as a 6-by-7 grid of day numbers. The constructor or setDate picks the
 * selected date. updateCells then fills the 42 cells with the trailing days of the previous month,
 * the selected month's days and the leading days of the next month, and records where the month
 * starts and ends. The private cell helpers classify an index by those bounds. All methods share
 * one Calendar, and both updateCells and getMonthTitle reposition it, so its position depends on
 * which of them ran last.
 */
package cn.zenrevik.show.base.utils;

import cn.zenrevik.jx.base.log.LogMgr;

import java.util.Calendar;
import java.util.Date;

public class MonthCalendar {
    /**
     * Day of month for each grid cell, row by row, with index 0 at the top left; 42 cells make 6
     * weeks of 7 days.
     */
    public int[] cells = new int[42];
    private static final String LOG_TAG = "anCalendar";
    public Date todayDate;
    public Date selectedDate;
    public Calendar calendar;
    /**
     * Index one past the cell holding the selected month's last day; cells from here on belong to
     * the next month.
     */
    public int lastCellIndex;
    /**
     * Index of the cell holding day 1 of the selected month; cells below it belong to the previous
     * month.
     */
    public int firstDayOffset;
    public MonthCalendar() {
        initDates();
    }
    /**
     * 设置当前日期
     */
    private void initDates(){
        todayDate = new Date();
        selectedDate =todayDate;
        calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);
    }


    public void updateCells(){
        calendar.setTime(selectedDate);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int dayInWeek = calendar.get(Calendar.DAY_OF_WEEK);
        LogMgr.d(LOG_TAG, "day in week:" + dayInWeek);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Mapping Sunday to 8 and subtracting
        // one gives an offset of 1 to 7, so column 0 is Sunday, and a month that starts on a
        // Sunday gets a full row of previous-month days. For example, a Wednesday (4) gives offset
        // 3.
        if(dayInWeek == 1) dayInWeek = 8;
        dayInWeek --;//offset
        firstDayOffset = dayInWeek;
        cells[dayInWeek] = 1;

        int first = dayInWeek;
        if(first >0){
            // Day 0 makes the lenient Calendar roll back to the last day of the previous month,
            // and that day number is the month's length. The loop counts down from it to fill
            // cells first-1 down to 0, which leaves the calendar on the date shown in cell 0.
            calendar.set(Calendar.DAY_OF_MONTH, 0);
            int last =  calendar.get(Calendar.DAY_OF_MONTH);
            for(int i = first-1;i >= 0;i -- ){
                cells[i] = last;
                last --;
            }
            calendar.set(Calendar.DAY_OF_MONTH, cells[0]);
        }

        int second = first;
        calendar.setTime(selectedDate);
        calendar.add(Calendar.MONTH, 1);
        // Adding a month and then setting day 0 lands on the last day of the selected month, so
        // nextCep is its length, and days 2 to nextCep follow the day-1 cell. For example, with
        // offset 3 and 31 days, cells 3 to 33 hold 1 to 31 and lastCellIndex is 34.
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        int nextCep = calendar.get(Calendar.DAY_OF_MONTH);
        for(int i = 1;i < nextCep;i++){
            cells[second+i] = i+1;
        }
        lastCellIndex = second + nextCep;
        second = lastCellIndex;

        // The remaining cells count up from 1 for the next month; in the example above, cells 34
        // to 41 hold 1 to 8.
        for(int i = second ;i <42;i++){
            cells[i] = i - second +1;
        }

        // Moves from the selected month's last day into the next month and then to the day in cell
        // 41, so the calendar ends on the last date shown in the grid.
        if(lastCellIndex < 42){
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.set(Calendar.DAY_OF_MONTH, cells[41]);
    }

    private boolean isPrevMonthCell(int cell){
        return cell < firstDayOffset;
    }

    private boolean isNextMonthCell(int cell){
        return cell >= lastCellIndex;
    }

    /**
     * Returns the 1-based column and row of a cell index; for example, index 9 is column 3, row 2.
     */
    private int columnOf(int i) {
        return i%7 + 1;
    }

    private int rowOf(int i) {
        return i/7 + 1;
    }

    public String getMonthTitle() {
        // Resets the shared calendar to the selected date first, so calling this after updateCells
        // moves the calendar off the last grid date. MONTH is zero-based, hence the +1, and the
        // month is not zero-padded; March, for example, appears as 3.
        calendar.setTime(selectedDate);
        return calendar.get(Calendar.YEAR) + "-"+(calendar.get(Calendar.MONTH) +1);
    }

    /**
     * Returns true when bit pos of data is set; for example, data 5 with pos 2 gives true.
     */
    public boolean isBitSet(long data, int pos) {
        return (data & (1 << pos)) > 0;
    }

    /**
     * Moves only the selection and the calendar; cells, firstDayOffset and lastCellIndex keep
     * their old values until updateCells runs.
     */
    public void setDate(Date date) {
        selectedDate = date;
        calendar.setTime(date);
    }

    public void refreshTime() {
        Date d = calendar.getTime();
    }
}
