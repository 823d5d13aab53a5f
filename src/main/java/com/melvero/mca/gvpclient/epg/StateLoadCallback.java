/*
 * Starts a refresh of the RUNNING and then the SCHEDULED recordings once a session exists, handing
 * the same ScheduleListCallback to both. If PVR is not enabled for the session nothing is
 * requested and the callback receives no result; a failed session request is reported to it
 * through onListFailed.
 */
package com.melvero.mca.gvpclient.epg;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class StateLoadCallback implements SessionCallback
{
    private final PvrManager owner;
    private final ScheduleListCallback callback;

    StateLoadCallback(PvrManager owner, ScheduleListCallback callback)
    {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onNewSession(GvpSession user)
    {
        // only check for PVR recordings if pvr is enabled
        if(PvrManager.isPvrEnabled(user))
        {
            owner.refreshRecordingsForState(user, PVRRecordingStateType.RUNNING, callback);
            owner.refreshRecordingsForState(user, PVRRecordingStateType.SCHEDULED, callback);
        }
    }

    @Override
    public final void onSessionRequestFailure(ApiException error) {
        if(callback != null) {
            callback.onListFailed(error);
        }
    }
}
