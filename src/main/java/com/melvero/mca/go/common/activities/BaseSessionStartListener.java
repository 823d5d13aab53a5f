package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.util.ScreenUtils;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class BaseSessionStartListener implements SessionCallback {
	final BaseActivity activity;
	BaseSessionStartListener(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onSessionRequestFailure(ApiException e) {
		// Offline failures show a connection dialog. Other failures open the login as after a logout.
		if (!BaseActivity.networkConnected) {
			DialogHelper.showConnectionErrorDialog(this.activity);
		} else {
			BaseActivity.openLogin(this.activity, true);
		}
	}
	@Override
	public final void onNewSession(GvpSession session) {
		int height = ScreenUtils.getScreenHeight(this.activity.getApplicationContext());
		// Live buffer settings depend on screen height. Cast is set up only when
		// applyLiveBufferSettings returns true.
		boolean reposition = AppConfig2.getInstance().applyLiveBufferSettings(height);
		if(reposition) {
			BaseActivity.initChromeCast(this.activity);
		}
	}		
}
