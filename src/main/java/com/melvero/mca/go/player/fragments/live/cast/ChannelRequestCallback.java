/*
 * Reacts to a session request: a new session triggers a service fetch whose result
 * ChannelListCallback handles, while a failed request hands the presenter GVPClient's current
 * session straight away.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class ChannelRequestCallback implements SessionCallback {

	final ChannelUrlsCallback owner;

	ChannelRequestCallback(ChannelUrlsCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onSessionRequestFailure(ApiException ex) {
		owner.presenter.onSessionReady(GVPClient.getSession());
	}

	@Override
	public final void onNewSession(GvpSession session) {
		session.fetchServices(new ChannelListCallback(this, session));
	}
}
