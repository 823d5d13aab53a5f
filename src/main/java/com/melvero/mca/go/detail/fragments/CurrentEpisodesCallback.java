/*
 * Listens on the user-tag cache for the current-episodes section and passes one result to the
 * fragment before unregistering itself. A loaded list goes to onCurrentEpisodesLoaded as is. An
 * error sends null through the same method. Page and start events are ignored, so only the final
 * list or an error matters.
 */
package com.melvero.mca.go.detail.fragments;

import android.util.Log;

import com.melvero.mca.go.mycontents.cache.UserTagCache;
import com.melvero.mca.go.mycontents.cache.listeners.MyContentsListener;
import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.model.CurrentEpisode;

import java.util.List;

final class CurrentEpisodesCallback implements MyContentsListener<CurrentEpisode> {
	
	final VoDDetailFragment detailFragment;
	final UserTagCache loader;
	
	CurrentEpisodesCallback(VoDDetailFragment detailFragment, UserTagCache loader) {
		
		this.detailFragment = detailFragment;
		this.loader = loader;
	}
	
	@Override
	public final MyContentsSection getSection() {
		return MyContentsSection.CURRENT_EPISODES;
	}

	@Override
	public final void onListStarted() { /* Unused */ }

	@Override
	public final void onListPage(MyContentsSection section, List partialList, boolean hasMore) { /* Unused */ }
	
	@Override
	public final void onListLoaded(MyContentsSection section, List<CurrentEpisode> informedList, boolean hasMore) {

		Log.d(VoDDetailFragment.TAG, "[getCurrentEpisodesForUser.set]: " + section.name() + " - " + informedList);
		detailFragment.onCurrentEpisodesLoaded(informedList);
		// Unregistration is keyed by the hash code of the fragment's currentEpisodesListener, so
		// that field must hold the instance that was registered or this callback stays in the
		// cache.
		loader.unregisterCallback(detailFragment.currentEpisodesListener.hashCode());
	}

	@Override
	public final void onListError(MyContentsSection section) {
		
		Log.e(VoDDetailFragment.TAG, "[getCurrentEpisodesForUser.error] " + section);
		// Null tells the fragment's handler that no episode list is available, so one method
		// covers both outcomes.
		detailFragment.onCurrentEpisodesLoaded(null);
		loader.unregisterCallback(detailFragment.currentEpisodesListener.hashCode());
	}
}
