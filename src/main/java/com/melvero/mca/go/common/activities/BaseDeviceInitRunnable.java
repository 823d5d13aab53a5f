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
		// Loads htmlFile against the configured base URL. Completion sets deviceInitialized
		// through BaseDeviceInitCallback.
		WebViewHelper.loadWebView(this.context, this.activity.htmlFile, AppConfig2.getInstance().getBaseUrl(this.activity.getApplicationContext()), new BaseDeviceInitCallback(this));
	}
}
