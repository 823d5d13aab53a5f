/*
 * Writes which items of a card's horizontal list are on screen into its adapter whenever the first
 * visible item changes, and reports the swipe to analytics. CardBuilder.bindRecyclerView clears a
 * list's old scroll listeners before adding a new one of these.
 */
package com.melvero.mca.go.home.cards;

import com.melvero.mca.go.actions.AnalyticsEventType;
import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.common.scroll.PagingScrollListener;
import com.melvero.mca.go.home.cover.BaseCoverAdapter;

/**
 * Listener used by each recyclerView holding an adapter and updating visiblePositions on scrolling.
 */
final class VisiblePositionListener extends PagingScrollListener {

    final CardBuilder cardBuilder;

    final BaseCoverAdapter model;

    final AnalyticsEventType loadState;

    VisiblePositionListener(CardBuilder cardBuilder, BaseCoverAdapter model, AnalyticsEventType loadState) {
        super();
        this.cardBuilder = cardBuilder;
        this.model = model;
        this.loadState = loadState;
    }

	@Override
	public final void onFirstVisibleChanged(int firstVisibleItem,
			int totalItemCount, int visibleItemCount) {
		new StringBuilder("[updateVisiblePositions] firstChild[").append(
				firstVisibleItem).append("] visibleItemCount[").append(
				visibleItemCount).append("]");
		// The adapter fields are updated before tracking, so getVisibleItemIds is called after
		// they hold the new range.
		model.firstVisiblePosition = firstVisibleItem;
		model.visibleCount = visibleItemCount;
		// UNKNOWN skips only the analytics report; the positions are still stored.
		if (loadState != AnalyticsEventType.UNKNOWN) {
			AnalyticsTracker.trackSwipe(cardBuilder.context, loadState, totalItemCount, firstVisibleItem, model.getVisibleItemIds());
		}
	}
}
