/*
 * Reacts to heartbeat responses for a PlaybackOwner. A successful response carrying false stops
 * casting through CastController. A failure ends the owner's heartbeat only for three specific
 * error codes; any other failure leaves the heartbeat running.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.go.player.control.cast.CastController;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Handles heartbeat request responses
 */
final class HeartbeatRequestListener extends GvpRequestListener {
	
	final PlaybackOwner owner;
	
	HeartbeatRequestListener(PlaybackOwner owner) {
		this.owner = owner;
	}

	@Override
	public final void onGvpRequestSuccess(Object responseObject) {
		final Boolean response = (Boolean) responseObject;
		new StringBuilder("HeartbeatRequestListener[onGvpRequestSuccess] response: ").append(response);

		// Only a false result acts here; a true result leaves the cast running.
		if (!response) {
			CastController.stop();
		}
	}

	@Override
	public final void onGvpRequestFailure(final ApiException e) {
		boolean invalidChannel = e.getCode() == -100001;
		boolean invalidSession = e.getCode() == -100002 || e.getCode() == -100003;
		
		// Si se produce uno de estos errores terminamos el heartbeat
		if (invalidChannel || invalidSession) {
			owner.stopHeartbeat();
		}
	}

}
