/*
 * Relays session callbacks to a PlaybackOwner. A new session is handed to owner.onSessionReady,
 * while a session request failure reaches the callback held in owner.callbackRef only if that
 * reference is set, and is otherwise dropped.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Forwards session callbacks to the playback owner
 */
final class ForwardingCallback implements SessionCallback {

	final PlaybackOwner owner;
	
	ForwardingCallback(PlaybackOwner owner) {
		this.owner = owner;
	}

    @Override
    public final void onSessionRequestFailure(ApiException exception) {
    	if (owner.callbackRef.get() != null) {
    		owner.callbackRef.get().onSessionRequestFailure(exception);
    	}
    }

	@Override
	public final void onNewSession(GvpSession session) {
		owner.onSessionReady(session);
	}

}
