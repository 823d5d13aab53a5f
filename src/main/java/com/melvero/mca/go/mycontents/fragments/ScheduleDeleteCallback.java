/*
 * Callback for deleting a finished recording schedule. On success it takes the schedule out of the
 * adapter and shows the page that held it. On failure it clears the selection, stops loading and
 * shows an error dialog with the exception message.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.mycontents.adapters.FinishedRecordingsAdapter;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

import gt.movistar.go.R;

final class ScheduleDeleteCallback extends GvpRequestListener {
  final FinishedRecordingsAdapter adapter;
  final PVRRecordingSchedule schedule;
  final MyTVFinishedRecordingsFragment fragment;
  
  ScheduleDeleteCallback(MyTVFinishedRecordingsFragment fragment, FinishedRecordingsAdapter adapter, PVRRecordingSchedule schedule) {
   this.fragment = fragment;
    this.adapter = adapter;
    this.schedule = schedule;
  }
  
  @Override
  public final void onGvpRequestSuccess(Object result) {
    super.onGvpRequestSuccess((List) result);
    FinishedRecordingsAdapter recordingsAdapter = this.adapter;
    int index = recordingsAdapter.indexOf(this.schedule);
    // A negative index skips both the removal and restoreItem, and the page step below still runs.
    if (index >= 0) {
        if (index >= 0 && index < recordingsAdapter.items.size()) {
            recordingsAdapter.items.remove(index);
            // The row is removed from items and the change is reported at the same index, so only
            // that position is updated.
            recordingsAdapter.notifyItemRemoved(index);
        }

        recordingsAdapter.restoreItem(index);
    }

    // page that contained the removed item
    index /= 100;
    // With 100 items per page, index 250 gives page 2; integer division truncates toward zero, so
    // a negative index such as -1 gives page 0.
    MyTVFinishedRecordingsFragment.showPage(this.fragment, index);
  }
  
  @Override
  public final void onGvpRequestFailure(ApiException error) {
    super.onGvpRequestFailure(error);
    FinishedRecordingsAdapter recordingsAdapter = this.adapter;
    int index = recordingsAdapter.indexOf(this.schedule);
    // restoreItem runs before the selection is cleared, and it receives the index even when that
    // index is negative.
    recordingsAdapter.restoreItem(index);
    if(index >= 0) {
      // When the schedule is still listed, only its row is refreshed after the selection is
      // cleared; otherwise the whole data set is redrawn.
      recordingsAdapter.selectedPosition = -1;
      recordingsAdapter.notifyItemChanged(index);
    } else {
        recordingsAdapter.selectedPosition = -1;
      recordingsAdapter.notifyDataSetChanged();
    }

    // Loading is switched off before the dialog appears, so the screen is not left in its loading
    // state behind the error.
    this.fragment.setLoading(false);
    DialogHelper.showDialogWithFlag(this.fragment.getActivity(), R.string.mytv_error_text, error.getMessage(), true);
  }
}
