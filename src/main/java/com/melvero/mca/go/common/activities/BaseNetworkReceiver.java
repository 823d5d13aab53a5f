/*
 * Broadcast receiver for connectivity changes. It refreshes the network info, and when the network
 * id changes it stores the id in BaseActivity.deviceId, tracks the change and posts a
 * NetworkChangedEvent. After the first broadcast it rechecks the login whenever the network is
 * connected.
 */
package com.melvero.mca.go.common.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.melvero.mca.go.analytics.AnalyticsTracker;
import com.melvero.mca.go.events.model.NetworkChangedEvent;
import com.melvero.mca.go.common.util.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

final class BaseNetworkReceiver extends BroadcastReceiver {
	final BaseActivity activity;
	/**
	 * Skips the login check for the first broadcast this receiver gets.
	 */
	private boolean firstEvent = true;
	BaseNetworkReceiver(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		final NetworkInfo network = BaseActivity.refreshNetworkInfo(context);
		final String id = ScreenUtils.getNetworkId(network);
		// Tracking and the event happen only when the id differs from the stored one, which
		// includes the case where no id is stored yet.
		if (BaseActivity.deviceId == null || !BaseActivity.deviceId.equals(id)) {
			BaseActivity.deviceId = id;
			
			// UXR - Analytics
			AnalyticsTracker.trackNetworkChange(this.activity.getApplicationContext(), BaseActivity.deviceId, BaseActivity.deviceLocale);

			// NET - Network Changed Event
			// Broadcasted if available
			if (network != null) {
				EventBus.getDefault().post(
					new NetworkChangedEvent(
						network
					)
				);				
			}
		}
		if (!this.firstEvent && network != null) {
			if (network.isConnected()) {
				// Network has been reconnected, check login
				this.activity.checkLoginState();
			}
		}
		this.firstEvent = false;
	}
}
