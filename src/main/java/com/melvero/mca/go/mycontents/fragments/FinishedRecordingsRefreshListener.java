/*
 * Refreshes the finished recordings list on click by marking the fragment as loading and then
 * showing page 0.
 */
package com.melvero.mca.go.mycontents.fragments;

import android.view.View;

final class FinishedRecordingsRefreshListener implements View.OnClickListener {
  final MyTVFinishedRecordingsFragment fragment;
  
  FinishedRecordingsRefreshListener(MyTVFinishedRecordingsFragment fragment) {
   this.fragment = fragment;
  }
  
  @Override
  public final void onClick(View view) {
   // Loading is set before showPage, so the fragment is already in its loading state when the page
   // request starts.
   this.fragment.setLoading(true);
    MyTVFinishedRecordingsFragment.showPage(this.fragment, 0);
  }
}
