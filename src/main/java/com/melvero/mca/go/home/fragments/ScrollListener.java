/*
 * Scroll listener that, once the list stops, calls the fragment's onScrollIdle. If the first
 * visible position or visible item count changed, it stores the new values on the fragment and
 * makes it load the visible channels.
 */
package com.melvero.mca.go.home.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

final class ScrollListener extends RecyclerView.OnScrollListener {
	final HomeBaseFragment fragment;
	final LinearLayoutManager layoutManager;
	
	ScrollListener(HomeBaseFragment fragment, LinearLayoutManager layoutManager) {
		this.fragment = fragment;
		this.layoutManager = layoutManager;
	}
	
	@Override
	public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		if (newState == RecyclerView.SCROLL_STATE_IDLE) {
			fragment.onScrollIdle();
			int totalItemCount = layoutManager.getItemCount();
			int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
			int visibleItemCount = layoutManager.getChildCount();

			// Comparing with the stored values stops a list that settles in the same place from
			// reloading channels.
			if (firstVisibleItem != fragment.firstVisiblePosition || visibleItemCount != fragment.visibleItemCount) {
				fragment.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
				fragment.visibleItemCount = layoutManager.getChildCount();

				fragment.loadVisibleChannels();
			}
		}
	}
}
