package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

/**
 * Second half of the 236 retry: the update is resent once, with false as its retry flag.
 */
final class RetryScheduleListener implements ScheduleListener
{
    private final ScheduleRemovalRequest owner;

    RetryScheduleListener(ScheduleRemovalRequest wrapper) {
        this.owner = wrapper;
    }

    @Override
    public final void onLoaded(PVRRecordingSchedule item)
    {
        // retry with the loaded schedule's modification time
        owner.owner.updateRecordingAt(owner.user, owner.schedule, item.lastModifed, false, owner.callback);
    }

    @Override
    public final void onFailed()
    {
        // retry with the time the request was created with
        owner.owner.updateRecordingAt(owner.user, owner.schedule, owner.arg1, false, owner.callback);
    }
}
