/*
 * Handles a session request for the analytics tracker. A new session's token is used to send
 * stored events, and a failed session request falls back to requesting an access token.
 */
package com.melvero.mca.go.analytics;

import android.content.Context;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * Session callback for the analytics tracker.
 */
final class SendPendingCallback implements SessionCallback {

	final Context context;

	SendPendingCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onNewSession(GvpSession session) {
		AnalyticsTracker.sendStoredEvents(context, session.token);
	}

	@Override
	public void onSessionRequestFailure(ApiException e) {
		AnalyticsTracker.requestAccessToken(context);
	}
}
