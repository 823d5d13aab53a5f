/*
 * Bridges the user lookup to LivePlayerPresenter.startPlayback, passing along the session and
 * timestamp it was built with, so playback starts whether or not the user could be loaded.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UserCallback implements ResultListener {

	final LivePlayerPresenter owner;
	final GvpSession callback;
	final long timestamp;

	UserCallback(LivePlayerPresenter owner, GvpSession callback, long timestamp) {
		this.owner = owner;
		this.callback = callback;
		this.timestamp = timestamp;
	}

	@Override
	public final void onSuccess(Object o) {
		// The result is expected to be a User; any other type throws here.
		User user = (User) o;
		StringBuilder b = new StringBuilder();
		b.append("[onGetUserSuccess]: user [");
		b.append(user);
		b.append("]");

		// Success and error both end in the same startPlayback call; only the User passed differs.
		LivePlayerPresenter.startPlayback(owner, callback, user, timestamp);
	}

	@Override
	public final void onError(ApiException exception) {
		// Si falla la obtención del usuario se continúa con un usuario vacío.
		User user = new User();
		user.id = -1L;

		LivePlayerPresenter.startPlayback(owner, callback, user, timestamp);
	}
}
