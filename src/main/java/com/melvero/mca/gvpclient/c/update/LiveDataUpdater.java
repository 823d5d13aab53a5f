package com.melvero.mca.gvpclient.c.update;

import android.content.ContentValues;
import android.database.Cursor;

import com.melvero.mca.gvpclient.Clock;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;
import com.melvero.mca.gvpclient.f.b.itaaslists.LiveChannelRequest;
import com.melvero.mca.gvpclient.callback.GvpCallback;
import com.melvero.mca.gvpclient.database.ChannelDatabase;
import com.melvero.mca.gvpclient.model.LiveChannel;
import com.melvero.mca.gvpclient.model.LiveSchedule;
import com.melvero.mca.gvpclient.local.LocalTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Class used to store and load the data in the local database.
 */
public class LiveDataUpdater<T> {
    static final String TAG = "a";

    ChannelDatabase database;

    boolean favoritesOnly;

    /**
     * Shared by every operation. Each store or update call replaces it, and the callbacks read it
     * only when they fire, so results go to whichever callback was set last.
     */
    public GvpCallback<T> callback;

    public LiveDataUpdater(ChannelDatabase database, boolean favoritesOnly) {
        this.database = database;
        this.favoritesOnly = favoritesOnly;
    }

    /**
     * Run the request in background and return the response to the generic callback.
     *
     * @param request The request to execute.
     * @param <R>     The expected result type.
     */
    private <R> void runRequest(LocalTask<R> request) {
        runRequestWithCallback(request, callback);
    }

    /**
     * Run the request in background and return the response to the passed callback.
     *
     * @param request  The request to execute.
     * @param callback The callback to use.
     * @param <R>      The expected result type.
     */
    public final <R> void runRequestWithCallback(LocalTask<R> request, GvpCallback callback) {
        // Each request gets its own adapter over this updater and the given callback, which
        // callers may pass as null.
        GVPClient.executeLocal(request, new TaskCallbackAdapter(this, callback));
    }

    public final void storeLiveChannels(List<? extends LiveChannel> liveChannels,
                                        long lastChannelMapId, GvpCallback<T> callback) {
        this.callback = callback;
        storeLiveChannelsInBackground(liveChannels, lastChannelMapId);
    }

    private void storeLiveChannelsInBackground(List<? extends LiveChannel> liveChannels,
                                               long lastChannelMapId) {
        new StringBuilder("[storeLiveChannels] in bg ").append(liveChannels == null ? 0 : liveChannels.size());
        runRequest(new StoreLiveChannelsTask(this, lastChannelMapId,
                liveChannels));
    }

    // Task updates
    public final void updateLiveChannels(GvpSession session, GvpCallback<T> callback) {
        this.callback = callback;
        fetchLiveChannels(session);
    }

    private void fetchLiveChannels(GvpSession session) {
        GVPClient.executePaginated(new LiveChannelRequest(GVPClient.getConfiguration(), ItaasConstants.LIVE_CHANNEL_QUERY), -1L, true,
                new UpdateLiveChannelsCallback(this, session));
    }

    public final void storePrograms(List<LiveSchedule> schedules, long channelMapId,
                              GvpCallback<T> callback) {
        // A null callback falls back to the shared one. This is why program pages stored from
        // paginated results report to the current updater callback.
        GvpCallback<T> requestCallback = callback == null ? this.callback : callback;
        runRequestWithCallback(new StoreProgramsTask(this, schedules, channelMapId), requestCallback);
    }

    // Returns the stored channel ids, in stored order, that are also in the given list; all of
    // them for a null list.
    List<Long> filterAndOrderLiveChannelIds(List channels) {
        new StringBuilder("[filterAndOrderLiveChannelIds] channels=").append(channels);
        // Empty input returns a new empty list without touching the database.
        if (channels == null || channels.size() != 0) {
            List<Long> channelIds;
            if (favoritesOnly) {
                channelIds = database.getFavoriteChannelIds(false);
            } else {
                channelIds = database.getChannelIds();
            }
            new StringBuilder("[filterAndOrderLiveChannelIds] filtered=").append(channelIds.size());
            // retainAll keeps the database order and matches with Long.equals, so the given
            // elements must be Long to match. For stored [5, 3, 9] and given [9, 5], the result is
            // [5, 9].
            if (channels != null) {
                channelIds.retainAll(channels);
            }
            new StringBuilder("[filterAndOrderLiveChannelIds] retained=").append(channelIds.size());
            return channelIds;
        }
        return new ArrayList<>();
    }

    // A fetch is needed when none was recorded for the id or the recorded one is too old.
    boolean checkSchedulesFetchIsNeeded(String id) {
        ChannelDatabase channelDatabase = database;
        ContentValues lastFetch = null;
        boolean fetchNeeded = false;
        // A null or empty id skips the lookup and always counts as needing a fetch.
        if (id != null && !id.isEmpty()) {
            Cursor cursor = channelDatabase.query(ChannelDatabase.FETCH_HISTORY_URI, null, "_id=?",
                    new String[]{String.valueOf(id)}, null);
            if (cursor != null) {
                // Only the first matching row is read.
                if (cursor.moveToNext()) {
                    lastFetch = new ContentValues();
                    lastFetch.put("_id", cursor.getString(0));
                    lastFetch.put("datetime", Integer.valueOf(cursor.getInt(1)));
                }
                cursor.close();
            }
        }
        long lastFetchTime;
        // Missing history or a zero datetime counts as never fetched. Otherwise the age is
        // measured in Clock.now() units: a recorded 1000 with now at 87400 gives 86400, which
        // already needs a fetch.
        if (lastFetch == null || (lastFetchTime = lastFetch.getAsLong("datetime").longValue()) == 0L
                || Clock.now() - lastFetchTime >= 86400L) {
            fetchNeeded = true;
        }
        new StringBuilder("[checkSchedulesFetchIsNeeded] for ").append(id).append(" ? ").append(fetchNeeded);
        return fetchNeeded;
    }
}
