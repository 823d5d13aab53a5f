/*
 * Exercises the home fragment's row plumbing without a backend. A bare Activity serves as context
 * for a HomeFragment whose ChannelAdapter is set directly. A RowsListener is handed catalog
 * answers for given channels, and the fragment is handed schedule lists as the live manager would.
 * The assertions read item and schedule counts from the adapters the ChannelAdapter holds.
 */
package com.melvero.mca.go.home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.melvero.mca.go.home.cover.ChannelAdapter;
import com.melvero.mca.go.home.cover.VodCardAdapter;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The home rows get their contents from the loaders' answers, and the "on now" row shows the
 * schedules the live manager last loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRowsTest {

    private Activity activity;
    private HomeFragment home;

    @Before
    public void setUp() {
        // The fragment is only constructed and never added to this activity. Only its adapter
        // field is filled.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        home = new HomeFragment();
        home.adapter = new ChannelAdapter(activity, home, null, true);
    }

    private static ItaasChannel channel(long id) {
        ItaasChannel channel = new ItaasChannel();
        channel.id = id;
        return channel;
    }

    private static ItaasVodCatalogItem item(long id) {
        ItaasVodCatalogItem item = new ItaasVodCatalogItem();
        item.id = id;
        return item;
    }

    @Test
    public void catalogAnswerFillsTheRowOfItsChannel() {
        VodCardAdapter movies = new VodCardAdapter(activity, 100, null, null);
        VodCardAdapter series = new VodCardAdapter(activity, 100, null, null);
        // Rows are looked up by channel id, so keys 5 and 6 must match the ids of the channels
        // passed to onCatalogItemsLoaded.
        home.adapter.vodAdapters.put(5, movies);
        home.adapter.vodAdapters.put(6, series);
        RowsListener rows = new RowsListener(home);

        rows.onCatalogItemsLoaded(channel(5), Arrays.asList(item(1), item(2)));
        assertEquals(2, movies.getItemCount());
        // The row keyed 6 stays empty: an answer reaches only the row of its own channel.
        assertEquals(0, series.getItemCount());

        // A later answer without items keeps what the row shows.
        rows.onCatalogItemsLoaded(channel(5), null);
        assertEquals(2, movies.getItemCount());
        // Position 1 still holds item 2, so the kept items stay in the order they were loaded.
        assertEquals(2L, movies.getItem(1).getId());
    }

    @Test
    public void onNowRowShowsTheLastLoadedPage() {
        List<LiveSchedule> schedules = new ArrayList<LiveSchedule>();
        for (int i = 0; i < 5; i++) {
            schedules.add(new LiveSchedule(i));
        }
        // Set to true beforehand, so the load can be seen to clear it.
        home.adapter.liveNoContents = true;

        home.onSchedulesLoaded(schedules);
        assertEquals(5, home.adapter.liveSwipeAdapter.getScheduleCount());
        // assertSame shows that the row holds the loaded schedule objects themselves.
        assertSame(schedules.get(0), home.adapter.liveSwipeAdapter.getItem(0));
        assertFalse(home.adapter.liveNoContents);

        // A refresh replaces the row instead of adding to it.
        home.onSchedulesLoaded(schedules.subList(2, 4));
        // subList(2, 4) holds schedules 2 and 3, so the count drops from 5 to 2.
        assertEquals(2, home.adapter.liveSwipeAdapter.getScheduleCount());
    }
}
