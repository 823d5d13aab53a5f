/*
 * Session callback that resumes a fragment's catalog load once a session exists. A new session
 * goes back to the fragment with the request id captured at construction, and a failure is sent to
 * the fragment's error reporting.
 */
package com.melvero.mca.go.thematic.fragments;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class FragmentCallback implements SessionCallback {
	final ThematicBaseFragment fragment;
	final long requestId;
	FragmentCallback(ThematicBaseFragment fragment, long requestId) {
		this.fragment = fragment;
		this.requestId = requestId;
	}
	
	@Override
	public final void onNewSession(GvpSession session) {
		// The request id is passed back unchanged, exactly as it was when the callback was built.
		fragment.requestCatalog(session, requestId);
	}
	
	@Override
	public final void onSessionRequestFailure(ApiException error) {
		fragment.reportError(error);
	}
}
