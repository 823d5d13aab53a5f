package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the episodes the user is at in the followed series and announces them. A failure
 * announces an empty list, as a failed sign-in does.
 */
final class UserRequestCallback extends GvpRequestListener<List<CurrentEpisode>> {
	final UserTagCache owner;

	UserRequestCallback(UserTagCache owner) {
		this.owner = owner;
	}

	@Override
	public final void onGvpRequestSuccess(List<CurrentEpisode> episodes) {
		UserTagCache.currentEpisodes = episodes;
		owner.notifyCallbacks(MyContentsSection.CURRENT_EPISODES, episodes);
	}

	@Override
	public final void onGvpRequestFailure(ApiException exception) {
		UserTagCache.currentEpisodes = new ArrayList<CurrentEpisode>();
		owner.notifyCallbacks(MyContentsSection.CURRENT_EPISODES, UserTagCache.currentEpisodes);
	}
}
