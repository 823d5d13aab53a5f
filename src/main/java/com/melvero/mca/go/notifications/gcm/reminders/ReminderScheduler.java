package com.melvero.mca.go.notifications.gcm.reminders;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.melvero.mca.gvpclient.model.LiveSchedule;

import java.util.TimeZone;

/**
 * Puts a programme into the user's calendar, with an alert before it starts. The caller holds the
 * calendar permissions.
 */
public final class ReminderScheduler {

    /** Minutes before the start at which the calendar alerts. */
    static final int REMINDER_MINUTES = 10;

    private ReminderScheduler() {
    }

    /**
     * Does nothing when there is no writable calendar.
     */
    public static void scheduleReminder(Context context, LiveSchedule schedule) {
        ContentResolver resolver = context.getContentResolver();
        long calendarId = findCalendar(resolver);
        if (calendarId < 0) {
            return;
        }

        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, schedule.name);
        event.put(CalendarContract.Events.DESCRIPTION, schedule.shortDescription);
        // Schedule times are in seconds, the calendar's in milliseconds.
        event.put(CalendarContract.Events.DTSTART, schedule.startTime * 1000);
        event.put(CalendarContract.Events.DTEND, schedule.endTime * 1000);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return;
        }

        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        reminder.put(CalendarContract.Reminders.MINUTES, REMINDER_MINUTES);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /** The first visible calendar the user may add events to, or -1. */
    private static long findCalendar(ContentResolver resolver) {
        Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.VISIBLE + " = ? AND " + CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " >= ?",
                new String[]{"1", String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }
}
