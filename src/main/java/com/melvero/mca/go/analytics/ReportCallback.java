/*
 * Receives the reply to an access-token request. On success it casts the result to an AccessToken,
 * builds a session from the saved context and configuration, sets the token on it, and hands the
 * session's token to AnalyticsTracker to send stored events.
 */
package com.melvero.mca.go.analytics;

import android.content.Context;

import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Callback for the access token request.
 */
final class ReportCallback extends GvpRequestListener {

	final Context context;
    final GVPConfiguration request;
    
    ReportCallback(Context context, GVPConfiguration request) {
    	this.context = context;
        this.request = request;
    }
    
	@Override
    public void onGvpRequestSuccess(Object result) {
        // Put the access token to the api session
		AccessToken accessToken = (AccessToken)result;
  		GvpSession session = new GvpSession(context, request);
  		session.setToken(accessToken);

  		AnalyticsTracker.sendStoredEvents(context, session.token);
    }

    /**
     * A failed token request is ignored here, with no retry and nothing sent.
     */
    @Override
    public void onGvpRequestFailure(ApiException e) {
    }
}
