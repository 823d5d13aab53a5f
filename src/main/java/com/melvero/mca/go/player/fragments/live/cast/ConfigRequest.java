package com.melvero.mca.go.player.fragments.live.cast;

import com.melvero.mca.go.user.UserManager;
import com.melvero.mca.gvpclient.async.GvpRequest;

final class ConfigRequest extends GvpRequest {

	final LivePlayerPresenter presenter;

	ConfigRequest(LivePlayerPresenter presenter) {
		super();
		this.presenter = presenter;
	}

	@Override
	public final Object perform() {
		return UserManager.currentUser;
	}
}
