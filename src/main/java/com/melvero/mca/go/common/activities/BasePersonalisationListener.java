/*
 * Result listener for personalisation. A failure shows the connection dialog only while offline. A
 * success starts device initialisation through runOnUiThreadSafe unless gvpReady is already set.
 */
package com.melvero.mca.go.common.activities;

import android.app.Activity;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.gvpclient.local.ResultListener;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

final class BasePersonalisationListener implements ResultListener {
	/**
	 * hostActivity provides the dialog host and the context passed on, and activity runs the
	 * initialisation.
	 */
	final BaseActivity activity;
	final Activity hostActivity;
	BasePersonalisationListener(BaseActivity activity, Activity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity;
	}	
	
	@Override
	public final void onError(ApiException e) {
		// Errors while online are dropped without any dialog.
		if (!BaseActivity.networkConnected) {
			DialogHelper.showConnectionErrorDialog(this.hostActivity);
		}
	}

	@Override
	public final void onSuccess(Object r) {
		// gvpReady becomes true only from BaseDeviceInitCallback, after the load
		// finishes.
		if (!BaseActivity.gvpReady) {
			// Initialize device if not done yet
			this.activity.runOnUiThreadSafe(this.hostActivity.getApplicationContext());
		}			
	}
}
