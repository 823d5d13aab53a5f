package com.melvero.mca.go.common.activities;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class BaseErrorListener implements SessionCallback {
	final BaseActivity activity;
	BaseErrorListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onSessionRequestFailure(ApiException e) {
		this.activity.onSessionRequestFailure(e);
	}
	/**
	 * Nothing happens on success. Only a failed session request is routed to onSessionRequestFailure.
	 */
	@Override
	public final void onNewSession(GvpSession session) {}
}
