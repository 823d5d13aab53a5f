/*
 * Handles the sync-token result requested by UserTagCache.loadSection, which set syncing to true;
 * all three outcomes reset it so a later stale load can sync again.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.ErrorListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class SyncCallback implements ErrorListener {
	final UserTagCache owner;
	final MyContentsSection tagType;
	final boolean forceRefresh;
	
	SyncCallback(UserTagCache owner, MyContentsSection tagType, boolean forceRefresh) {
		this.owner = owner;
		this.tagType = tagType;
		this.forceRefresh = forceRefresh;
	}
	
	@Override
	public final void onExpiryChanged(Long token) {
		// Stored in seconds to match isStale, which compares against a 300-second window.
		UserTagCache.lastSyncTime = System.currentTimeMillis() / 1000;
		UserTagCache.syncToken = token;
    	// load current episodes
		UserTagCache.loadCurrentEpisodes(owner);
		// A changed token means cached tags may be outdated, so each tag section reloads from page
		// 0.
		owner.loadTagsPage(MyContentsSection.WATCHED, 0);
		owner.loadTagsPage(MyContentsSection.FOLLOW, 0);
		owner.loadTagsPage(MyContentsSection.WISHLIST, 0);
		owner.loadTransactional();
		UserTagCache.syncing = false;
	}

	@Override
	public final void onExpiryUnchanged() {
		UserTagCache.lastSyncTime = System.currentTimeMillis() / 1000;
		owner.refreshSection(tagType, forceRefresh);
		UserTagCache.syncing = false;
	}

	@Override
	public final void onError(ApiException error) {
		// Nothing new is cached; listeners of all five sections are told to reload.
		UserTagCache.notifyReloadAll(owner);
		UserTagCache.syncing = false;
	}
}
