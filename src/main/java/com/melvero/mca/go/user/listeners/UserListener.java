/*
 * Receives the outcome of a user fetch: the loaded User or the ApiException.
 */
package com.melvero.mca.go.user.listeners;

import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

public interface UserListener {

	public void onUserLoaded(User user);

	public void onUserError(ApiException e);
}
