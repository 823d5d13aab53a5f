package com.melvero.mca.gvpclient.epg.update;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.c.update.LiveDataUpdater;
import com.melvero.mca.gvpclient.epg.EpgSync;
import com.melvero.mca.gvpclient.f.b.paginatedschedules.PagedScheduleRequest;
import com.melvero.mca.gvpclient.local.LocalTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the schedules of the channels (all stored channels for null) between two times in
 * seconds, page by page; each page is stored under the EPG version as it arrives. When every page
 * is in, the updater's callback gets the channel ids.
 */
public final class ScheduleUpdater extends LocalTask<Void> {

    final LiveDataUpdater<ArrayList<Long>> updater;
    final List<Long> channels;
    final GvpSession session;
    final long epgVersion;
    final long fromTime;
    final long toTime;
    final int limit;

    @SuppressWarnings("unchecked")
    public ScheduleUpdater(LiveDataUpdater<ArrayList<Long>> updater, List channels, GvpSession session,
                           long epgVersion, long fromTime, long toTime, int limit) {
        this.updater = updater;
        this.channels = channels;
        this.session = session;
        this.epgVersion = epgVersion;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.limit = limit;
    }

    @Override
    public final Void execute() {
        List<Long> ids = channels != null ? channels : EpgSync.peekInstance().getDatabase().getChannelIds();
        GVPClient.executePaginated(new PagedScheduleRequest(session.configuration, ids, epgVersion, fromTime, toTime, 0, limit),
                -1L, true, new SchedulePagesCallback(this, ids));
        return null;
    }
}
