/*
 * Finishes a recording modification after a single schedule has been loaded: both outcomes call
 * PvrManager.modifyRecording with the values kept in the RecordingUpdateCallback and false as the
 * last argument. Only the modification time differs, the loaded schedule's lastModifed on success
 * or the callback's startTime when loading fails.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

final class ModifiedScheduleListener implements ScheduleListener
{
    private final RecordingUpdateCallback owner;

    ModifiedScheduleListener(RecordingUpdateCallback callback) {
        owner = callback;
    }

    @Override
    public final void onLoaded(PVRRecordingSchedule item) {
        notifyModified(owner.session, item.lastModifed);
    }

    @Override
    public final void onFailed() {
        notifyModified(owner.session, owner.startTime);
    }

    private void notifyModified(GvpSession session, long modified)
    {
        owner.owner.modifyRecording(owner.scheduleId, owner.endTime, owner.channelName, owner.key,
                                           modified, owner.duration, owner.isNew,
                                           owner.callback, session, false);
    }
}
