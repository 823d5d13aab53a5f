/*
 * Defers PvrManager.updateRecording until a session has been obtained: onNewSession calls it with
 * the new session, the stored schedule and the listener, while a failed session request is passed
 * to the listener's failure method, or ignored if the listener is null.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Wrapper class for the {@link PvrManager#updateRecording(GvpSession, PVRRecordingSchedule, GvpRequestListener)}
 */
public final class ScheduleUpdateCallback implements SessionCallback
{
    private final PvrManager owner;

    private final GvpRequestListener callback;
    private final PVRRecordingSchedule schedule;

    public ScheduleUpdateCallback(PvrManager owner, GvpRequestListener callback,
                                  PVRRecordingSchedule schedule)
    {
        this.owner = owner;
        this.callback = callback;
        this.schedule = schedule;
    }

    @Override
    public final void onNewSession(GvpSession session) {
        owner.updateRecording(session, schedule, callback);
    }

    @Override
    public final void onSessionRequestFailure(ApiException error)
    {
        if(callback != null) {
            callback.onGvpRequestFailure(error);
        }
    }
}
