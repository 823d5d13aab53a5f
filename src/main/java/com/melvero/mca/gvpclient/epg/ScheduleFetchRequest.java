/*
 * Handles the response to a request for one schedule, identified by scheduleId and seriesId. A
 * successful response is stored, a conflict check may start a full refresh, and the list is
 * forwarded. Error code 221 is handled as a local restore: a placeholder schedule is stored, the
 * caller is told of success at once with null, and SingleScheduleListCallback later reports the
 * restored schedules from the refreshed database to the same callback.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class ScheduleFetchRequest extends GvpRequestListener
{
    final PvrManager owner;

    final long scheduleId;
    final long seriesId;
    final GvpRequestListener callback;

    ScheduleFetchRequest(PvrManager owner, long scheduleId, long seriesId, GvpRequestListener callback)
    {
        this.owner = owner;

        this.scheduleId = scheduleId;
        this.seriesId = seriesId;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onGvpRequestSuccess(Object response)
    {
        // store the loaded recording
        List<PVRRecordingSchedule> items = (List<PVRRecordingSchedule>) response;
        owner.storeAndNotify(items, PVRRecordingStateType.NO_STATE);

        // If hasConflicts finds a conflict, all recordings are refreshed, with no callback
        // attached to that refresh.
        if(PvrManager.hasConflicts(items))
        {
            // refresh all recordings
            owner.refreshRecordings(null);
        }

        if(callback != null)
        {
            callback.onGvpRequestSuccess(items);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException error)
    {
        // error 221: restore the schedule locally
        if (error.getErrorCode() == 221)
        {
            // restore recording and trigger a general refresh
            PVRRecordingSchedule item = new PVRRecordingSchedule();
            item.scheduleId = scheduleId;
            // The placeholder carries only the two identifiers and the TEMPORARY_ON state value.
            item.state = PVRRecordingStateType.TEMPORARY_ON.value();
            item.seriesId = seriesId;

            List<PVRRecordingSchedule> items = new ArrayList<PVRRecordingSchedule>();
            items.add(item);

            // immediately store the restored item
            owner.storeAndNotify(items, PVRRecordingStateType.NO_STATE);

            // refresh, then report the restored schedules once they are found
            owner.refreshRecordings(new SingleScheduleListCallback(this));

            // report success right away
            if(this.callback != null) {
                // The callback can therefore receive onGvpRequestSuccess twice: null here, then
                // the filtered list from SingleScheduleListCallback.
                this.callback.onGvpRequestSuccess(null);
            }
        }
        else
        {
            if (callback != null)
            {
                callback.onGvpRequestFailure(error);
            }
        }
    }
}
