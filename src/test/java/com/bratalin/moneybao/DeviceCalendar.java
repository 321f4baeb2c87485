/*
 * A content provider registered under the calendar authority and backed by an in-memory SQLite
 * database, whose three tables are created in onCreate. Insert, update and delete take the URI's
 * first path segment as the table name and pass the rest to SQLite unchanged. Query goes through
 * select, which builds one raw SQL statement from the URI, projection, selection and sort order.
 * install must run before the app resolves the calendar authority, because the provider exists
 * only once it has been built and created there.
 */
package com.bratalin.moneybao;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.Robolectric;

/**
 * The device's calendar for the start command (the host's part): the calendar provider (authority
 * {@code com.android.calendar}) with its calendars, events and reminders kept as rows of SQL tables, empty at the start.
 * An insert is answered with the new row's URI (its id after the path, the query dropped), and queries are answered from
 * the rows, as the system's calendar provider answers them; each row written is printed.
 */
public class DeviceCalendar extends ContentProvider {

    /**
     * Created in onCreate. A null path makes SQLiteDatabase.create open a memory-only database, so
     * the rows last only as long as this provider instance.
     */
    private SQLiteDatabase db;

    /** Registers the provider. */
    static void install() {
        ProviderInfo info = new ProviderInfo();
        info.authority = CalendarContract.AUTHORITY;
        // create(info) registers the provider under the calendar authority and runs onCreate, so
        // the tables exist before any resolver call reaches it.
        Robolectric.buildContentProvider(DeviceCalendar.class).create(info);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT, account_type TEXT,"
                + " calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER, calendar_access_level INTEGER,"
                + " sync_events INTEGER, calendar_timezone TEXT, ownerAccount TEXT)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                + " dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER, eventTimezone TEXT)");
        db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER, method INTEGER)");
        return true;
    }

    /** the table that the URI's path names (calendars, events, reminders); a number after it is one row's id */
    private Cursor select(Uri uri, String[] projection, String selection, String[] args, String order) {
        // A missing or empty selection becomes "1", a condition that is true for every row, so the
        // WHERE clause is always well formed.
        String where = selection == null || selection.isEmpty() ? "1" : selection;
        // A path such as events/7 has two segments. parseId reads 7, and the query is narrowed to
        // "_id = 7 AND (the caller's selection)".
        if (uri.getPathSegments().size() > 1) {
            where = "_id = " + ContentUris.parseId(uri) + " AND (" + where + ")";
        }
        String sql = "SELECT " + (projection == null ? "*" : String.join(", ", projection)) + " FROM "
                + uri.getPathSegments().get(0) + " WHERE (" + where + ")";
        // The args bind to the ? placeholders in the caller's selection. An empty sort order is
        // left out rather than producing a bare ORDER BY.
        return db.rawQuery(order == null || order.isEmpty() ? sql : sql + " ORDER BY " + order, args);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return select(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(uri.getPathSegments().get(0), null, values);
        // The query part is cleared before the id is appended, so an insert on events?x=1 that
        // creates row 3 is answered with events/3.
        Uri row = ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        System.out.println("Calendar: " + row + " " + values);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(uri.getPathSegments().get(0), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(uri.getPathSegments().get(0), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
