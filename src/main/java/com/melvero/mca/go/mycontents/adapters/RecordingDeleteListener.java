package com.melvero.mca.go.mycontents.adapters;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

/**
 * Told when the user removes a recording from a recordings list.
 */
public interface RecordingDeleteListener {
    /**
     * @param adapter  the list, whose row is shown dimmed meanwhile
     * @param schedule the recording, or null for a stale position
     */
    void onDeleteRecording(FinishedRecordingsAdapter adapter, PVRRecordingSchedule schedule);
}
