/*
 * Adapts a ScheduleListCallback to the GvpRequestListener held by a RecordingUpdateCallback: a
 * loaded page list is unwrapped so that only its inner list reaches onGvpRequestSuccess, and a
 * failure is passed on unchanged.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ScheduleListForwarder implements ScheduleListCallback
{
    private final RecordingUpdateCallback owner;

    ScheduleListForwarder(RecordingUpdateCallback callback) {
        owner = callback;
    }

    @Override
    public final void onListLoaded(GVPPaginatedList<PVRRecordingSchedule> response) {
        owner.callback.onGvpRequestSuccess(response.list);
    }

    @Override
    public final void onListFailed(ApiException error) {
        owner.callback.onGvpRequestFailure(error);
    }
}
