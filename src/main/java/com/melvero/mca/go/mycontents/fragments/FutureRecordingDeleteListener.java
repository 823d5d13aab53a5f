/*
 * Dialog button handler that asks the future recordings fragment to delete the one schedule it was
 * built with.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.content.DialogInterface;

import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;

final class FutureRecordingDeleteListener implements android.content.DialogInterface.OnClickListener {
    /**
     * The schedule captured at construction; every press deletes this same schedule, whichever
     * button index is passed.
     */
    final PVRRecordingSchedule schedule;
    final MyTVFutureRecordingsFragment fragment;

    FutureRecordingDeleteListener(MyTVFutureRecordingsFragment fragment, PVRRecordingSchedule schedule) {
        this.fragment = fragment;
        this.schedule = schedule;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MyTVFutureRecordingsFragment.deleteSchedule(fragment, schedule);
    }
}
