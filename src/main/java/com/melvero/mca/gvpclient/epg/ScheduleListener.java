package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

/**
 * Callback for the result of loading a single {@link PVRRecordingSchedule}
 */
interface ScheduleListener
{
    void onLoaded(PVRRecordingSchedule item);
    /**
     * Carries no error; both implementers here fall back to a time they already hold.
     */
    void onFailed();
}
