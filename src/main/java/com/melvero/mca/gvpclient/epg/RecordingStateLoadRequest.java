/*
 * Handles the server response for the recordings of a single state on behalf of PvrManager.
 * Success does no storage work here: the list goes to GVPClient.execute, pairing an
 * InsertRecordingsTask that rewrites the database with a NotifyRecordingsCallback that reports
 * afterwards; both read owner, state and callback from this object, which is why those fields are
 * package-visible.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Request listener for loading the recordings of a single {@link PVRRecordingStateType}
 */
final class RecordingStateLoadRequest extends GvpRequestListener
{
    final PvrManager owner;
    final PVRRecordingStateType state;
    final ScheduleListCallback callback;

    RecordingStateLoadRequest(PvrManager owner, PVRRecordingStateType state,
                              ScheduleListCallback callback)
    {
        this.owner = owner;
        this.state = state;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onGvpRequestSuccess(Object response)
    {
        GVPPaginatedList<PVRRecordingSchedule> list = (GVPPaginatedList<PVRRecordingSchedule>) response;
        new StringBuilder("[executeGetAllRecordingsRequest.onGvpRequestFailure]: state[").append(state).append("]");

        GVPClient.execute(new InsertRecordingsTask(this, list),
                new NotifyRecordingsCallback(this, list));
    }

    @Override
    public final void onGvpRequestFailure(ApiException error)
    {
        new StringBuilder("[executeGetAllRecordingsRequest.onGvpRequestFailure]: state[").append(state).append("]")
                .append(error);

        // clear recording data for this state
        owner.clearRecordingsForState(state);

        // done updating state
        owner.clearPendingOperation();

        // The caller hears of the error only after the state's stored recordings have been cleared
        // and the pending operation released, so it sees the emptied state.
        if (callback != null)
            callback.onListFailed(error);
    }
}
