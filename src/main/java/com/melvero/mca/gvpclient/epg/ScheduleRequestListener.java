/*
 * Bridges a RoboSpice request for one schedule to a ScheduleListener. On success the response is
 * cast to GvpResponse and its mContent to PVRRecordingSchedule before onLoaded is called; on
 * failure onFailed is called with no error details, since that interface takes none. With a null
 * listener both outcomes are ignored.
 */
package com.melvero.mca.gvpclient.epg;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.network.GvpResponse;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ScheduleRequestListener implements RequestListener
{
    private final PvrManager owner;
    private final ScheduleListener callback;

    ScheduleRequestListener(PvrManager owner, ScheduleListener callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onRequestSuccess(Object response)
    {
        GvpResponse gvpResponse = (GvpResponse) response;
        if(callback!=null) {
            callback.onLoaded((PVRRecordingSchedule) gvpResponse.mContent);
        }
    }

    @Override
    public final void onRequestFailure(SpiceException spiceException)
    {
        if(callback!=null)
        {
            new ApiException(spiceException.getLocalizedMessage());
            callback.onFailed();
        }
    }
}
