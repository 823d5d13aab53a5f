/*
 * Runs when the dialog is cancelled rather than answered with a button. It makes the same change
 * as CancelClickListener: the state becomes CANCEL, is applied, and the action bar is redrawn.
 */
package com.melvero.mca.go.detail.fragments;

import android.content.DialogInterface;

import com.melvero.mca.go.detail.recording.RecordingState;

final class CancelListener
    implements android.content.DialogInterface.OnCancelListener
{
    final LiveDetailFragment fragment;
    
    CancelListener(LiveDetailFragment livedetailfragment)
    {
        super();
        fragment = livedetailfragment;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        fragment.recordingState = RecordingState.CANCEL;
        fragment.applyRecordingState(fragment.recordingState);
        fragment.updateActionBar();
    }
}
