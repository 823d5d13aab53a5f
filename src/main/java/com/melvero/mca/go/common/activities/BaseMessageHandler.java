package com.melvero.mca.go.common.activities;

import android.os.Handler;
import android.os.Message;

import com.melvero.mca.go.notifications.NotificationProcessor;

final class BaseMessageHandler implements Handler.Callback {
	final BaseActivity activity;
	BaseMessageHandler(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			BaseActivity.clearSessionData(this.activity);
			BaseActivity.openLogin(this.activity, false);
		} else if (msg.what == 2) {
			NotificationProcessor.processNotificationIntent(this.activity.getIntent(), this.activity.getApplicationContext(), this.activity.database);
		}
		// Returning false means Handler.handleMessage still runs for every message, including what
		// == 1.
		return false;
	}
}
