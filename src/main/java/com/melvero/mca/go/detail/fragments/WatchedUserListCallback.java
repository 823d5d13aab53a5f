/*
 * Listens on the user-tag cache for the watched section. It loads page after page until the cached
 * list reaches the section's total count, then finds the tag whose taggedContentID equals the
 * current item's id and applies the first match to the fragment. It unregisters once the list is
 * complete or on error. Errors are only logged.
 */
package com.melvero.mca.go.detail.fragments;

import android.util.Log;

import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.cache.listeners.MyContentsListener;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.model.UserTag;

import java.util.List;

final class WatchedUserListCallback implements MyContentsListener<UserTag> {
	
	final VoDDetailFragment detailFragment;
	final UserTagCache loader;
	
	WatchedUserListCallback(VoDDetailFragment detailFragment, UserTagCache loader) {
		
		this.detailFragment = detailFragment;
		this.loader = loader;
	}

	@Override
	public final MyContentsSection getSection() {
		return MyContentsSection.WATCHED;
	}
	
	@Override
	public final void onListStarted() { /* Unused */ }

	@Override
	public final void onListPage(MyContentsSection section, List partialList, boolean hasMore) { /* Unused */ }
	
	@Override
	public final void onListLoaded(MyContentsSection section, List<UserTag> informedList, boolean hasMore) {

		// The complete cached list and total are read from the cache, not from informedList, so
		// progress is measured across all pages loaded so far.
		List<UserTag> list = UserTagCache.getTagList(section);
		int totalCount = UserTagCache.getTagCount(section);
		
		Log.d(VoDDetailFragment.TAG, "[getWatchedUserList.set]: [" + section + "] totalCount[" + totalCount + "]  list[" + list.size() + "]");

		if(list.size() < totalCount) {
			// The next page index is the cached size divided by the page size. For example, with
			// 40 of 55 tags cached and a page size of 20, page 2 is requested.
			loader.loadTagsPage(section, list.size() / UserTagCache.pageSize);
			// Returning keeps the callback registered, so the next page's onListLoaded runs this
			// check again.
			return;
		}

		if (detailFragment.currentItem != null && list != null && !list.isEmpty()){
			
			for (UserTag tag : list) {
				
				if (tag.taggedContentID == detailFragment.currentItem.id) {
					
					detailFragment.applyWatchedTag(tag);
					break;
				}
			}
		}
		
		// Unregistration uses the hash code of the fragment's watchedListener field, which must be
		// the registered instance for the removal to match.
		loader.unregisterCallback(detailFragment.watchedListener.hashCode());
	}
	
	@Override
	public final void onListError(MyContentsSection section) {
		
		Log.e(VoDDetailFragment.TAG, "[getWatchedUserList.error] " + section);
		loader.unregisterCallback(detailFragment.watchedListener.hashCode());
	}
}
