package com.melvero.mca.gvpclient.request.itaas.schedules;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.f.b.paginatedschedules.PagedScheduleRequest;

import java.util.List;

/**
 * The paged schedules of some live channels between two times, from the given offset.
 */
public class ChannelScheduleRequest extends PagedScheduleRequest {

    public ChannelScheduleRequest() {
    }

    public ChannelScheduleRequest(GVPConfiguration configuration, List<Long> channelIds, long cacheTime,
                                  long startTime, long endTime, int offset) {
        super(configuration, channelIds, cacheTime, startTime, endTime, offset);
    }
}
