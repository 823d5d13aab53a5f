/*
 * Handles the server reply to a schedule change made through PvrManager. A success stores the
 * locally saved schedule for arg2 and then the returned recordings before forwarding them. Several
 * error codes are treated as success, and code 236 can trigger a retry through
 * RetryScheduleListener, which reads owner, schedule, user, callback and arg1 from this object.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

final class ScheduleRemovalRequest extends GvpRequestListener
{
    final PvrManager owner;

    final PVRRecordingSchedule schedule;
    final GvpRequestListener callback;
    private final boolean retryOnModified;
    final GvpSession user;
    final long arg1;
    private final long arg2;

    ScheduleRemovalRequest(PvrManager owner, PVRRecordingSchedule schedule,
                           GvpRequestListener callback, boolean retryOnModified, GvpSession user,
                           long arg1, long arg2)
    {
        this.owner = owner;

        this.schedule = schedule;
        this.callback = callback;
        this.retryOnModified = retryOnModified;
        this.user = user;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onGvpRequestSuccess(Object response)
    {
        List<PVRRecordingSchedule> recordings = (List<PVRRecordingSchedule>) response;
        PVRRecordingSchedule recording = owner.database.getRecordingSchedule(arg2);

        ArrayList<PVRRecordingSchedule> array = new ArrayList<PVRRecordingSchedule>();
        array.add(recording);
        // The saved schedule is stored before the response, so a record present in both is written
        // from the response last.
        owner.storeRecordings(array);

        owner.storeRecordings(recordings);

        // notify listeners
        if (callback != null) {
            callback.onGvpRequestSuccess(recordings);
        }
    }

    @Override
    public final void onGvpRequestFailure(ApiException error)
    {
        switch(error.getErrorCode())
        {
            // these codes count as success: store the schedule as it is
            case 224:
            case 226:
            case 223:
            case 239:
            case 227:
            {
                // Here the request's own schedule, not a server copy, is stored and reported as
                // the result.
                List<PVRRecordingSchedule> array = new ArrayList<PVRRecordingSchedule>();
                array.add(schedule);
                owner.storeRecordings(array);

                callback.onGvpRequestSuccess(array);
            } break;

            // retry with the schedule's current modification time
            case 236:
            {
                // With retryOnModified set, the schedule is loaded again and RetryScheduleListener
                // reissues updateRecordingAt with its lastModifed, or with arg1 if loading fails;
                // without it, code 236 falls through to the failure path.
                if (retryOnModified)
                {
                    owner.deleteSchedule(user, schedule.id, new RetryScheduleListener(this));
                    return;
                }
            }
            // falls through

            default:
            {
                if (callback != null) {
                    callback.onGvpRequestFailure(error);
                }
            }
        }
    }
}
