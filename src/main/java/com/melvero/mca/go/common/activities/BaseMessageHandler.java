package com.melvero.mca.go.common.activities;

import android.os.Handler;
import android.os.Message;

final class BaseMessageHandler implements Handler.Callback {
	final BaseActivity activity;
	BaseMessageHandler(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean handleMessage(Message msg) {
		if (msg.what == 1) {
			BaseActivity.access$4000(this.activity);
			BaseActivity.access$4800 (this.activity, false);
		}
		// Returning false means Handler.handleMessage still runs for every message, including what
		// == 1.
		return false;
	}
}
