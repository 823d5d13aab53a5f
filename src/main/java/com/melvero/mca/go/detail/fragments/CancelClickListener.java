/*
 * Dialog button handler that sets the live detail fragment's recording state to CANCEL, applies it
 * and then redraws the action bar so its items follow the new state.
 */
package com.melvero.mca.go.detail.fragments;

import android.content.DialogInterface;

import com.melvero.mca.go.detail.recording.RecordingState;

final class CancelClickListener
    implements android.content.DialogInterface.OnClickListener
{
    final LiveDetailFragment fragment;
    
    CancelClickListener(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        fragment.recordingState = RecordingState.CANCEL;
        // The state is stored on the fragment first, so the field and the applied state agree.
        fragment.applyRecordingState(fragment.recordingState);
        fragment.updateActionBar();
    }
}
