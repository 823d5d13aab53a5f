/*
 * Receives the reply to the agreement request. Success posts a true AgreementState flag, marks the
 * session's advancedAgreementAccepted, enables the accept button and dismisses the dialog. Failure
 * posts false and enables the button, leaving the dialog open.
 */
package com.melvero.mca.go.l7d;

import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class AcceptServicesResponse extends GvpRequestListener {

	final L7DAcceptanceDialogFragment fragment;
	final GvpSession request;
	
	AcceptServicesResponse(L7DAcceptanceDialogFragment fragment, GvpSession request) {
		this.fragment = fragment;
		this.request = request;
	}

	@Override
	public final void onGvpRequestSuccess(Object object) {

		AgreementState.postFlag(true);

		request.advancedAgreementAccepted = true;

		fragment.acceptButton.setEnabled(true);
		fragment.dismiss();
	}

	@Override
	public final void onGvpRequestFailure(ApiException error) {
		
		AgreementState.postFlag(false);
		fragment.acceptButton.setEnabled(true);
	}
}
