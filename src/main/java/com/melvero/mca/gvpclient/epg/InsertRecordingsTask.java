/*
 * Runs as a LocalTask that replaces the stored recordings of one recording state with a freshly
 * loaded page list. RecordingStateLoadRequest pairs it with a NotifyRecordingsCallback in
 * GVPClient.execute, so this database work comes before listeners are told; owner and state are
 * read through the parent request.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.local.LocalTask;

/**
 * Task object for clearing and inserting new recordings
 * into the database
 */
final class InsertRecordingsTask extends LocalTask
{
    private final RecordingStateLoadRequest parent;
    private final GVPPaginatedList<PVRRecordingSchedule> list;

    InsertRecordingsTask(RecordingStateLoadRequest parent,
                         GVPPaginatedList<PVRRecordingSchedule> list)
    {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public final Object execute() {
        return insertItems();
    }

    /**
     * Clearing comes first so recordings no longer returned for this state do not remain beside
     * the new ones.
     */
    private Boolean insertItems()
    {
        // clear current recordings for that state before inserting the loaded recordings
        parent.owner.clearRecordingsForState(parent.state);

        // update state to holder
        parent.owner.updateRecordingState(parent.state);

        new StringBuilder("[executeGetAllRecordingsRequest.onGvpRequestSuccess] state[").append(parent.state)
                .append("]start inserting items");

        // insert recording data for that state
        if (parent.owner.insertRecordings(list.list)
            && (parent.state == PVRRecordingStateType.SCHEDULED ||
                parent.state == PVRRecordingStateType.RUNNING))
        {
            // Only when insertRecordings reports success and the state is SCHEDULED or RUNNING is
            // TEMPORARY_ON also passed to updateRecordingState.
            parent.owner.updateRecordingState(PVRRecordingStateType.TEMPORARY_ON);
        }

        new StringBuilder("[executeGetAllRecordingsRequest.onGvpRequestSuccess] state[").append(parent.state)
                .append("] end inserting items");

        // The result is false whatever insertRecordings returned.
        return false;
    }
}
