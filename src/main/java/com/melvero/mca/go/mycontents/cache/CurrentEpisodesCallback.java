/*
 * Fetches current episodes through a session sign-in: a new session triggers the user request
 * through the cache.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;

final class CurrentEpisodesCallback implements SessionCallback {

	final UserTagCache owner;
	
	CurrentEpisodesCallback(UserTagCache owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onSessionRequestFailure(ApiException e) {
		// On failure an empty list is stored and announced, so CURRENT_EPISODES listeners still
		// receive data.
		UserTagCache.currentEpisodes = new ArrayList<>();
		owner.notifyCallbacks(MyContentsSection.CURRENT_EPISODES, UserTagCache.currentEpisodes);
	}

	@Override
	public final void onNewSession(GvpSession session) {
		UserTagCache.requestCurrentEpisodes(owner, session);
	}

}
