/*
 * Handles the server's answer to a recording modify request. On success it drops the affected
 * local recordings and either reports directly or refreshes through a ScheduleListForwarder.
 * Listed error codes remove the local recording and report success. Code 236 can trigger a
 * schedule delete keyed by key. Other errors go to the caller's callback.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class RecordingUpdateCallback extends GvpRequestListener<List<PVRRecordingSchedule>>
{
    final long scheduleId;
    final PvrManager owner;
    final boolean isNew;
    final long startTime;
    final long endTime;
    final String channelName;
    final long duration;
    final GvpRequestListener<List<PVRRecordingSchedule>> callback;
    final boolean retryOnConflict;
    final GvpSession session;
    final String key;

    RecordingUpdateCallback(PvrManager pvrManager, long id, GvpRequestListener<List<PVRRecordingSchedule>> callback, boolean retryFlag, GvpSession session, String key, long startTime, long endTime, String channelName, long duration, boolean isNew)
    {
        owner = pvrManager;
        scheduleId = id;
        this.callback = callback;
        retryOnConflict = retryFlag;
        this.session = session;
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
        this.channelName = channelName;
        this.duration = duration;
        this.isNew = isNew;
    }

    @Override
    public final void onGvpRequestSuccess(List<PVRRecordingSchedule> resultList)
    {
        // duration holds the series id passed by PvrManager.modifyRecording, so this branch runs
        // when that id is 0.
        if (duration == 0)
        {
            // Read before removeRecordings runs, so the conflicted flag comes from the stored copy
            // before rows are deleted.
            PVRRecordingSchedule existingRecording = owner.database.getRecordingSchedule(scheduleId);

            owner.removeRecordings(resultList);

            if (callback != null)
            {
                callback.onGvpRequestSuccess(resultList);
            }
            if (existingRecording != null && existingRecording.conflicted)
            {
                // Clearing a recording that was in conflict can change other recordings, so the
                // full list is reloaded.
                owner.refreshRecordings(null);
            }
        }
        else
        {
            // Every stored recording under the same key, the parent id, is removed before the
            // reload.
            List<PVRRecordingSchedule> existingList = owner.database.getRecordingsByKey(key);
            owner.removeRecordings(existingList);

            // The caller is not answered here; the ScheduleListForwarder built from this object
            // receives the refresh result.
            owner.refreshRecordings(new ScheduleListForwarder(this));
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException royalException)
    {
        switch(royalException.getErrorCode())
        {
        case 224:
        case 226:
        case 223:
        case 239:
        case 227:
            // these errors drop the local recording, refresh the list and report success
            owner.removeRecording(scheduleId);
            owner.refreshRecordings(null);

            if (callback != null)
            {
                callback.onGvpRequestSuccess(null);
            }
            break;
        case 236:
        {
            // With retry enabled, the schedule under key is deleted and ModifiedScheduleListener
            // takes over; otherwise the error goes to the caller.
            if (retryOnConflict)
            {
                owner.deleteSchedule(session, key, new ModifiedScheduleListener(this));
            }
            else
            {
                if (callback != null)
                {
                    callback.onGvpRequestFailure(royalException);
                }
            }

        }
        break;
        default:
            if (callback != null)
            {
                callback.onGvpRequestFailure(royalException);
            }
        }
    }
}
