/*
 * Passes an ordering picked in the filter to SearchActivity as its pending order and flags the
 * filter as changed.
 */
package com.melvero.mca.go.search.activities;

import com.melvero.mca.go.thematic.callbacks.CatalogCallback;

final class SearchOrderListener implements CatalogCallback {

	final SearchActivity activity;	

	SearchOrderListener(SearchActivity activity) {
		this.activity = activity;		
	}

	@Override
	public final void onChange(long id, boolean active) {
		activity.pendingOrderId = id;
		activity.markFilterChanged();
	}
}
