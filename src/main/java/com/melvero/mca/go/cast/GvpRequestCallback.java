/*
 * Handles the reply to the cast session request sent by GvpCallback. Success moves on to
 * CastManager.startSession, and failure either retries startSession or ends the session.
 */
package com.melvero.mca.go.cast;

import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Consumo del callback de la peticion de sesion de cast
 * 
 */
final class GvpRequestCallback extends GvpRequestListener {
	
	final CastManager manager;
	
	GvpRequestCallback(CastManager castManager) {
		super();
		manager = castManager;
	}
	
	@Override
	public final void onGvpRequestFailure(ApiException e) {
		// Codes are handled exactly as in GvpCallback.onSessionRequestFailure.
		switch (e.getCode()) {
		case 50:
			manager.disconnectDevice(e.getMessage());
			break;
		case 51:
			manager.startSession();
			break;
		case 52:
			manager.startSession();
			break;
		default:
			String showError = e.isSilent() ? null : e.getMessage();
			manager.disconnectDevice(showError);
		}
	}
	
	@Override
	public final void onGvpRequestSuccess(Object response) {
		// The cast request starts only after the session request succeeded.
		manager.startSession();
	}
	
}
