/*
 * Session callback for the agreement check. A new session goes to checkL7DAcceptance, and a failed
 * session request posts a false agreement flag.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class BaseSessionCheckListener implements SessionCallback {
	final BaseActivity activity;
	BaseSessionCheckListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onSessionRequestFailure(ApiException e) {
		// This gives the same false flag as a failed user list request.
		AgreementState.postFlag(false);
	}
	@Override
	public final void onNewSession(GvpSession session) {
		BaseActivity.checkL7DAcceptance(this.activity, session);
	}		
}
