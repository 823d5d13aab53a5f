/*
 * Carries a pending catalog request across a user load. The fragment, session, request id and
 * query captured at construction go to the fragment's static catalog executor, with the loaded
 * user on success or null on error. The request therefore runs whether or not the user load
 * succeeds.
 */
package com.melvero.mca.go.thematic.fragments;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UserLoadCallback implements UserListener {
	final ThematicBaseFragment fragment;
	final GvpSession session;
	final long requestId;
	final String query;
	UserLoadCallback(ThematicBaseFragment fragment, GvpSession session, long requestId, String query) {
		this.fragment = fragment;
		this.session = session;
		this.requestId = requestId;
		this.query = query;
	}
	
	@Override
	public final void onUserError(ApiException error) {
		// A failed user load still runs the catalog request, just with a null user.
		ThematicBaseFragment.executeCatalogRequestFromCW(fragment, session, requestId, query, null);
	}
	
	@Override
	public final void onUserLoaded(User user) {
		ThematicBaseFragment.executeCatalogRequestFromCW(fragment, session, requestId, query, user);
	}
}
