/*
 * Listens for the watched section of my contents and acts only on completed first loads, passing
 * the finished section to ContentSelector.updateSection. Start, reload and further-page events are
 * ignored.
 */
package com.melvero.mca.go.detail.actions;

import com.melvero.mca.go.mycontents.cache.listeners.MyContentsLoadCallback;
import com.melvero.mca.go.mycontents.model.MyContentsSection;

import java.util.List;

public final class WatchedContentsCallback implements MyContentsLoadCallback {
	final ContentSelector owner;


	public WatchedContentsCallback(ContentSelector owner) {
		this.owner = owner;
	}


	@Override
	public final MyContentsSection getSection() { return MyContentsSection.WATCHED; }


	@Override
	public final void onLoadStarted() {
	}

	@Override public final void onReload(MyContentsSection section) { }


	@Override
	public final void onDataLoaded(MyContentsSection section, List<?> items, boolean hasMore) {
		// Runs on every load, whether or not more pages follow; the loaded items are not used.
		ContentSelector.updateSection(this.owner, section);
	}


	@Override
	public final void onMoreDataLoaded(MyContentsSection section, List<?> items, boolean hasMore) {
	}

}
