/*
 * Timer task that lowers the shared BaseActivity.runningActivities counter by one each time it
 * runs.
 */
package com.melvero.mca.go.common.activities;

import java.util.TimerTask;

final class BaseDecrementTask extends TimerTask {
	final BaseActivity activity;
	BaseDecrementTask(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void run() {
		BaseActivity.runningActivities--;
	}
}
