/*
 * Completion callback for device initialisation that sets the static BaseActivity.gvpReady flag
 * once loading finishes.
 */
package com.melvero.mca.go.common.activities;

import com.melvero.mca.go.common.activities.callbacks.ActivityCallback;

final class BaseDeviceInitCallback implements ActivityCallback {
	final BaseDeviceInitRunnable task;
	BaseDeviceInitCallback(BaseDeviceInitRunnable task) {
		this.task = task;
	}
	@Override
	public final void execute() {
		BaseActivity.gvpReady = true;
	}		
}
