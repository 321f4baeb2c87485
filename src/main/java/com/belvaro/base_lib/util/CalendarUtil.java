/*
 * Adds an event with an alert reminder to the system calendar. addCalendarEvent gets a calendar id
 * from checkAndAddCalendarAccount, which uses the first calendar the provider lists or creates a
 * local one when there is none. It then inserts the event and its reminder row. Any failure,
 * including a missing calendar permission, ends in false.
 */
package com.belvaro.base_lib.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 往系统日历写提醒事件
 */
public class CalendarUtil {
    private static final String CALENDARS_NAME = "moneybao";
    private static final String CALENDARS_ACCOUNT_NAME = "moneybao@calendar";
    private static final String CALENDARS_DISPLAY_NAME = "哇咔搞笑";

    /**
     * 在 reminderTime 加一个 1 小时的事件，提前 previousDate 天提醒；成功返回 true
     */
    public static boolean addCalendarEvent(Context context, String title, String description, long reminderTime, int previousDate) {
        if (context == null) {
            return false;
        }
        try {
            int calId = checkAndAddCalendarAccount(context);
            // A negative id means no calendar could be found or created.
            if (calId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.DTSTART, reminderTime);
            // The event ends one hour after it starts: 60 * 60 * 1000 = 3,600,000 ms.
            event.put(CalendarContract.Events.DTEND, reminderTime + 60 * 60 * 1000);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            // insert returns null when the provider rejects the row; otherwise the event id is
            // parsed from the returned Uri below.
            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (newEvent == null) {
                return false;
            }
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.EVENT_ID, android.content.ContentUris.parseId(newEvent));
            // Reminder offset in minutes before the start: previousDate 1 gives 1 * 24 * 60 =
            // 1440, and 0 alerts at the start time.
            values.put(CalendarContract.Reminders.MINUTES, previousDate * 24 * 60);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            Uri uri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
            return uri != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static int checkAndAddCalendarAccount(Context context) {
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        }
        long addId = addCalendarAccount(context);
        // After the account is created, the calendars are queried again, so the id comes from the
        // same lookup as before.
        return addId >= 0 ? checkCalendarAccount(context) : -1;
    }

    private static int checkCalendarAccount(Context context) {
        // try-with-resources closes the cursor on every return path.
        try (Cursor userCursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)) {
            if (userCursor == null || userCursor.getCount() <= 0) {
                return -1;
            }
            userCursor.moveToFirst();
            // Only the first row is read, so any existing calendar is used, not necessarily the
            // one created here.
            return userCursor.getInt(userCursor.getColumnIndex(CalendarContract.Calendars._ID));
        }
    }

    private static long addCalendarAccount(Context context) {
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFFFF5A5F);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        // Writing a calendar row needs the caller-is-sync-adapter flag, with the account name and
        // type, in the Uri. The local account type needs no real account on the device.
        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : android.content.ContentUris.parseId(result);
    }
}
