/*
 * Final step of a channel-list refresh: when the service list arrives it is stored on the new
 * session, which is then handed to the presenter. On failure the presenter gets GVPClient's
 * current session instead, so it is notified in both cases.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class ChannelListCallback extends GvpRequestListener {

	final ChannelRequestCallback parent;
	final GvpSession response;

	ChannelListCallback(ChannelRequestCallback parent, GvpSession response) {
		super();
		this.parent = parent;
		this.response = response;
	}

	@Override
	public final void onGvpRequestSuccess(Object result) {
		List channels = (List) result;

		response.updateServices(channels);

		parent.owner.presenter.onSessionReady(response);
	}

	@Override
	public final void onGvpRequestFailure(ApiException ex) {
		parent.owner.presenter.onSessionReady(GVPClient.getSession());
	}
}
