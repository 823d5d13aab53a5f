/*
 * Lists the scheduled and running recordings from PvrManager's local store and lets the user
 * cancel them. The list is never fetched here; it is rebuilt from the store whenever the
 * RecordingStateListener methods are called. This fragment registers for those calls in onResume
 * and unregisters in onPause with the key it got back. A delete request restores the row and opens
 * at most one confirmation dialog, guarded by dialogActive. deleteSchedule sends the cancellation
 * and re-arms that guard.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.mycontents.adapters.FinishedRecordingsAdapter;
import com.melvero.mca.go.mycontents.adapters.RecordingDeleteListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.epg.PvrManager;
import com.melvero.mca.gvpclient.epg.RecordingStateListener;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.type.PVRRecordingStateType;

import gt.movistar.go.R;

import java.util.ArrayList;

/**
 * My TV list of the scheduled and running recordings, which the user can cancel.
 */
public class MyTVFutureRecordingsFragment extends MyTVListFragment implements RecordingStateListener, RecordingDeleteListener {

    public static final String TAG = "MyTVFutureRecordingsFragment";
    /** Most recordings read from the local store at once. */
    private static final int MAX_RECORDINGS = 500;

    private FinishedRecordingsAdapter adapter;
    private PvrManager pvrManager;
    /**
     * Stays -1 until onResume stores the key returned by registerCallback. onPause hands the last
     * stored key back to unregisterCallback.
     */
    private int callbackKey = -1;
    /** False while a cancel confirmation is on screen, so a second one is not opened. */
    private boolean dialogActive = true;

    public static MyTVFutureRecordingsFragment newInstance() {
        return new MyTVFutureRecordingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pvrManager = PvrManager.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FinishedRecordingsAdapter.refreshPopupSetting(getActivity());
        adapter = new FinishedRecordingsAdapter(getActivity(), coverWidth(), coverWidth());
        adapter.deleteListener = this;
        return inflateList(inflater, container, adapter, R.string.mytv_empty_recordings, R.string.mytv_action_guide,
                new FutureRecordingsGuideListener(this), new FutureRecordingsRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        callbackKey = pvrManager.registerCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        pvrManager.unregisterCallback(callbackKey);
    }

    /**
     * Blocks or re-arms the confirmation in onDeleteRecording.
     */
    final void setDialogActive(boolean active) {
        dialogActive = active;
    }

    /**
     * The stored recordings that are still to come: scheduled or running.
     */
    final ArrayList<PVRRecordingSchedule> buildRecordingList() {
        ArrayList<PVRRecordingSchedule> recordings = new ArrayList<PVRRecordingSchedule>();
        // Reads up to MAX_RECORDINGS from offset 0, in any state, and keeps only SCHEDULED and
        // RUNNING. For example, of three stored recordings in the states SCHEDULED, RUNNING and
        // TEMPORARY_ON, two are returned.
        for (PVRRecordingSchedule recording : pvrManager.getRecordings(PVRRecordingStateType.ALL, 0, MAX_RECORDINGS)) {
            switch (PVRRecordingStateType.fromInt(recording.state)) {
                case SCHEDULED:
                case RUNNING:
                    recordings.add(recording);
                    break;
                default:
                    break;
            }
        }
        return recordings;
    }

    private void showStoredRecordings() {
        ArrayList<PVRRecordingSchedule> recordings = buildRecordingList();
        // Uses the empty-list text that was given to inflateList.
        if (recordings.isEmpty()) {
            showEmptyState();
        } else {
            showRecordings(this, recordings);
        }
    }

    static void showRecordings(MyTVFutureRecordingsFragment fragment, ArrayList<PVRRecordingSchedule> recordings) {
        fragment.adapter.setItems(recordings);
        fragment.showList();
    }

    /**
     * Cancels the recording; FutureRecordingsLoadCallback shows the list again.
     */
    static void deleteSchedule(MyTVFutureRecordingsFragment fragment, PVRRecordingSchedule schedule) {
        // Re-armed before the update is sent, so another confirmation can open even before the
        // answer arrives.
        fragment.setDialogActive(true);
        fragment.pvrManager.updateRecording(GVPClient.getSession(), schedule, new FutureRecordingsLoadCallback(fragment));
    }

    /**
     * Asks before cancelling. The row is not dimmed while the user decides.
     */
    @Override
    public final void onDeleteRecording(FinishedRecordingsAdapter adapter, PVRRecordingSchedule schedule) {
        // This runs before the early return, so the row is restored even for a null schedule or a
        // second press.
        adapter.restoreItem(adapter.indexOf(schedule));
        adapter.notifyDataSetChanged();
        if (schedule == null || !dialogActive) {
            return;
        }
        // Cleared before the dialog is shown, so a second press while the dialog is up stops at
        // the check above.
        dialogActive = false;
        // The yes, no and cancel listeners each get this fragment, so they can reach back into it.
        new AlertDialog.Builder(getActivity())
                .setMessage(R.string.mytv_cancel_recording)
                .setPositiveButton(R.string.mytv_cancel_recording_yes, new FutureRecordingDeleteListener(this, schedule))
                .setNegativeButton(R.string.mytv_cancel_recording_no, new FutureRecordingsDialogListener(this))
                .setOnCancelListener(new FutureRecordingsCancelListener(this))
                .show();
    }

    // RecordingStateListener: every change of the stored recordings redraws the list.

    @Override
    public final void onRefresh() {
        showStoredRecordings();
    }

    @Override
    public final void onRefreshComplete() {
        showStoredRecordings();
    }

    @Override
    public final void onStateChanged(PVRRecordingStateType state) {
        // The reported state is not used; the whole list is rebuilt from the store.
        showStoredRecordings();
    }
}
