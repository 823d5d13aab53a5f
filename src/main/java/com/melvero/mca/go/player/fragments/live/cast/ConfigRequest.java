/*
 * Local task whose execute returns the value of UserManager.currentUser at the moment it runs; the
 * presenter passed in is only stored.
 */
package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.local.LocalTask;

final class ConfigRequest extends LocalTask<Object> {

	final LivePlayerPresenter presenter;

	ConfigRequest(LivePlayerPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public final Object execute() {
		return UserManager.currentUser;
	}
}
