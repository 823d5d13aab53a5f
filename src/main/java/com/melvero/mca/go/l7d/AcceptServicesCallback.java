/*
 * Handles the result of the trusted-device sign-in started by the acceptance dialog. On a new
 * session it sends the agreement acceptance for the dialog's advancedTvId and hands the reply to
 * AcceptServicesResponse. On sign-in failure it posts a false AgreementState flag and enables the
 * dialog's accept button.
 */
package com.melvero.mca.go.l7d;

import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.api.user.AcceptServicesAgreementRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class AcceptServicesCallback implements SessionCallback {
	
	final L7DAcceptanceDialogFragment fragment;
	
	AcceptServicesCallback(L7DAcceptanceDialogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onSessionRequestFailure(ApiException e) {
		AgreementState.postFlag(false);
		fragment.acceptButton.setEnabled(true);
	}

	@Override
	public final void onNewSession(GvpSession session) {
		// -1 is the default read in onCreateView when no id argument exists, and in that case no
		// request is sent.
		if (fragment.advancedTvId != -1) {

			long[] param = new long[1];
			param[0] = fragment.advancedTvId;

			GVPClient.execute(new AcceptServicesAgreementRequest(session, param), new AcceptServicesResponse(fragment, session));
		}
		else {
			AgreementState.postFlag(false);
		}
	}
}
