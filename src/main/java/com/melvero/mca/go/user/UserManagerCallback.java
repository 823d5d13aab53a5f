/*
 * Session step of a user fetch. On a new session it sends a GetUserRequest answered by
 * UserFetchCallback. On sign-in failure it passes the error to every non-null listener and resets
 * the manager so a later fetch can start again.
 */
package com.melvero.mca.go.user;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.request.api.user.GetUserRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UserManagerCallback implements SessionCallback {

	final UserManager manager;

	UserManagerCallback(UserManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onSessionRequestFailure(ApiException e) {
		notifyOnFailureListeners(e);
		manager.reset();
	}

	@Override
	public final void onNewSession(GvpSession session) {
		GVPClient.execute(new GetUserRequest(session), new UserFetchCallback(manager));
	}

	private void notifyOnFailureListeners(final ApiException error) {
		for (UserListener listener : manager.listeners) {
			if (listener != null) {
				listener.onUserError(error);
			}
		}
	}

}
