/*
 * Handles the answer to a second kind of recording request, with states opposite to
 * LiveRecordCallback: success leaves the live detail fragment in REC, and failure leaves it in
 * CANCEL. Each path applies the state and redraws the action bar; only failure shows the error.
 */
package com.melvero.mca.go.detail.fragments;

import com.melvero.mca.go.detail.recording.RecordingState;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class LiveScheduleCallback extends GvpRequestListener
{
    final LiveDetailFragment fragment;
    
    LiveScheduleCallback(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onGvpRequestFailure(ApiException apiexception)
    {
        fragment.recordingState = RecordingState.CANCEL;
        fragment.applyRecordingState(fragment.recordingState);
        fragment.updateActionBar();
        fragment.showRecordingError(apiexception);
    }

    @Override
    public final void onGvpRequestSuccess(Object obj)
    {
        fragment.recordingState = RecordingState.REC;
        fragment.applyRecordingState(fragment.recordingState);
        // Recordings are refreshed only on success; failure changes just the state and the action
        // bar.
        fragment.refreshRecordings();
        fragment.updateActionBar();
    }
}
