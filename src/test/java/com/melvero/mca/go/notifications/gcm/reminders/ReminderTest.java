package com.melvero.mca.go.notifications.gcm.reminders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;

import com.melvero.mca.go.detail.SignedIn;
import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.go.home.activities.HomeActivity;
import com.melvero.mca.gvpclient.model.LiveSchedule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A programme reminder asks for the calendar permissions, then puts the programme in the
 * user's calendar with an alert before it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /** The device's calendar: one writable calendar, and the rows added to it. */
    public static final class Calendar extends ContentProvider {
        /**
         * Static, so the test can read the rows without a reference to the provider instance; they
         * are kept in insertion order.
         */
        static final List<ContentValues> added = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its URI or selection, answers one calendar with id 7.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            final MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            calendars.addRow(new Object[]{7L});
            return calendars;
        }
        @Override public Uri insert(Uri uri, ContentValues values) {
            added.add(values);
            // The new row's id is the number of rows so far, so the first insert, the event, gets
            // id 1, and the reminder row must point to event 1.
            return ContentUris.withAppendedId(uri, added.size());
        }
        /**
         * The remaining operations report nothing; the reminder flow only queries and inserts.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * A one-entry result list that marks the single requested permission as granted.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED};

    @Test
    public void aReminderAsksForTheCalendarAndAddsTheProgramme() throws Exception {
        SignedIn.session(RuntimeEnvironment.getApplication());
        // Registered under CalendarContract.AUTHORITY, so the app's calendar queries and inserts
        // reach this provider.
        Robolectric.buildContentProvider(Calendar.class).create(CalendarContract.AUTHORITY);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra("login", true)).setup().get();
        final LiveSchedule programme = new LiveSchedule();
        programme.channelId = 1;
        programme.name = "Jornal da Noite";
        // Times are in seconds; the event row below holds them in milliseconds.
        programme.startTime = 2000000000L;
        programme.endTime = 2000003600L;

        AgreementState.postLiveSchedule(programme);
        // Runs what the posted schedule triggers on the main looper, including the first
        // permission request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        // The grant is fed back by hand, because Robolectric does not answer permission requests.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CALENDAR}, GRANTED);
        // The write permission is only asked for after the read permission is granted.
        assertEquals(Manifest.permission.WRITE_CALENDAR, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        home.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_CALENDAR}, GRANTED);

        // Two rows: the event, then its alert.
        assertEquals(2, Calendar.added.size());
        final ContentValues event = Calendar.added.get(0);
        assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("Jornal da Noite", event.getAsString(CalendarContract.Events.TITLE));
        // DTSTART is startTime × 1000: 2000000000 s gives 2000000000000 ms.
        assertEquals(2000000000000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        // The alert refers to event id 1, the id insert returned for the first row.
        assertEquals(1L, (long) Calendar.added.get(1).getAsLong(CalendarContract.Reminders.EVENT_ID));
    }
}
