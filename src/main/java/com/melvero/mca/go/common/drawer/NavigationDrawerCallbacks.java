package com.melvero.mca.go.common.drawer;

import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

/**
 * What the navigation drawer needs from its activity.
 */
public interface NavigationDrawerCallbacks
{
	/**
	 * Opens the entry at this drawer position.
	 */
	void onNavigationDrawerItemSelected(int position);

	/**
	 * The entry at this drawer position is now the selected section.
	 */
	void onSectionAttached(int position);

	void onSessionReady(GvpSession session);

	void onSessionError(ApiException exception);
}
