/*
 * Click handler for the trailer button. It builds a CatalogItem from a movie, or from the current
 * season for other items, and passes it to actionListener.onItemCancelled.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.go.common.catalog.CatalogItem;

final class TrailerClickListener implements View.OnClickListener {
	
	final DetailButtonsAdapter adapter;
	
	
	TrailerClickListener(DetailButtonsAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	@Override
	public final void onClick(View v) {
		CatalogItem catalogItem = null;
		
		if (adapter.isMovie()) {
			catalogItem = CatalogItem.fromSimpleItem(adapter.item);
		} else if (adapter.season != null) {
			catalogItem = CatalogItem.fromSeason(adapter.season);
		}
		
		// A non-movie item without a season sends nothing.
		if (catalogItem != null) { adapter.actionListener.onItemCancelled(catalogItem); }
	}
	
	
}
