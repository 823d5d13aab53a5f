/*
 * Turns a trusted-device session response into a yes/no answer for one service type, as started by
 * ServiceChecker.checkService. A failed session request reports onFailure, and a new session
 * reports the session flag that matches serviceType.
 */
package com.melvero.mca.go.detail.servicecheck;

import com.melvero.mca.go.detail.servicecheck.callback.ServiceCheckListener;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Callback for the session request of a service check.
 */
final class ServiceCheckCallback implements SessionCallback {

	final ServiceTypeName serviceType;
	final ServiceCheckListener callback;

	ServiceCheckCallback(ServiceTypeName type, ServiceCheckListener listener) {
		serviceType = type;
		callback = listener;
	}
	
	@Override
	public final void onSessionRequestFailure(ApiException ex) {
		new StringBuilder("[checkService.onSessionRequestFailure] : ").append(serviceType.value());
		callback.onFailure();
	}
	

	/**
	 * Only BLOCK_TVOD and ADVANCED_TV are mapped; for any other ServiceTypeName the listener gets
	 * neither onResult nor onFailure.
	 */
	@Override
	public final void onNewSession(GvpSession session) {
		// Process the session received
		switch(serviceType) {
		case BLOCK_TVOD:
			callback.onResult(session.blockTVEnabled);
			break;
		case ADVANCED_TV:
			callback.onResult(session.advancedTVEnabled);
			break;
		}
	}
    	
}
