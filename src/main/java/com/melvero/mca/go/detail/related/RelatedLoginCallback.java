/*
 * Keeps the related-search parameters across the user fetch and sends the recommendation search in
 * both outcomes: with the loaded user, or with null after an error.
 */
package com.melvero.mca.go.detail.related;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class RelatedLoginCallback implements UserListener {

	final RelatedContentsLoader loader;
	final GVPConfiguration config;
	final String genre;
	final String[] genres;
	final String sortOrder;
	final String customData;
	final int limit;

	RelatedLoginCallback(RelatedContentsLoader parent, GVPConfiguration conf, String g, String[] f, String sort, String custom, int l) {
		loader = parent;
		config = conf;
		genre = g;
		genres = f;
		sortOrder = sort;
		customData = custom;
		limit = l;
	}

	@Override
	public final void onUserError(ApiException e) {
		// A user error never reaches the related listener. The search still runs, with user id -1.
		loader.fetchRelated(config, null, genre, genres,
				sortOrder, customData, limit);
	}

	@Override
	public final void onUserLoaded(User user) {
		loader.fetchRelated(config, user, genre, genres, sortOrder,
				customData, limit);
	}
}
