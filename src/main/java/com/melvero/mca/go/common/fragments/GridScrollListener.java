/*
 * Drives endless scrolling for the grid fragment that installs it. On each scroll, once the last
 * visible item reaches the end of the list and no page is in flight, it calls loadNextPage; the
 * in-flight flag is shared with the fragment's request code. When scrolling stops, the visible
 * range goes to onIdleScroll.
 */
package com.melvero.mca.go.common.fragments;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

final class GridScrollListener extends RecyclerView.OnScrollListener {

    final GridBaseFragment fragment;

    int lastItemCount = -1;

    GridScrollListener(GridBaseFragment gridBaseFragment) {
        fragment = gridBaseFragment;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

        int visibleItemCount = layoutManager.getChildCount();

        int totalItemCount = layoutManager.getItemCount();

        int firstPosition = layoutManager.findFirstVisibleItemPosition();

        // An item count above the one recorded at the last trigger (initially -1) means new items
        // arrived, so the in-flight flag is released.
        if (fragment.requestInFlight && totalItemCount > lastItemCount) {
            fragment.requestInFlight = false;
        }

        // Example: first position 90 with 10 visible children in 100 items gives 100 >= 100, so
        // the end is reached; the flag is set afterwards so further scroll events wait until the
        // count grows.
        if (firstPosition + visibleItemCount >= totalItemCount && !fragment.requestInFlight) {
            fragment.loadNextPage();
            lastItemCount = totalItemCount;
            fragment.requestInFlight = true;
        }

        String tag = GridBaseFragment.logTag;
        new StringBuilder().append("[onScrolled] firstPosition:")
                .append(firstPosition).append(" visibleItemCount:").append(visibleItemCount);
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

            int visibleItemCount = layoutManager.getChildCount();

            String tag = GridBaseFragment.logTag;
            new StringBuilder().append("[onScrollStateChanged] --> IDLE firstPosition:")
                    .append(firstVisibleItem).append(" visibleItemCount:").append(visibleItemCount);

            fragment.onIdleScroll(firstVisibleItem, visibleItemCount);
        }
    }
}
