package com.melvero.mca.go.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Times each screen: a page trace starts when an activity is created and stops when it is first
 * shown to the user.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

	public static final String PAGE_TRACE = "PagePerformance";

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		AnalyticsHelper.startTrace(activity, PAGE_TRACE);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		AnalyticsHelper.stopTrace(activity, PAGE_TRACE);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		AnalyticsHelper.stopTrace(activity, PAGE_TRACE);
	}
}
