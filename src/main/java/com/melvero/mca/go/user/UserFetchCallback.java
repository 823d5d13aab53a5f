/*
 * Completes a user fetch. It stores the fetched User in the static UserManager.currentUser, tells
 * every non-null listener of the manager about the user or the error, then resets the manager.
 */
package com.melvero.mca.go.user;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.network.GvpRequestListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class UserFetchCallback extends GvpRequestListener {

	final UserManager manager;

	UserFetchCallback(UserManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onGvpRequestSuccess(Object object) {
		
		// Stored before notifying so that listeners, and any later fetchUser call, see the cached
		// user.
		UserManager.currentUser = (User)object;

		notifyOnSuccessListeners();
		// reset comes after notifying because it empties the listener list and clears the loading
		// flag.
		manager.reset();
	}

	@Override
	public final void onGvpRequestFailure(ApiException error) {
		notifyOnFailureListeners(error);
		manager.reset();
	}

	private void notifyOnSuccessListeners() {
		for (UserListener listener : manager.listeners) {
			if (listener != null) {
				listener.onUserLoaded(UserManager.currentUser);
			}
		}
	}

	private void notifyOnFailureListeners(final ApiException error) {
		for (UserListener listener : manager.listeners) {
			if (listener != null) {
				listener.onUserError(error);
			}
		}
	}
}
