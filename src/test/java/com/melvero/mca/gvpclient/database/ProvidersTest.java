/*
 * Runs two round trips through the app's ContentResolver. A channel written with ChannelDatabase
 * is read back by a provider query on its id. An analytics row inserted through the resolver is
 * read back unfiltered and turned into events by AnalyticsEventStore.parseEvents. Each half closes
 * its cursor once it has read it.
 */
package com.melvero.mca.gvpclient.database;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.param.AnalyticsEvent;
import com.melvero.mca.gvpclient.model.type.EventCollection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The guide and analytics stores answer queries through a ContentResolver under the
 * authorities the manifest gives them.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    @Test
    public void storesAnswerUnderTheManifestAuthorities() {
        Application app = RuntimeEnvironment.getApplication();
        LiveChannel channel = new LiveChannel();
        channel.id = 7;
        channel.name = "Sete";
        // The channel row is written directly into the database, so the query below shows that the
        // provider reads that same data.
        new ChannelDatabase(app).storeChannels(Collections.singletonList(channel), 1);
        // Selection "_id=?" with argument "7" picks out the channel just stored.
        Cursor channels = app.getContentResolver().query(
                Uri.parse("content://gt.movistar.go.database.epgdbprovider/channel"), null, "_id=?", new String[]{"7"}, null);
        // moveToFirst is false on an empty cursor, so this fails if the URI did not reach the
        // stored channel.
        assertTrue(channels.moveToFirst());
        assertEquals("Sete", channels.getString(channels.getColumnIndex("name")));
        channels.close();

        Uri analytics = Uri.parse("content://gt.movistar.go.database.analyticsdbprovider/analytics");
        ContentValues event = new ContentValues();
        // The keys must be the column names that parseEvents reads: the asserts below expect
        // _datetime back as timestamp and _eventtype as event.
        event.put("_datetime", 5L);
        event.put("_eventtype", EventCollection.COLLECTION_BROWSING.value());
        event.put("_data", "{}");
        app.getContentResolver().insert(analytics, event);
        // No selection is given, so the size check of 1 relies on the table holding only the row
        // inserted above.
        Cursor rows = app.getContentResolver().query(analytics, null, null, null, null);
        List<AnalyticsEvent> events = AnalyticsEventStore.parseEvents(rows);
        rows.close();
        assertEquals(1, events.size());
        assertEquals(EventCollection.COLLECTION_BROWSING.value(), events.get(0).event);
        assertEquals(5L, events.get(0).timestamp);
    }
}
