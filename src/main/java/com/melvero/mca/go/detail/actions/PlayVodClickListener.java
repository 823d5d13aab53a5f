/*
 * Click handler for the play button. For a movie it builds a CatalogItem from adapter.item;
 * otherwise it uses the current episode and userRights. It passes the result to
 * actionListener.onItemPurchased.
 */
package com.melvero.mca.go.detail.actions;

import android.view.View;

import com.melvero.mca.go.common.catalog.CatalogItem;

final class PlayVodClickListener implements View.OnClickListener {
	
	final DetailButtonsAdapter adapter;
	
	
	PlayVodClickListener(DetailButtonsAdapter adapter) {
		this.adapter = adapter;
	}
	
	
	@Override
	public final void onClick(View v) {
		final CatalogItem catalogItem;
		
		if (adapter.isMovie()) {
			// Movie
			catalogItem = CatalogItem.fromSimpleItem(adapter.item);
		} else {
			// Episode
			catalogItem = CatalogItem.fromEpisode(adapter.episode, adapter.userRights);
		}
		
		adapter.actionListener.onItemPurchased(catalogItem);
	}
	
	
}
