/*
 * Handler callback where message code 1 clears the session data and opens the login. Returning
 * false lets the handler process every message as well.
 */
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
			BaseActivity.clearSessionData(this.activity);
			BaseActivity.openLogin(this.activity, false);
		}
		return false;
	}
}
