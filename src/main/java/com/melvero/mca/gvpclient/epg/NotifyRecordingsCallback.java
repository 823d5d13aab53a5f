/*
 * Receives the result of InsertRecordingsTask for one recording state and reports it. On success
 * the PvrManager callbacks for that state are notified first, then the request's
 * ScheduleListCallback gets the same paged list the task inserted; on error only the
 * ScheduleListCallback hears of it.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class NotifyRecordingsCallback implements ResultListener
{
    private final RecordingStateLoadRequest parent;
    private final GVPPaginatedList<PVRRecordingSchedule> list;

    NotifyRecordingsCallback(RecordingStateLoadRequest parent,
                             GVPPaginatedList<PVRRecordingSchedule> list)
    {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public final void onError(ApiException error)
    {
        // With a null callback no one waits for the list, so the error is not reported anywhere.
        if (parent.callback != null)
        {
            parent.callback.onListFailed(error);
        }
    }

    @Override
    public final void onSuccess(Object response)
    {
        new StringBuilder("[executeGetAllRecordingsRequest.onGvpRequestSuccess] state[").append(parent.state)
                .append("] start notifying...");

        // send update to callbacks
        parent.owner.notifyCallbacks(parent.state);

        if (parent.callback != null) {
            parent.callback.onListLoaded(list);
        }

        new StringBuilder("[executeGetAllRecordingsRequest.onGvpRequestSuccess] state[").append(parent.state)
                .append("] end notifying callbacks");
    }
}
