/*
 * User listener in the suggestion flow. A loaded user goes on to signInForSuggestions with the
 * query, and a user error falls back to history suggestions for that query.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class BaseUserLoadListener implements UserListener {
	final BaseActivity activity;
	final String query;
	BaseUserLoadListener(BaseActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}
	@Override
	public final void onUserError(ApiException e) {
		BaseActivity.showHistorySuggestions(this.activity, this.query);
	}
	@Override
	public final void onUserLoaded(User nUser) {
		BaseActivity.signInForSuggestions(this.activity, this.query, nUser);
	}		
}
