package com.melvero.mca.go.common.activities;

import android.content.Context;

import com.melvero.mca.go.common.config.AppConfig2;
import com.melvero.mca.go.utils.WebViewHelper;

final class BaseDeviceInitRunnable implements Runnable {
	
	final BaseActivity activity;
	final Context context;
	
	BaseDeviceInitRunnable(BaseActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public final void run() {
		// Loads the configured base URL, caching under the activity cache directory. Completion sets gvpReady
		// through BaseDeviceInitCallback.
		WebViewHelper.loadWebView(this.context, this.activity.getCacheDirectory(), AppConfig2.getInstance().getBaseUrl(this.activity.getApplicationContext()), new BaseDeviceInitCallback(this));
	}
}
