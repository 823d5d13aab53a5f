/*
 * Completes a web-view login. On a new session it writes the session token and its expiration into
 * the JSON object it shares with the task, then pushes that object to the task's bridge state.
 */
package com.melvero.mca.go.webview.tasks;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback implements SessionCallback {
	final LoginTask task;
	final JSONObject object;
	LoginCallback(LoginTask task, JSONObject object) {
		this.task = task;
		this.object = object;
	}
	
	@Override
	public final void onNewSession(GvpSession session) {
		try {

			// If either put fails, later keys stay unset, but the object is still pushed below.
			object.put("Token", session.token.token);
			object.put("Expiration", session.token.expiration);

		} catch (JSONException e) {
			new StringBuilder("Problem with JSON object ").append(e.getMessage());
		}

		try {
			// mHybridge is read from the task when the session arrives, not when the callback is
			// built.
			task.mHybridge.updateState(object);

		} catch (NullPointerException e) {
			new StringBuilder("Problem with JSON object ").append(e.getMessage());
		}
	}
	
	@Override
	public final void onSessionRequestFailure(ApiException error) {}
}
