/*
 * Waits for a session, then asks UserTagCache.requestTransactional for the rented items. If no
 * session can be had, the owner announces a reload of the TRANSACTIONAL section instead.
 */
package com.melvero.mca.go.mycontents.cache;

import com.melvero.mca.go.mycontents.model.MyContentsSection;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Requests the rented items once a session is available.
 */
final class TransactionalLoadCallback implements SessionCallback {
	final UserTagCache owner;

	TransactionalLoadCallback(UserTagCache owner) {
		this.owner = owner;
	}

	@Override
	public final void onNewSession(GvpSession session) {
		UserTagCache.requestTransactional(owner, session);
	}

	@Override
	public final void onSessionRequestFailure(ApiException exception) {
		owner.notifyReload(MyContentsSection.TRANSACTIONAL);
	}
}
