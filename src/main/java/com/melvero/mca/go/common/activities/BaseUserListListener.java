/*
 * Request listener that, on success, updates the session's services with the returned list and
 * then runs the agreement check. On failure it posts a false agreement flag.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.events.post.AgreementState;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

final class BaseUserListListener extends GvpRequestListener {
	final BaseActivity activity;
	final GvpSession session;
	BaseUserListListener(BaseActivity activity, GvpSession session) {
		this.activity = activity;
		this.session = session;
	}
	@Override
	public final void onGvpRequestSuccess(Object result) {
		List list = (List) result;
		// Services are updated before the agreement check runs on the same session.
		this.session.updateServices(list);
		BaseActivity.checkL7DAcceptance(this.activity, this.session);
	}
	@Override
	public final void onGvpRequestFailure(ApiException error) {
		AgreementState.postFlag(false);
	}
}
