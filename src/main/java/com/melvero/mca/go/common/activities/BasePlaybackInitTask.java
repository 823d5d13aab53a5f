/*
 * Local task that starts DRM initialisation with the root and security checks read from
 * preferences. It hands the result to BaseDrmCallback, which uses hostActivity to report failures
 * and show dialogs.
 */
package com.melvero.mca.go.common.activities;

import android.app.Activity;
import android.content.Context;

import com.melvero.mca.gvpclient.local.LocalTask;
import com.melvero.mca.go.settings.AppPreferences;
import com.melvero.mca.playback.drm.DrmManager;

final class BasePlaybackInitTask extends LocalTask {
	final BaseActivity activity;
	final Activity hostActivity;
	BasePlaybackInitTask(BaseActivity activity, Activity hostActivity) {
		this.activity = activity;
		this.hostActivity = hostActivity;
	}	
	
	@Override
	public final Object execute() {
		Context context = this.activity.getApplicationContext(); 
		boolean root = AppPreferences.isPlayerCheckRoot(context);
		boolean security = AppPreferences.isPlayerCheckSecure(context);
		DrmManager.getInstance(context);
		DrmManager.peekInstance().initDrmWithChecks(context, root, security, new BaseDrmCallback(this));
		// Always returns Boolean.FALSE; the DRM outcome arrives later through the callback.
		return Boolean.FALSE;
	}

}
