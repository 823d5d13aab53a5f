/*
 * Positive button of the cancel-recording dialog. Any click, whatever the button index, calls
 * cancelRecording on the fragment.
 */
package com.melvero.mca.go.detail.fragments;

import android.content.DialogInterface;

/**
 * Confirms the cancellation of a recording.
 */
final class CancelRecordingListener implements DialogInterface.OnClickListener {

    final LiveDetailFragment fragment;

    CancelRecordingListener(LiveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.cancelRecording();
    }
}
