/*
 * Session callback for one autocomplete lookup that holds the activity, the typed query and the
 * loaded user. A new session makes BaseActivity fetch suggestions for that query, and a failed
 * session request falls back to history suggestions.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.gvpclient.GVPConfiguration;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class BaseAutocompleteListener implements SessionCallback {
	final BaseActivity activity;
	final String query;
	final User user;
	BaseAutocompleteListener(BaseActivity activity, String query, User user) {
		this.activity = activity;
		this.query = query;
		this.user = user;
	}
	@Override
	public final void onSessionRequestFailure(ApiException e) {
		BaseActivity.showHistorySuggestions(this.activity, this.query);
	}
	@Override
	public final void onNewSession(GvpSession session) {
		AppConfig2 appConfig = AppConfig2.getInstance();
		// Autocomplete id from the recommendation key values, default otherwise
		String autocomplete = "AUTOCOMPLETE";
		// The default id stays unless the configuration exists and every link from the key values
		// down to uxrAutocomplete is non-null.
		if (appConfig.gvpConfiguration != null) {
			KeyValues values = GVPConfiguration.getKeyValues();
			if (values != null && values.global != null && values.global.recomm != null
					&& values.global.recomm.uxrAutocomplete != null) {
				autocomplete = values.global.recomm.uxrAutocomplete;
			}
		}
		// user is dereferenced here, so it must be non-null.
		BaseActivity.executeSuggestionsRequest(this.activity, session, this.query, autocomplete, this.user.id);
	}		
}
