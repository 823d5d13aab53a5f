/*
 * Tests SearchHistoryStore by inserting rows through its content resolver, each with an explicit
 * date. The dates fix the order, with the newest first. getQueries returns every query and
 * getRecentQueries returns the first four. Deleting the table, as a logout does, empties the
 * history even for a new store instance.
 */
package com.melvero.mca.go.search.history;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The plain Application replaces the app's own, so nothing the app does at startup touches the
 * store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryStoreTest {

    private static void save(SearchHistoryStore store, String query, long date) {
        ContentValues values = new ContentValues();
        // The same text goes into both the shown column and the query column.
        values.put("display1", query);
        values.put("query", query);
        values.put("date", date);
        store.contentResolver.insert(SearchHistoryStore.SUGGESTIONS_URI, values);
    }

    @Test
    public void keepsTheLatestQueriesFirstAndClearsOnReset() {
        Context context = RuntimeEnvironment.getApplication();
        SearchHistoryStore store = new SearchHistoryStore(context);
        for (int i = 1; i <= 6; i++) {
            // The dates run from 1000 to 6000, so q6 is the newest of the first six.
            save(store, "q" + i, i * 1000L);
        }
        // Searching a query again moves it to the front.
        save(store, "q2", 9000L);

        // q2, saved again at 9000, appears once and first, so a repeated query is not duplicated.
        assertEquals(Arrays.asList("q2", "q6", "q5", "q4", "q3", "q1"), store.getQueries());
        // The first four of that same order.
        assertEquals(Arrays.asList("q2", "q6", "q5", "q4"), store.getRecentQueries());

        // What a logout does to the history.
        store.database.delete(SearchHistoryStore.TABLE_NAME, null, null);
        // A new store sees the empty table, so the history lives in the database, not in the
        // instance.
        assertTrue(new SearchHistoryStore(context).getQueries().isEmpty());
    }
}
