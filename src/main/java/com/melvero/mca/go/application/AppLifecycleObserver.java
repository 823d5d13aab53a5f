package com.melvero.mca.go.application;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;

import com.melvero.mca.go.analytics.ActivityTracker;
import com.melvero.mca.go.analytics.AnalyticsHelper;

/**
 * Follows the whole process: when the app goes to the background, the page traces of screens
 * that were left before they were shown are closed.
 */
final class AppLifecycleObserver implements LifecycleObserver {

	AppLifecycleObserver(Context context) {
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_STOP)
	void onAppBackground() {
		AnalyticsHelper.stopTraceByType(ActivityTracker.PAGE_TRACE);
	}
}
