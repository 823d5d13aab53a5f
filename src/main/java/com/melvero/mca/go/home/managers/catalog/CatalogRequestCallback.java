/*
 * Session callback for the trusted-device sign-in started by fetchCatalog. A new session makes
 * requestCatalog fetch the stored channel with its user and recommended flag. A sign-in failure
 * reports the channel as failed and caches an empty catalog for it.
 */
package com.melvero.mca.go.home.managers.catalog;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class CatalogRequestCallback implements SessionCallback {
	final CatalogManager manager;
	final ItaasChannel   channel;
	final User           user;
	final boolean        recommended;
	
	CatalogRequestCallback(CatalogManager manager, ItaasChannel channel, User user, boolean recommended) {
		this.manager = manager;
		this.channel = channel;
		this.user = user;
		this.recommended = recommended;
	}
	
	@Override
	public final void onSessionRequestFailure(ApiException ex) {
		manager.notifyOnFailure(channel);
	}

	@Override
	public final void onNewSession(GvpSession gvpSession) {
		manager.requestCatalog(gvpSession, channel, user, recommended);
	}
}
