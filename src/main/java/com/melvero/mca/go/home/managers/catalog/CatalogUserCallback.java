/*
 * User listener used when recommendations are active. Whether the user loads or fails, it calls
 * fetchCatalog for the same channel with that user or null, so a user error never stops the
 * catalog fetch.
 */
package com.melvero.mca.go.home.managers.catalog;

import android.content.Context;

import com.melvero.mca.go.user.listeners.UserListener;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class CatalogUserCallback implements UserListener {
	final CatalogManager manager;
	final Context        context;
	final ItaasChannel   channel;
	final boolean        cwEnabled;
	
	CatalogUserCallback(CatalogManager manager, Context context, ItaasChannel channel, boolean cwEnabled) {
		this.manager = manager;
		this.context = context;
		this.channel = channel;
		this.cwEnabled = cwEnabled;
	}

	@Override
	public final void onUserError(ApiException ex) {
		// With a null user, requestCatalog sends -1 as the user id in a recommendation request.
		manager.fetchCatalog(context, channel, null, cwEnabled);
	}

	@Override
	public final void onUserLoaded(User user) {
		// Starts the catalog fetch with the loaded user
		manager.fetchCatalog(context, channel, user, cwEnabled);
	}
}
