/*
 * Receives the result of fetching one page of recording schedules for the finished recordings
 * fragment and decides what the fragment does next. On success it updates the fragment's page
 * count, then either finishes loading or asks the fragment to load the requested page. On failure
 * it either resets the offset and reloads, or finishes loading, depending on the page.
 */
package com.melvero.mca.go.mycontents.fragments;

import com.melvero.mca.gvpclient.epg.ScheduleListCallback;
import com.melvero.mca.gvpclient.model.PVRRecordingSchedule;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class FinishedRecordingsPageCallback implements ScheduleListCallback {
  final int page;
  final MyTVFinishedRecordingsFragment fragment;
  
  FinishedRecordingsPageCallback(MyTVFinishedRecordingsFragment fragment, int page) {
   this.fragment = fragment;
    this.page = page;
  }
  
  @Override
  public final void onListLoaded(GVPPaginatedList<PVRRecordingSchedule> list) {
    // Integer division by 100: a count of 250 gives pageCount 2, and a count of 99 gives 0.
    this.fragment.pageCount = list.count / 100;
    
    // Loading finishes only when this page is at or below the fragment's loadedPage and the
    // fragment still reports loading; in every other case the page is loaded through the fragment.
    if(this.page <= this.fragment.loadedPage && MyTVFinishedRecordingsFragment.isLoading(this.fragment)) {
      MyTVFinishedRecordingsFragment.finishLoading(this.fragment);
    } else {
      MyTVFinishedRecordingsFragment.loadPage(this.fragment, this.page);
    }
  }
  
  @Override
  public final void onListFailed(ApiException error) {
    // A failure on the first page resets the offset and shows the error; a failure on a later
    // page shows what was fetched.
    if(this.page == 0) {
      this.fragment.pageOffset = 0L;
      this.fragment.reload();
    } else {
      MyTVFinishedRecordingsFragment.finishLoading(this.fragment);
    }
    
  }
}
