/*
 * Refresh click handler for the future recordings screen: it puts the fragment into its loading
 * state, then asks the PvrManager instance for the fragment's activity to refresh recordings.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.view.View;

import com.melvero.mca.gvpclient.epg.PvrManager;
import com.melvero.mca.gvpclient.epg.ScheduleListCallback;

final class FutureRecordingsRefreshListener implements View.OnClickListener {
  final MyTVFutureRecordingsFragment fragment;
  
  FutureRecordingsRefreshListener(MyTVFutureRecordingsFragment fragment) {
   this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {
    this.fragment.setLoading(true);
    PvrManager pvrManager = PvrManager.getInstance(this.fragment.getActivity());
    // The refresh is requested with a null callback, so no result from it comes back through this
    // listener.
    ScheduleListCallback callback = null;
    pvrManager.refreshRecordings(callback);
  }
}
