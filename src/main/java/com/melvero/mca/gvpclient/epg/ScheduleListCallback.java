package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Public-facing callbacks for requests involving completed
 * {@link GVPPaginatedList}s of {@link PVRRecordingSchedule}s
 */
public interface ScheduleListCallback
{
    /**
     * Implementations here also accept a null response.
     */
    void onListLoaded(GVPPaginatedList<PVRRecordingSchedule> response);
    /**
     * Called instead of onListLoaded when the request fails.
     */
    void onListFailed(ApiException error);
}
