package com.melvero.mca.gvpclient.c.update;

import com.melvero.mca.gvpclient.Clock;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.local.LocalTask;
import com.melvero.mca.gvpclient.request.itaas.schedules.ChannelScheduleRequest;
import com.melvero.mca.gvpclient.request.paged.ItaasConstants;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Fetches the schedules of the stored channels between startTime and endTime, PAGE_SIZE channels
 * per request, skipping the channel pages already fetched in the last day. Each page of schedules
 * is stored under channelMapId, the EPG version of the sync, as it arrives.
 */
public class ProgramsUpdater extends LocalTask<Void> {

    final LiveDataUpdater updater;
    final List channels;
    final GvpSession session;
    final long channelMapId;
    final long startTime;
    final long endTime;
    final int limit;

    public ProgramsUpdater(LiveDataUpdater updater, List channels, GvpSession session, long channelMapId,
                           long startTime, long endTime, int limit) {
        this.updater = updater;
        this.channels = channels;
        this.session = session;
        this.channelMapId = channelMapId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.limit = limit;
    }

    @Override
    public Void execute() {
        List<Long> ids = updater.filterAndOrderLiveChannelIds(channels);
        List<Integer> offsets = new ArrayList<>();
        for (int offset = 0; offset < ids.size(); offset += ItaasConstants.PAGE_SIZE) {
            offsets.add(offset);
        }
        Observable.fromIterable(offsets).subscribe(new PageObserver(this, ids));
        return null;
    }

    /**
     * Requests the schedules of one page of channel ids, unless that page was fetched in the last
     * day.
     */
    final void updatePrograms(List channelIds) {
        String key = "schedules_" + channelIds + "_" + startTime + "_" + endTime;
        if (!updater.checkSchedulesFetchIsNeeded(key)) {
            return;
        }
        ChannelScheduleRequest request = new ChannelScheduleRequest(session.configuration, channelIds,
                channelMapId, startTime, endTime, 0);
        if (limit > 0) {
            request.setLimit(limit);
        }
        GVPClient.executePaginated(request, -1L, true, new UpdateProgramsCallback(this, key, Clock.now()));
    }
}
